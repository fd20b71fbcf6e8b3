/*
 * Confirmation screen shown after becoming a paid member; it puts the community name into a
 * success message, and its single button closes it. Its HTTP callbacks only pass through to the
 * base class.
 */
package com.priritor.business.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.veldania.priritor.R;
import com.veldania.priritor.bases.BaseActivity;

import app.guide.RequestInfo;

/**
 * 成为付费会员成功页面
 */
public class BusinessJoinMemberStateActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Starts the screen and also finishes the calling activity, so pressing back skips the page
     * that opened it.
     */
    public static void startBusinessJoinMemberStateActivity(Activity activity, String org_alias, String community_name) {
        activity.startActivity(new Intent(activity, BusinessJoinMemberStateActivity.class).putExtra("ORG_ALIAS", org_alias)
                .putExtra("community_name", community_name));
        activity.finish();
    }

    private String communityName;
    private TextView joinDesc;
    private TextView sureButton;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.bussiness_join_member_state_layout);
        ((TextView) findViewById(R.id.activity_bar_title)).setText("");
        communityName = getIntent().getStringExtra("community_name");
        joinDesc = (TextView) findViewById(R.id.join_desc);
        // A missing "community_name" extra is shown as the text "null".
        joinDesc.setText("" + communityName + "成功，您可以享受社群会员服务啦！");
        sureButton = (TextView) findViewById(R.id.tv_sure);
        sureButton.setOnClickListener(this);
    }

    /**
     * Adds nothing to the base handling; it only passes the request through.
     */
    @Override
    public void onHttpError(RequestInfo _request) {
        super.onHttpError(_request);
    }

    @Override
    public void onHttpResponse(RequestInfo _request) {
        super.onHttpResponse(_request);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_sure:
            finish();
            break;
         default:
            break;
        }
    }


}
