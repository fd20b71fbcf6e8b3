/*
 * List row for one match entry from the adapter. It shows a cover image, title, shortened time and
 * address, plus a button whose label and background depend on the match type. createItemView
 * inflates the layout and caches the views once, and bindItem fills them for each position.
 */
package tordatix;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.uil.ZSImageView;
import com.veldania.priritor.R;
import com.veldania.priritor.adapter.baselistadapter.BaseListAdapter;
import com.veldania.priritor.adapter.baselistadapter.BaseListItem;
import com.veldania.priritor.tordatix.bean.TordatixMatchBean;

/**
 * 赛事
 * 
 */
public final class TordatixMatchItem extends BaseListItem {
    private ZSImageView coverImage;
    private TextView titleText, dateText, addressText;
    private Button detailButton;
    private TordatixMatchBean match;

    public TordatixMatchItem(Context context, BaseListAdapter owner) {
        super(context, 0, 0, owner);
    }

    @Override
    public View createItemView() {
        itemView = View.inflate(context, R.layout.tordatix_listitem_match, null);
        coverImage = (ZSImageView) itemView.findViewById(com.kevin.crop.R.id.image);
        titleText = (TextView) itemView.findViewById(com.kevin.crop.R.id.title);
        dateText = (TextView) itemView.findViewById(R.id.tv_match_date);
        addressText = (TextView) itemView.findViewById(R.id.tv_match_address);
        detailButton = (Button) itemView.findViewById(R.id.btn_detail_review);
        return itemView;
    }

    @Override
    public void bindItem(int position) {
        // The adapter item at this position must be a TordatixMatchBean.
        match = (TordatixMatchBean) adapter.getItem(position);
        titleText.setText(match.getMatchTitle());
        String matchTime = match.getMatchTime();
        // Keeps only the first 16 characters of the time. Null or shorter values pass through
        // unchanged.
        if(matchTime != null && matchTime.length() > 16){
            matchTime = matchTime.substring(0, 16);
        }
        dateText.setText(matchTime);
        addressText.setText(match.getAddress());
        String matchImage = match.getMatchImage();

        // The competition default background is shown while the cover loads and if it fails.
        displayImage(coverImage, matchImage, R.drawable.tordatix_competition_default_bg, null);
        
        // Calling equals on the literal makes a null type fall through safely. Only "1" gets the
        // preview label; every other value, null included, gets the playback label.
        if("1".equals(match.getMatchType())){
            detailButton.setText("预告");
            detailButton.setBackgroundResource(R.drawable.tordatix_notice_normal);
        }else {
            detailButton.setText("回放");
            detailButton.setBackgroundResource(R.drawable.tordatix_playback_normal);
        }
    }

}
