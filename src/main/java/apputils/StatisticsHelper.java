package apputils;

import android.content.Context;

import com.zs.zssdk.ZSClickAgent;

import java.util.HashMap;

/**
 * The app's usage events, reported through the statistics agent.
 */
public final class StatisticsHelper {
    public static final String EVENT_COMMENT = "comment";

    private StatisticsHelper() {
    }

    /** A comment was posted on the page of this title and address. */
    public static void onCommentEvent(Context context, String keyword, String srpId, String srpWord, String title,
                                      String url) {
        HashMap<String, String> values = new HashMap<String, String>();
        values.put("keyword", keyword);
        values.put("srpId", srpId);
        values.put("srpWord", srpWord);
        values.put("title", title);
        values.put("url", url);
        ZSClickAgent.onEvent(context, EVENT_COMMENT, values);
    }
}
