package com.veldania.priritor.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.veldania.priritor.R;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.live.LiveManager;
import com.veldania.priritor.module.User;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.utils.AccountManager;

import app.guide.RequestInfo;

import login.CodeLoginRequest;
import login.SendCodeRequest;

/**
 * Signs in with a mobile number and a texted code, saves the user and finishes with RESULT_OK.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private EditText phoneInput;
	private EditText codeInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_code_activity);
		phoneInput = (EditText) findViewById(R.id.login_phone);
		codeInput = (EditText) findViewById(R.id.login_code);
		findViewById(R.id.login_send_code).setOnClickListener(this);
		findViewById(R.id.login_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String phone = phoneInput.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			Toast.makeText(this, R.string.login_enter_phone, Toast.LENGTH_SHORT).show();
			return;
		}
		switch (v.getId()) {
		case R.id.login_send_code:
			SendCodeRequest sendCode = new SendCodeRequest(50004, this);
			// 6 is the code kind the tree's code login accepts (see BusinessAddMobileActivity).
			sendCode.addParams(phone, 6);
			httpClient.doRequest(sendCode);
			break;
		case R.id.login_submit:
			String code = codeInput.getText().toString();
			// The layout keeps the field to at most six digits, so a non-empty code parses.
			if (TextUtils.isEmpty(code)) {
				Toast.makeText(this, R.string.login_enter_code, Toast.LENGTH_SHORT).show();
				return;
			}
			CodeLoginRequest login = new CodeLoginRequest(50005, this);
			login.addParams(phone, Integer.parseInt(code));
			httpClient.doRequest(login);
			break;
		}
	}

	@Override
	public void onHttpResponse(RequestInfo request) {
		super.onHttpResponse(request);
		switch (request.getId()) {
		case 50004:
			Toast.makeText(this, R.string.login_code_sent, Toast.LENGTH_SHORT).show();
			break;
		case 50005:
			HttpResponse response = (HttpResponse) request.getResponse();
			User user = new Gson().fromJson(response.getBody(), User.class);
			AccountManager.getInstance().saveUser(user);
			LiveManager.login(String.valueOf(user.userId()), user.name(), user.image());
			setResult(RESULT_OK);
			finish();
			break;
		}
	}

	@Override
	public void onHttpError(RequestInfo request) {
		super.onHttpError(request);
		Toast.makeText(this, request.getApiError().getMessage(), Toast.LENGTH_LONG).show();
	}
}
