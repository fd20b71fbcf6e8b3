/*
 * Shows group avatars, names and member counts in a ListView. It can also raise one group's member
 * count and redraw just that row when it is on screen. The adapter owns its groups list: setGroups
 * clears it and copies the given items in, and addGroups appends. incrementMembers redraws only
 * after setListView has been called. Without a list view the count still changes and appears on
 * the next rebind.
 */
package business.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.priritor.business.models.BusinessIMGroup;
import com.veldania.priritor.R;
import com.veldania.priritor.utils.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

public final class ImGroupAdapter extends BaseAdapter {

    private List<BusinessIMGroup> groups = new ArrayList<BusinessIMGroup>();
    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader;
    private Context context;
    private ListView listView;

    public ImGroupAdapter(Context ctx) {
        context = ctx;
        imageLoader = ImageLoader.getInstance();
        // The default head image is shown while loading, for an empty URI and on failure; images
        // are cached both in memory and on disk.
        displayOptions = new DisplayImageOptions.Builder()
                .cacheOnDisk(true).cacheInMemory(true)
                .showImageOnLoading(R.drawable.default_head)
                .showImageForEmptyUri(R.drawable.default_head)
                .showImageOnFail(R.drawable.default_head)
                .displayer(new SimpleBitmapDisplayer()).build();

    }

    @Override
    public final int getCount() {
        return groups.size();
    }

    public final BusinessIMGroup getGroup(int arg0) {
        return groups.get(arg0);
    }

    @Override
    public final Object getItem(int position) {
        return getGroup(position);
    }

    @Override
    public final long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public final View getView(int arg0, View view, ViewGroup arg2) {

        GroupViewHolder holder;
        if (view == null) {
            view = View.inflate(context, R.layout.business_im_group_item, null);
            holder = new GroupViewHolder();
            holder.logoView = (ImageView) view
                    .findViewById(R.id.group_logo_img);
            holder.nameView = (TextView) view
                    .findViewById(R.id.group_name_tv);
            holder.countView = (TextView) view
                    .findViewById(R.id.group_count_tv);
            view.setTag(holder);
            // Set only at inflation because every row uses the same selector.
            view.setBackgroundResource(R.drawable.circle_list_item_selector);
        } else {
            holder = (GroupViewHolder) view.getTag();
        }
        BusinessIMGroup bgroup = groups.get(arg0);
        // A null entry leaves the reused row showing whatever it was last bound to.
        if (bgroup != null) {
            imageLoader.displayImage(bgroup.getAvatar(), holder.logoView,
                    displayOptions);
            // Falls back to the nick when the name counts as empty under ObjectUtils.isEmpty.
            holder.nameView.setText(ObjectUtils.isEmpty(bgroup.getName()) ? bgroup.getNick() : bgroup.getName());
            StringBuffer sb = new StringBuffer();
            // Shown as current/max; 12 members of 50 gives "12/50".
            sb.append(bgroup.getCurrentMembers()).append("/").append(bgroup.getMaxGroupMembers());
            holder.countView
                    .setText(sb.toString());
        }
        return view;
    }

    public final void setGroups(List<BusinessIMGroup> list) {
        // Clearing and refilling keeps the adapter's own list object, so later changes to the
        // caller's list do not leak in.
        groups.clear();
        groups.addAll(list);
        notifyDataSetChanged();
    }

    public final void addGroups(List<BusinessIMGroup> list) {
        groups.addAll(list);
        notifyDataSetChanged();
    }

    public final void setListView(ListView listView) {
        this.listView = listView;
    }

    public final void incrementMembers(long gid) {
        for (BusinessIMGroup group : groups) {
            // gid is compared as text, so a group whose getGid returns "42" matches gid 42.
            if (String.valueOf(gid).equals(group.getGid())) {
                group.setCurrentMembers(group.getCurrentMembers() + 1);
                if (listView != null) {
                    int first = listView.getFirstVisiblePosition();// 第一个能看见的item的下标
                    int last = listView.getLastVisiblePosition();// 最后一个能看见的item的下标
                    // Only on-screen rows are checked, comparing by identity with the item the
                    // list view returns. getChildAt takes an index relative to the first visible
                    // row, so position 12 with first at 10 is child 2.
                    for (int i = first; i <= last; i++) {
                        if (group == listView.getItemAtPosition(i)) {
                            // 第i个元素是要修改的元素
                            View view = listView.getChildAt(i - first);// 第i个item的view
                            // Calling getView with the existing child view rebinds that row in
                            // place, refreshing its count text without notifyDataSetChanged.
                            listView.getAdapter().getView(i, view, listView);
                            return;
                        }
                    }
                }
                // Stops after the first group with a matching gid, whether or not its row was on
                // screen.
                break;
            }
        }
    }

    final class GroupViewHolder {

        public ImageView logoView;
        public TextView nameView;
        public TextView countView;
    }
}
