/*
 * Draws one series row: a cover with a fixed mask drawable over it, a title, a subtitle and a
 * count of lives. getRootView inflates the layout and stores its views through findView, and bind
 * fills them for the adapter item at a position. Items that are not LiveSeries leave the row as it
 * was.
 */
package items;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.uil.ImageRequestHelper;
import com.facebook.drawee.uil.ZSImageView;
import com.veldania.priritor.live.R;
import com.veldania.priritor.live.model.LiveSeries;
import render.BaseRender;
import render.LiveListAdapter;

public final class LiveSeriesItem extends BaseRender {

    private ZSImageView coverImage;
    private ZSImageView maskImage;

    private TextView titleView;
    private TextView subTitleView;
    private TextView liveNumView;

    /**
     * Given to both the cover and the mask, so the two images keep the same shape and the mask
     * lines up with the cover.
     */
    private double aspectRatio = 2.5d;

    /**
     * With getLiveNum returning 12 the text becomes "共12场"; %s takes any value through
     * String.valueOf, so a null count prints "null".
     */
    private String liveNumFormat = "共%s场";

    public LiveSeriesItem(Context context, LiveListAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public final View getRootView() {
        view = View.inflate(context, R.layout.listitem_liveseries, null);

        coverImage = findView(view, R.id.series_image);
        maskImage = findView(view, R.id.series_image_mask);

        titleView = findView(view, R.id.series_title);
        subTitleView = findView(view, R.id.series_sub_title);
        liveNumView = findView(view, R.id.series_live_num);

        coverImage.setAspectRatio((float) aspectRatio);
        maskImage.setAspectRatio((float) aspectRatio);
        return view;
    }

    @Override
    public final void onClick(View v) {

    }

    @Override
    public final void bind(int position) {
        super.bind(position);
        Object object = adapter.getItem(position);
        if (object instanceof LiveSeries) {
            LiveSeries item = (LiveSeries) object;

            coverImage.setImageUrl(item.getLiveThumb(), ImageRequestHelper.createOptions(context, R.drawable.default_gray));
            // The mask is a local drawable, set again on every bind regardless of the item.
            maskImage.setImageResource(R.drawable.default_live_mask);

            titleView.setText(item.getTitle());
            subTitleView.setText(item.getSubTitle());
            liveNumView.setText(String.format(liveNumFormat, item.getLiveNum()));

        }
    }
}
