package com.priritor.business.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.veldania.priritor.R;
import com.veldania.priritor.bases.RightSwipeActivity;
import com.veldania.priritor.module.User;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.utils.AccountManager;

import app.api.UserInfoUpdateRequest;
import app.config.EnvConfig;
import app.guide.RequestInfo;

/**
 * After a mobile number is bound: the signed-in user gives the name to show, which is saved with
 * the account and sent to the server; the main screen opens then.
 */
public class CompleteUserInfoActivity extends RightSwipeActivity implements View.OnClickListener {
	private EditText nameInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.complete_user_info);
		initTitleBar(R.id.rl_login_titlebar);
		initTitleText(R.id.activity_bar_title);
		((TextView) findViewById(R.id.activity_bar_title)).setText(R.string.sns_complete_title);
		nameInput = (EditText) findViewById(R.id.complete_name);
		nameInput.setText(AccountManager.getInstance().getUser().name());
		findViewById(R.id.complete_save).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String name = nameInput.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			Toast.makeText(this, R.string.sns_name_hint, Toast.LENGTH_SHORT).show();
			return;
		}
		User user = AccountManager.getInstance().getUser();
		user.setName(name);
		AccountManager.getInstance().saveUser(user);
		UserInfoUpdateRequest request = new UserInfoUpdateRequest(10001, this);
		request.addUserInfoParams();
		httpClient.doRequest(request);
	}

	@Override
	public void onHttpResponse(RequestInfo request) {
		HttpResponse response = (HttpResponse) request.getResponse();
		if (!response.isSuccess()) {
			Toast.makeText(this, response.getMessage(), Toast.LENGTH_LONG).show();
			return;
		}
		startActivity(new Intent(this, EnvConfig.getMainActivityClass()).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		finish();
	}

	@Override
	public void onHttpError(RequestInfo request) {
		Toast.makeText(this, request.getError().getMessage(), Toast.LENGTH_LONG).show();
	}
}
