package com.veldania.priritor.live.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.veldania.priritor.activity.WebSrcViewActivity;

/**
 * The live module's web page: the app's web page screen, opened with the page address and title.
 */
public class CommonWebActivity extends WebSrcViewActivity {

    private static Intent intent(Context context, String url, String title) {
        return new Intent(context, CommonWebActivity.class).putExtra("source_url", url).putExtra("web_title", title);
    }

    public static void invoke(Context context, String url, String title) {
        Intent intent = intent(context, url, title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the page for a result, such as a recharge the opener waits for. */
    public static void invoke(Activity activity, String url, String title, int requestCode) {
        activity.startActivityForResult(intent(activity, url, title), requestCode);
    }
}
