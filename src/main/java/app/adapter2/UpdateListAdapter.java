/*
 * Lists update description strings, numbering rows from 1 and adding a trailing newline to the
 * last entry.
 */
package app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldania.priritor.R;

import java.util.ArrayList;

public final class UpdateListAdapter extends BaseAdapter {

    private ArrayList<String> descriptions;
    private LayoutInflater mInflater;

    public UpdateListAdapter(Context context, ArrayList<String> str) {
        descriptions = str;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        return descriptions.size();
    }

    @Override
    public final Object getItem(int position) {
        return descriptions.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with a null root ignores parent layout params.
            convertView = mInflater.inflate(R.layout.update_item, null);
        }
        // The last row gets an extra "\n", e.g. index 2 of three entries. Every row's number is
        // position + 1, so index 0 shows "1".
        if (descriptions.size() - 1 == position) {
            ((TextView) convertView.findViewById(R.id.describe_item))
                    .setText(descriptions.get(position) + "\n");
        } else {
            ((TextView) convertView.findViewById(R.id.describe_item))
                    .setText(descriptions.get(position));
        }
        ((TextView) convertView.findViewById(R.id.num))
                .setText(position + 1 + "");
        return convertView;
    }

}
