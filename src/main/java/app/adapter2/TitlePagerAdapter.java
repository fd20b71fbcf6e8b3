/*
 * Supplies title cells for the pages of a ViewPager. The cell count is padded up to the next
 * multiple of three, and the padding cells are blank. Each cell is a TextView showing the page
 * title, coloured as current when its position equals selectedIndex.
 */
package app.adapter2;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldania.priritor.R;

public final class TitlePagerAdapter extends BaseAdapter {

    private Context context;
    private ViewPager viewPager;
    private int selectedIndex = 0;


    public TitlePagerAdapter(Context c, ViewPager vp) {
        context = c;
        viewPager = vp;
    }

    /**
     * Not range-checked and no redraw is triggered, so the caller must refresh the list
     * afterwards.
     */
    public final void setSelectedIndex(int currentClickIndex) {
        this.selectedIndex  = currentClickIndex;
    }

    @Override
    public final int getCount() {
        // Rounds the page count up to a multiple of three: 7 pages give 9, 8 give 9, 9 stay 9 and
        // 0 stay 0.
        return viewPager.getAdapter().getCount() % 3 == 1 ? (viewPager
                .getAdapter().getCount() + 2) : (viewPager.getAdapter()
                .getCount() % 3 == 2 ? (viewPager.getAdapter().getCount() + 1)
                : viewPager.getAdapter().getCount());
    }

    @Override
    public final Object getItem(int pos) {
        return pos;
    }

    @Override
    public final long getItemId(int pos) {
        return pos;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TextView indexTextview;
        if (convertView == null) {
            indexTextview = new TextView(context);
            indexTextview.setBackgroundColor(context.getResources().getColor(
                    R.color.srp_poptitle_bg));
            indexTextview.setGravity(Gravity.CENTER);
            // Padding values are raw pixels, not dp.
            indexTextview.setPadding(18, 30, 18, 30);
            indexTextview.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.WRAP_CONTENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
        } else {
            indexTextview = (TextView) convertView;
        }
        if (position == selectedIndex) {
            indexTextview.setTextColor(context.getResources().getColor(
                    R.color.srp_poptitle_current_textColor));
        } else {
            indexTextview.setTextColor(context.getResources().getColor(
                    R.color.srp_poptitle_normal_textColor));
        }
        // Styling is reapplied on every bind, so recycled cells match new ones.
        indexTextview.setTextSize(14f);
        indexTextview.setMaxEms(5);
        indexTextview.setEllipsize(TextUtils.TruncateAt.END);
        indexTextview.setSingleLine(true);
        // Padding cells beyond the last page get empty text, e.g. positions 7 and 8 when there are
        // 7 pages.
        if (position > viewPager.getAdapter().getCount() - 1) {
            indexTextview.setText("");
        } else {
            indexTextview.setText(viewPager.getAdapter().getPageTitle(position)
                    .toString());
        }
        return indexTextview;
    }
}
