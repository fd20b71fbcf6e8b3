/*
 * List row that shows two dynamic entries side by side, taken from the one TordatixShortPlayerBean
 * at its adapter position. createItemView inflates the layout once, caches the views of both
 * halves and makes their cover images square. bindItem then fills text, cover and avatar for each
 * half and attaches click handlers. These open the video detail, pass the video id to the
 * adapter's delete-confirm listener, or open the author's person page. The handlers read the
 * playerBean field when clicked, so they act on whatever bean was bound last.
 */
package tordatix;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.uil.ZSImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.veldania.priritor.R;
import com.veldania.priritor.adapter.baselistadapter.BaseListAdapter;
import com.veldania.priritor.adapter.baselistadapter.BaseListItem;
import com.veldania.priritor.circle.model.PersonPageParam;
import com.veldania.priritor.circle.ui.CircleToast;
import com.veldania.priritor.im.util.RemarkHelper;
import com.veldania.priritor.utils.ClickThrottle;
import com.veldania.priritor.utils.DisplayUtils;
import com.veldania.priritor.tordatix.activity.TordatixVideoDetailActivity;
import com.veldania.priritor.tordatix.bean.TordatixDynamicBean;
import com.veldania.priritor.tordatix.bean.TordatixShortPlayerBean;
import com.veldania.priritor.tordatix.fragment.TordatixShortVedioFragment;

import fa.OnItemActionListener;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 动态
 * 
 */
public final class TordatixDynamicItem extends BaseListItem {
    private LinearLayout leftUserInfoLayout, rightUserInfoLayout;
    private RelativeLayout leftDeleteLayout, rightDeleteLayout;
    private TextView leftDesc, rightDesc, rightNickname, leftNickname;
    private TextView rightDynamicNum, leftDynamicNum;
    private ZSImageView leftImage, rightImage;
    private ZSImageView leftIcon, rightIcon;
    private View leftLayout;
    private View rightLayout;
    private DisplayImageOptions displayOptions;
    /**
     * Set on every bindItem. Click listeners read it at click time rather than capturing the bean
     * at bind time.
     */
    private TordatixShortPlayerBean playerBean;

    /**
     * Each row shows two entries side by side, taken from one TordatixShortPlayerBean; the left one
     * must be present, the right one may be missing.
     */
    public TordatixDynamicItem(Context context, BaseListAdapter owner) {
        super(context, 0, 0, owner);
    }

    /**
     * Square side is screenWidth * 360 / 750, multiplied before the integer division. For example,
     * a 1080-pixel screen gives 388800 / 750 = 518. The view's layout params must be
     * RelativeLayout params, or the cast throws.
     */
    private void setItemSizeToScreen(View view) {
        int width;
        int height;
        int screenWidth = DisplayUtils.getScreenWidth(context);
        width = height = screenWidth * 360 / 750;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

    @Override
    public View createItemView() {
        itemView = View.inflate(context, R.layout.tordatix_listitem_dynamic, null);
        leftLayout = itemView.findViewById(R.id.tordatix_left_layout);
        leftDesc = (TextView) leftLayout.findViewById(R.id.desc);
        leftDynamicNum = (TextView) leftLayout.findViewById(R.id.dynamic_num);
        leftImage = (ZSImageView) leftLayout.findViewById(com.kevin.crop.R.id.image);
        setItemSizeToScreen(leftImage);
        leftIcon = (ZSImageView) leftLayout.findViewById(R.id.tordatix_icon);
        leftNickname = (TextView) leftLayout.findViewById(R.id.nickname);
        leftDeleteLayout = (RelativeLayout) leftLayout.findViewById(R.id.delete_layout);
        leftUserInfoLayout = (LinearLayout) leftLayout.findViewById(R.id.tordatix_userInfo_layout);

        rightLayout = itemView.findViewById(R.id.tordatix_right_layout);
        rightDesc = (TextView) rightLayout.findViewById(R.id.desc);
        rightDynamicNum = (TextView) rightLayout.findViewById(R.id.dynamic_num);
        rightImage = (ZSImageView) rightLayout.findViewById(com.kevin.crop.R.id.image);
        setItemSizeToScreen(rightImage);
        rightIcon = (ZSImageView) rightLayout.findViewById(R.id.tordatix_icon);
        rightNickname = (TextView) rightLayout.findViewById(R.id.nickname);
        rightDeleteLayout = (RelativeLayout) rightLayout.findViewById(R.id.delete_layout);
        rightUserInfoLayout = (LinearLayout) rightLayout.findViewById(R.id.tordatix_userInfo_layout);
        // Used only for avatars. It caches in memory and on disk, shows the default image while
        // loading, for an empty URL and on failure, uses RGB_565 and rounds corners with radius
        // 150.
        displayOptions = new DisplayImageOptions.Builder().cacheOnDisk(true)
                .cacheInMemory(true).showImageForEmptyUri(R.drawable.news_default_img_c)
                .showImageOnFail(R.drawable.news_default_img_c)
                .showImageOnLoading(R.drawable.news_default_img_c)
                .bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(150))
                .build();
        return itemView;
    }
    
    @Override
    public void bindItem(int position) {
        // The adapter item at this position must be a TordatixShortPlayerBean, and its left entry
        // is used without a null check.
        playerBean = (TordatixShortPlayerBean) adapter.getItem(position);
        final TordatixDynamicBean leftBean = playerBean.getLeftDynamic();
        try {
            // The description is URL-encoded and is decoded as UTF-8. If the encoding is reported
            // unsupported, the error is only logged and the old text stays.
            leftDesc.setText(URLDecoder.decode(leftBean.getDescription(), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String leftFriendRemarkName = getRemarkName(leftBean);
        leftDynamicNum.setText(leftBean.getFollowNum());
        // A non-empty friend remark name takes precedence over the nickname.
        leftNickname.setText(TextUtils.isEmpty(leftFriendRemarkName) ? leftBean.getNickName() : leftFriendRemarkName);
        loadCover(leftImage, leftBean.getCoverUrl(), R.drawable.tordatix_grey_bg);
        ImageLoader.getInstance().displayImage(leftBean.getUserLogo(), leftIcon, displayOptions);
        leftLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Ignores clicks that ClickThrottle treats as too fast, so a double tap does not
                // open the detail page twice.
                if (!ClickThrottle.isFastClick()) {
                    TordatixShortVedioFragment.jumpedOut = true;
                    TordatixVideoDetailActivity.invoke(context, playerBean
                            .getLeftDynamic().getVideoId());
                }
            }
        });
        leftDeleteLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!ClickThrottle.isFastClick()) {
                    // The listener is read at click time. If the adapter has none, the click does
                    // nothing.
                    OnItemActionListener listener = adapter.getOnItemActionListener();
                    if (listener != null) {
                        listener.showConfirmDialog(playerBean.getLeftDynamic().getVideoId());
                    }
                }
            }
        });
        leftUserInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The flag is set before the user id is parsed, so it stays true even when
                    // parsing fails and the catch below only logs.
                    TordatixShortVedioFragment.jumpedOut = true;
                    PersonPageParam param = new PersonPageParam();
                    // A missing or non-numeric user id throws here. The broad catch then swallows
                    // it and no page opens.
                    param.setViewerUid(Long.parseLong(playerBean.getLeftDynamic().getUserId()));
                    param.setFrom(0);
                    CircleToast.openPersonPage(context, param);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        final TordatixDynamicBean rightBean = playerBean.getRightDynamic();
        // The right half is filled only when it exists and has a non-empty createTime. Otherwise
        // it becomes INVISIBLE rather than GONE, so it keeps its space and the left half keeps its
        // width.
        if (rightBean != null && rightBean.getCreateTime() != null && rightBean.getCreateTime().length() > 0) {
            try {
                rightDesc.setText(URLDecoder.decode(rightBean.getDescription(), "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String rightFriendRemarkName = getRemarkName(rightBean);
            rightDynamicNum.setText(rightBean.getFollowNum());
            rightNickname.setText(TextUtils.isEmpty(rightFriendRemarkName) ? rightBean.getNickName() : rightFriendRemarkName);
            loadCover(rightImage, rightBean.getCoverUrl(), R.drawable.tordatix_grey_bg);
            ImageLoader.getInstance().displayImage(rightBean.getUserLogo(), rightIcon, displayOptions);
            rightLayout.setVisibility(View.VISIBLE);
        } else {
            rightLayout.setVisibility(View.INVISIBLE);
        }

        // These listeners are attached whether or not the right half is shown. They look up
        // getRightDynamic again on click.
        rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickThrottle.isFastClick()) {
                    TordatixShortVedioFragment.jumpedOut = true;
                    TordatixVideoDetailActivity.invoke(context, playerBean.getRightDynamic().getVideoId());
                }
            }
        });
        rightDeleteLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!ClickThrottle.isFastClick()) {
                    OnItemActionListener listener = adapter.getOnItemActionListener();
                    if (listener != null) {
                        listener.showConfirmDialog(playerBean.getRightDynamic().getVideoId());
                    }
                }
            }
        });
        rightUserInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    TordatixShortVedioFragment.jumpedOut = true;
                    PersonPageParam param = new PersonPageParam();
                    param.setViewerUid(Long.parseLong(playerBean.getRightDynamic().getUserId()));
                    param.setFrom(0);
                    CircleToast.openPersonPage(context, param);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // For any type other than 1, the author info is swapped for delete controls. For type 1,
        // the visibilities are left as they already are.
        if (playerBean.getType() != 1) {
            leftUserInfoLayout.setVisibility(View.GONE);
            rightUserInfoLayout.setVisibility(View.GONE);
            leftDeleteLayout.setVisibility(View.VISIBLE);
            rightDeleteLayout.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * 获取好友备注名字
     */
    private static String getRemarkName(TordatixDynamicBean bean) {
        // Falls back to uid 0 when the user id is null or not a number, since every parse error is
        // swallowed.
        Long uid = 0L;
        try {
            uid = Long.valueOf(bean.getUserId());
        } catch (Exception e) {}
        String remarkName = "";
        // Only the friend status uses the saved remark; otherwise the empty string makes the
        // caller show the nickname.
        if (RemarkHelper.getFriendStatus(uid) == RemarkHelper.STATUS_FRIEND) {
            remarkName = RemarkHelper.getRemarkName(uid);
        }
        return remarkName;
    }

    /**
     * 加载封面
     */
    private void loadCover(ZSImageView image, String url, int errorImage) {
        // Always shows tordatix_grey_bg while loading or on failure; the errorImage argument is not
        // used.
        displayImage(image, url, R.drawable.tordatix_grey_bg, null);
    }

}
