/*
 * Shows each organization's logo, name and member text as ListView rows. The rows are styled as
 * one rounded block: top, middle and bottom rows get matching corner backgrounds, and a lone row
 * gets a standalone one. Data arrives through setOrgs, which keeps the caller's list and refreshes
 * the view.
 */
package business.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priritor.business.models.BusinessMineInfoBean;
import com.veldania.priritor.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.veldania.priritor.utils.ImageLoaderUtils;

import java.util.ArrayList;

public final class OrgAdapter extends BaseAdapter {

    /**
     * Starts empty so the list shows no rows before setOrgs is called.
     */
    private ArrayList<BusinessMineInfoBean.Org> orgs = new ArrayList<BusinessMineInfoBean.Org>();


    private Context context;

    public OrgAdapter(Context pContext) {
        super();
        context = pContext;
    }

    public final void setOrgs(ArrayList<BusinessMineInfoBean.Org> data) {
        orgs = data;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return orgs.size();
    }

    @Override
    public final Object getItem(int arg0) {
        return orgs.get(arg0);
    }

    @Override
    public final long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public final View getView(int arg0, View view, ViewGroup parent) {
        OrgViewHolder holder;
        if (view == null) {
            view = LinearLayout.inflate(context,
                    R.layout.business_community_item, null);
            holder = new OrgViewHolder();
            holder.logoView = (ImageView) view
                    .findViewById(R.id.mine_head_img);
            holder.nameView = (TextView) view
                    .findViewById(R.id.business_username);
            holder.companyView = (TextView) view
                    .findViewById(R.id.business_usercompany);
            view.setTag(holder);
        } else {
            holder = (OrgViewHolder) view.getTag();
        }
        // Logo, name and member text are bound on every call, for new and recycled rows alike, so
        // a reused view shows the current organization.
        ImageLoader.getInstance().displayImage(orgs.get(arg0).getOrg_logo(),
                holder.logoView, ImageLoaderUtils.defaultOptions);
        holder.nameView.setText(orgs.get(arg0).getOrgName());
        holder.companyView.setText(orgs.get(arg0).getMember());
        // With 3 orgs, row 0 gets the top-corner shape, row 1 the middle one and row 2 the bottom
        // one; with 1 org the row gets the standalone background. The background is set on every
        // call because a recycled row may have sat at another position.
        if (orgs.size() > 1) {
            if (arg0 == 0) {
                view.setBackgroundResource(R.drawable.rect_corner_top_default_f0f0f2);
            } else if (arg0 == orgs.size() - 1) {
                view.setBackgroundResource(R.drawable.rect_corner_bottom_default_f0f0f2);
            } else {
                view.setBackgroundResource(R.drawable.rect_corner_middle_default_f0f0f2);
            }
        } else {
            view.setBackgroundResource(R.drawable.ydy_sign_in_adapter_bg);
        }
        return view;
    }

    final class OrgViewHolder {

        ImageView logoView;
        TextView nameView;
        TextView companyView;
    }
}
