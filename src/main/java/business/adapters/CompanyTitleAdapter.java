/*
 * Plain ListView adapter that shows each organization's title in a row, keeping the row's TextView
 * in a holder stored in the view's tag so recycled rows skip the id lookup.
 */
package business.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priritor.business.models.BusinessMineInfoBean;
import com.veldania.priritor.R;

import java.util.ArrayList;

public final class CompanyTitleAdapter extends BaseAdapter {

    private ArrayList<BusinessMineInfoBean.Org> orgs = new ArrayList<BusinessMineInfoBean.Org>();
    private Context context;

    public CompanyTitleAdapter(Context pContext,
                               ArrayList<BusinessMineInfoBean.Org> data) {
        super();
        context = pContext;
        // Keeps the caller's list itself; getCount calls size() on it, so the list must be
        // non-null before the adapter is used.
        orgs = data;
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
        CompanyTitleHolder holder;
        if (view == null) {
            // Inflated with no parent, so layout parameters from the XML root are not applied to
            // the row.
            view = LinearLayout.inflate(context,
                    R.layout.business_company_item, null);
            holder = new CompanyTitleHolder();
            holder.titleView = (TextView) view
                    .findViewById(R.id.business_usercompany);
            view.setTag(holder);
        } else {
            holder = (CompanyTitleHolder) view.getTag();
        }
        // Bound on every call, so a recycled row always shows the title for its current position.
        holder.titleView.setText(orgs.get(arg0).getTitle());
        return view;
    }

    final class CompanyTitleHolder {
        TextView titleView;
    }

}
