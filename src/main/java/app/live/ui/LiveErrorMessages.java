/*
 * Maps live-service error codes to user-facing text, falling back to the caller's message for
 * unknown codes and logging each result.
 */
package app.live.ui;

import android.content.Context;

import com.veldania.priritor.live.R;
import com.veldania.priritor.live.utils.SxbLog;

public class LiveErrorMessages {

    private static final String TAG = LiveErrorMessages.class.getName();
    public static String getErrorMessage(Context context, String msg, int code) {
        String error = null;
        // Returns null without logging when context is null or toasts are disabled, so callers get
        // null even for known codes.
        if(context!=null&&LiveApiClient.isToastEnabled(context)) {
            switch (code) {
                case 10001:
                    error = "不合理的请求";
                    break;
                case 10002:
                    error = "直播系统错误";
                    break;
                case 10003:
                    error = "直播已经结束...";
                    break;
                case 10007:
                    error = "进入房间被受限拒绝，或者直播已经结束....";
                    break;
                // Codes 10003, 10010 and 10015 share the same "ended" text, and 70009 and 70013
                // share the signature text.
                case 10015:
                    error = "直播已经结束...";
                    break;
                case 10010:
                    error = "直播已经结束...";
                    break;
                case 70013:
                    error = "签名错误，请重试...";
                    break;
                case 70009:
                    error = "签名错误，请重试...";
                    break;
                case 6012:
                    error = " 等待服务器返回超时或网络异常";
                    break;
                case 6013:
                    // Only this code reads a string resource, so its text follows the app's
                    // resources.
                    error = context.getString(R.string.error_not_login);
                    break;
                case 20001:
                    error = "用户没有av房间ID";
                    break;
                case 20002:
                    error = "用户没有在直播";
                    break;
                case 90000:
                    error = "服务器内部错误";
                    break;
                case 1005:
                    error = "连接超时";
                    break;
                default:
                    // Unknown codes return msg unchanged, and msg may itself be null.
                    error = msg;
                    break;


            }
            // Logs each mapped result together with its code.
            SxbLog.error(TAG, "validateErrorCode" + "--error:"+error+",code"+code);
        }

        return error;
    }
}
