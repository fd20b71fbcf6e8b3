/*
 * Lists an array of string resource ids, one row per id. Each row is inflated from the dialog item
 * layout and its text is set from that id.
 */
package app.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldania.priritor.live.R;

public final class DialogItemAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Each entry is a string resource id, which also serves as the row's item id and as its
     * getItem value.
     */
    private int[] items;

    public DialogItemAdapter(Context context,
                             int[] items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return items[position];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = inflater.inflate(R.layout.dialog_item, null);
        ((TextView) view.findViewById(R.id.item)).setText(items[position]);
        return view;
    }

}
