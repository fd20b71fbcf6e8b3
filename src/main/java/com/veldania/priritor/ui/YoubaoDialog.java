/*
 * Shows a promotion dialog built from the user's first drink promotion: product image, short
 * product name and the campaign's start and end month. Both buttons open the exchange web page,
 * dismiss the dialog and, when the context is the phone registration screen, finish that screen.
 * The user must have at least one promotion. The context must be an Activity, because the page
 * launch casts it to one.
 */
package com.veldania.priritor.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldania.priritor.R;
import com.veldania.priritor.activity.PhoneRegisterValidatorActivity;
import com.veldania.priritor.activity.WebSrcViewActivity;
import com.veldania.priritor.circle.activity.CDSBWebSrcActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.veldania.priritor.utils.ImageLoaderUtils;
import com.veldania.priritor.module.Promotions;
import com.veldania.priritor.module.User;
import com.veldania.priritor.net.AppVersions;
import com.veldania.priritor.net.UrlConfig;

import app.util2.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class YoubaoDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private User user;

    private ImageView goodImage;
    private TextView exchangeText;
    private TextView timeText;
    private Button laterButton, nowButton;

    public YoubaoDialog(Context context, User user) {
        super(context);
        this.context = context;
        this.user = user;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView; Android throws if content is
        // already set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.youbao_dialog);

        nowButton = (Button) findViewById(R.id.btn_now);
        laterButton = (Button) findViewById(R.id.btn_later);
        nowButton.setOnClickListener(this);
        laterButton.setOnClickListener(this);

        goodImage = (ImageView) findViewById(R.id.iv_good);
        timeText = (TextView) findViewById(R.id.tv_time);
        exchangeText = (TextView) findViewById(R.id.tv_duihuan);
        // Each lookup reads index 0 of the promotion list, so a null or empty list makes onCreate
        // throw.
        ImageLoader.getInstance().displayImage(
                ((Promotions) user.getActivityDrink().getPromotions().get(0)).getProductImage(), goodImage,
                ImageLoaderUtils.defaultOptions);
        exchangeText.setText("选择任一友宝便利机免费兑换一瓶"
                + ((Promotions) user.getActivityDrink().getPromotions().get(0)).getShortName());
        timeText.setText("(活动日期：" + formatActivityDate(user, 0) + "-" + formatActivityDate(user, 1) + ")");

    }

    /**
     * Pins the dialog to the top of the screen at a fixed y of 152 pixels, measured from TOP
     * gravity, with full width and content height, then shows it.
     */
    public void showAtTop(int offsetTop){
        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.x = 0;
        lp.y = 152;
        win.setAttributes(lp);
        win.setGravity(Gravity.TOP);
        onWindowAttributesChanged(lp);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        this.show();
    }

    @Override
    public void onClick(View v) {
        // Both buttons run the same steps, and the dialog is dismissed before its host
        // registration activity finishes so its window is not leaked.
        switch (v.getId()) {
        case R.id.btn_later:// 稍后兑换
            openExchangePage();
            dismiss();
            if (context instanceof PhoneRegisterValidatorActivity) {
                ((PhoneRegisterValidatorActivity) context).finish();
            }
            break;
        case R.id.btn_now:// 立即兑换
            openExchangePage();
            dismiss();
            if (context instanceof PhoneRegisterValidatorActivity) {
                ((PhoneRegisterValidatorActivity) context).finish();
            }
            break;
        }
    }

    private void openExchangePage() {
        final Context context = this.context;
        // The page URL carries the app version as a query parameter; for example, version 3 gives
        // youbaoDuihuan followed by "?version=3".
        String source_url = UrlConfig.youbaoDuihuan + "?version=" + AppVersions.getVersion();
        Intent toActivityIntent;
        // Newspaper builds open the page in CDSBWebSrcActivity and all others in
        // WebSrcViewActivity, both with the same three extras.
        if (AppUtils.isNewspaperApp()) {
            toActivityIntent = new Intent(context, CDSBWebSrcActivity.class);
        } else {
            toActivityIntent = new Intent(context, WebSrcViewActivity.class);
        }
        toActivityIntent.putExtra("source_url", source_url);
        toActivityIntent.putExtra("page_type", "youbao");
        toActivityIntent.putExtra("gotoIfragment", true);
        // The cast to Activity that follows, used for the slide-in transition, throws
        // ClassCastException if the dialog was built with a non-Activity context.
        context.startActivity(toActivityIntent);
        ((Activity) context).overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }

    /**
     * Returns the year and month of the first promotion's start date for position 0, or of its end
     * date for any other position. The stored value is in seconds since the epoch, so it is
     * multiplied by 1000 for Date: "60" becomes 60000 ms. A null or non-numeric string throws
     * NumberFormatException. The output follows the device's default time zone.
     */
    private static String formatActivityDate(User user, int position) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年M月");
        String dateString = null;
        if (position == 0) {
            dateString = ((Promotions) user.getActivityDrink().getPromotions().get(0)).getStartDate();
            return sdf.format(new Date(Long.valueOf(dateString) * 1000));
        } else {
            dateString = ((Promotions) user.getActivityDrink().getPromotions().get(0)).getEndedDate();
            return sdf.format(new Date(Long.valueOf(dateString) * 1000));
        }
    }

}
