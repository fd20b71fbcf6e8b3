/*
 * Collects a live broadcast password, checks it with the server and turns a successful check into
 * a key. Every invoke overload carries the live id. The Fragment and Activity versions start this
 * screen for a result, while the Context version also carries the cover image, the inviter and a
 * fromInternal flag. When the password is entered, onPasswordEntered sends a MeetPasswordRequest
 * through LiveApiClient with this activity as the callback. onHttpResponse then either opens
 * LiveMeetingActivity directly or returns the key to the caller, depending on fromInternal.
 */
package com.veldania.priritor.live.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.veldania.priritor.live.R;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.live.net.HttpCallback;
import com.veldania.priritor.live.net.HttpResponse;
import com.veldania.priritor.live.net.req.MeetPasswordRequest;
import com.veldania.priritor.live.net.resp.CheckMeetLivePasswordResp;
import com.veldania.priritor.live.utils.LiveUserInfoUtil;
import com.veldania.priritor.live.views.LivePasswordInputView;

import app.live.ui.LiveApiClient;

public class LivePasswordInputActivity extends BaseActivity implements HttpCallback {
    private LivePasswordInputView passwordInputView;
    private String foreShowId;
    private ImageView backButton;
    private boolean fromInternal;

    /**
     * Starting through the fragment sends the result to the fragment's onActivityResult; the open
     * animation is set on its host activity, with no exit animation for the screen underneath.
     */
    public static void invoke(Fragment context, int requestCode, String foreId, String bigImg) {
        Intent intent = new Intent(context.getActivity(), LivePasswordInputActivity.class);
        intent.putExtra("extra_key_live_fore_show_id", foreId);
        intent.putExtra("extra_key_live_big_image", bigImg);
        context.startActivityForResult(intent, requestCode);
        context.getActivity().overridePendingTransition(R.anim.activity_open, 0);
    }

    public static void invoke(Activity context, int requestCode, String foreId) {
        Intent intent = new Intent(context, LivePasswordInputActivity.class);
        intent.putExtra("extra_key_live_fore_show_id", foreId);
        context.startActivityForResult(intent, requestCode);
        context.overridePendingTransition(R.anim.activity_open, 0);
    }

    /**
     * Unlike the other overloads, this one starts without a result, so it sets fromInternal
     * explicitly. A non-Activity context needs FLAG_ACTIVITY_NEW_TASK and gets no animation.
     */
    public static void invoke(Context context, String foreId, String bigImage, String inviter, boolean fromInternal) {
        Intent intent = new Intent(context, LivePasswordInputActivity.class);
        intent.putExtra("extra_key_live_fore_show_id", foreId);
        intent.putExtra("extra_key_live_password_from_internal", fromInternal);
        intent.putExtra("extra_key_live_big_image", bigImage);
        intent.putExtra("extra_key_live_inviter", inviter);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.activity_open, 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_live_password_input);
        foreShowId = getIntent().getStringExtra("extra_key_live_fore_show_id");
        // Defaults to true when the extra is absent, as it is for both startActivityForResult
        // overloads, so those callers get the key back as a result instead of the meeting opening
        // here.
        fromInternal = getIntent().getBooleanExtra("extra_key_live_password_from_internal", true);
        passwordInputView = (LivePasswordInputView) findViewById(R.id.inputView);
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The keyboard is hidden when leaving as well as in onDestroy, so it does not stay
                // open over the screen before.
                passwordInputView.hideKeyboard();
                finish();
            }
        });
        passwordInputView.setInputCallback(new LivePasswordInputView.OnInputViewCallback() {
            @Override
            public final void onPasswordEntered(String password) {
                // 10044: request type of the meeting password check
                MeetPasswordRequest passwordRequest = new MeetPasswordRequest(10044, LivePasswordInputActivity.this);
                passwordRequest.setParams(foreShowId, password);
                LiveApiClient.getInstance().sendRequest(LivePasswordInputActivity.this, passwordRequest);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view is checked because onDestroy can run without findViewById having assigned it.
        if (passwordInputView != null) {
            passwordInputView.hideKeyboard();
        }
    }

    /**
     * Every exit, whether from the back arrow or after a successful check, plays the close
     * animation; the call follows super.finish() so the animation applies to this transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.activity_close);
    }

    @Override
    public void onHttpResponse(HttpResponse response) {
        CheckMeetLivePasswordResp passwordResp = (CheckMeetLivePasswordResp) response.getResponse();
        // Status 1 with a non-empty key counts as success. Status 1 with an empty key does nothing
        // and leaves the screen open. Any other status shows the password error toast.
        if (passwordResp.getStatus() == 1) {
            if (!TextUtils.isEmpty(passwordResp.getKey())) {
                // When fromInternal is false, the meeting opens straight away with the cover image
                // and inviter from the intent. Otherwise the key, live id and cover image go back
                // to the caller; LiveCollectionActivity reads the token under this same key.
                if (!fromInternal) {
                    String bigImg = getIntent().getStringExtra("extra_key_live_big_image");
                    String inviter = getIntent().getStringExtra("extra_key_live_inviter");
                    LiveMeetingActivity.invoke(this, foreShowId, bigImg, false, inviter, passwordResp.getKey());
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("extra_key_live_input_password_return_token", passwordResp.getKey());
                    intent.putExtra("extra_key_live_fore_show_id", foreShowId);
                    intent.putExtra("extra_key_live_big_image", getIntent().getStringExtra("extra_key_live_big_image"));
                    setResult(RESULT_OK, intent);
                }
                finish();
            }
        } else {
            LiveUserInfoUtil.showToast(this, getString(R.string.tip_live_password_error));
        }
    }

    @Override
    public void onHttpError(HttpResponse response) {
        LiveUserInfoUtil.showToast(this, getString(R.string.tip_live_password_error));
    }
}
