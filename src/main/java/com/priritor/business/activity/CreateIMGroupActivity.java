/*
 * Form for creating an IM group: the user picks a join option, sets two toggles and enters a group
 * name. invoke passes the org alias, admin username and role as extras, and role 0 hides one
 * settings row. On submit the code checks the network, skips taps that come within two seconds of
 * the last accepted one, reads the toggles and sends a create request with id 35007. Any response
 * with that id closes the screen.
 */
package com.priritor.business.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.gson.JsonObject;
import com.veldania.priritor.R;
import com.veldania.priritor.im.ac.IMBaseActivity;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.ui.ToastUtils;
import com.veldania.priritor.utils.AccountManager;
import com.veldania.priritor.utils.ObjectUtils;
import com.veldania.priritor.ydypt.utils.ViewUtils;

import community.request.CreateImGroupRequest;

import app.guide.HttpClient;
import app.guide.RequestInfo;

public class CreateIMGroupActivity extends IMBaseActivity
		implements View.OnClickListener {

	public static final String TAG = "groupjoinresult";
	private LinearLayout rootLayout;
	private RelativeLayout joinLayout1;
	private RelativeLayout joinLayout2;
	private RelativeLayout joinLayout4;
	private TextView titleView;
	private Button submitButton;
	private EditText groupNameEdit;
	private ToggleButton toggleBusiness1;
	private ToggleButton toggleBusiness2;
	/**
	 * Zero-based index of the picked option (which - 1), so the clickable options 1, 2 and 4 give
	 * 0, 1 and 3.
	 */
	private int entryCondition = 0;
	/**
	 * Set only at submit from toggleBusiness1; it is 1 when checked and 0 otherwise.
	 */
	private int openInvite = 0;
	/**
	 * Set only at submit from toggleBusiness2; it is 0 until then, so the toggle starts unchecked.
	 */
	private int openCheck = 0;
	private String lannoVik;
	private String adminUsername;
	private int role;


	public static void invoke(Context context, String org_alias,String admin_username,int mRole) {
		Intent intent = new Intent(context, CreateIMGroupActivity.class);
		intent.putExtra("org_alias",org_alias);
		intent.putExtra("admin_username",admin_username);
		intent.putExtra("role",mRole);
		if (!(context instanceof Activity)) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.businesscreategroup);

		Intent intent = getIntent();
		if (intent != null) {
			lannoVik = intent.getStringExtra("org_alias");
			adminUsername = intent.getStringExtra("admin_username");
			role = intent.getIntExtra("role",0);
		}


		rootLayout = (LinearLayout) findViewById(R.id.ll_join_root);
		joinLayout1 = (RelativeLayout) findViewById(R.id.rl_bussiness_join1);
		joinLayout2 = (RelativeLayout) findViewById(R.id.rl_bussiness_join2);
		joinLayout4 = (RelativeLayout) findViewById(R.id.rl_bussiness_join4);
		groupNameEdit = (EditText) findViewById(R.id.et_business_groupname);
		TextView tv = (TextView) findViewById(R.id.tv_business_groupname);
		tv.setText(Html.fromHtml(""));
		submitButton = (Button) findViewById(R.id.bt_create_submit);



		joinLayout1.setOnClickListener(this);
		joinLayout2.setOnClickListener(this);
		joinLayout4.setOnClickListener(this);
		submitButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.title_name);
		titleView.setText("");

		toggleBusiness1 = (ToggleButton) findViewById(R.id.tb_business_1);
		toggleBusiness2 = (ToggleButton) findViewById(R.id.tb_business_2);
		toggleBusiness2.setChecked(openCheck == 1);
		initTitleBar(R.id.title);

		ViewUtils.adjustTitleView(titleView);
		// entryCondition is 0 here, so option 1 starts selected.
		selectJoinOption(entryCondition + 1);

		RelativeLayout ck = (RelativeLayout) findViewById(R.id.rl_business_ck2);
		// A missing "role" extra also defaults to 0 and hides the row.
		if (role == 0) {
			ck.setVisibility(View.GONE);
 		}

	}

	/**
	 * Static, so the two-second window is shared by every instance of this screen.
	 */
	private static long lastClickTime;

	/**
	 * Returns true when less than 2000 ms have passed since the last accepted call. The timestamp
	 * moves only on acceptance, so rejected taps do not extend the window. Example: accepted at
	 * t=0, tap at t=1500 rejected, tap at t=2100 accepted.
	 */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if ( timeD < 2000 ) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.rl_bussiness_join1:
				selectJoinOption(1);
				break;
			case R.id.rl_bussiness_join2:
				selectJoinOption(2);
				break;
			case R.id.rl_bussiness_join4:
				selectJoinOption(4);
				break;
			case R.id.bt_create_submit:
				// The network check runs before the double-click check, so a tap while offline
				// does not start the two-second window.
				if (!HttpClient.getInstance().isNetworkAvailable(this))
				{
					ToastUtils.makeText(this, getString(R.string.user_login_networkerror), Toast.LENGTH_SHORT);
					ToastUtils.show();
					return;
				}

				if(isFastDoubleClick()){
					return;
				}

				if(toggleBusiness1.isChecked()) {
					openInvite = 1;
				} else {
					openInvite = 0;
				}
				if(toggleBusiness2.isChecked()) {
					openCheck = 1;
				} else {
					openCheck = 0;
				}
				CreateImGroupRequest req = new CreateImGroupRequest(35007, CreateIMGroupActivity.this);
				// Every value goes to the request as a string; the user id comes from the
				// logged-in account.
				req.addCreateImGroupParams("" + AccountManager.getInstance().getUser().userId(), lannoVik, "" + openInvite, "" + openCheck,  "" + entryCondition, groupNameEdit.getText().toString());
				HttpClient.getInstance().doRequest(req);

				break;
		}
	}

	/**
	 * 主区域点击事件处理
	 *
	 * @param which 选中的入群条件选项序号（从1开始）
	 */
	private void selectJoinOption(int which) {
		RelativeLayout checkrl;
		// Option i sits at child i+2 of rootLayout, so options 1 to 4 are children 3 to 6. Child 1
		// of each option row is its check icon. All four icons are reset, and only the chosen one
		// is marked.
		for (int i = 1; i < 5; i++) {
			checkrl = (RelativeLayout) rootLayout.getChildAt(i + 2);
			if (i == which) {
				((ImageView) checkrl.getChildAt(1)).setImageResource(R.drawable.ydypt_checkpay_selected_icon);
			} else {
				((ImageView) checkrl.getChildAt(1)).setImageResource(R.drawable.ydypt_checkpay_normal_icon);
			}
		}
		// Example: tapping option 4 stores 3.
		entryCondition = which - 1;

	}



	@Override
	public void onHttpResponse(RequestInfo info) {
		super.onHttpResponse(info);
		HttpResponse httpResponse = (HttpResponse) info.getResponse();
		JsonObject json = httpResponse.getJson();
		// "msg" is read before the id is checked, so every response routed here must be JSON with
		// a string "msg" field.
		String result = json.get("msg").getAsString();
		switch (info.getId()) {
			case 35007:
				if(ObjectUtils.isNotEmpty(result) && result.equals("")) {
					ToastUtils.makeText(this, "", Toast.LENGTH_SHORT);
					ToastUtils.show();
				}
				// The screen closes on any 35007 response, whatever its message.
				finish();
				break;
			default:
				break;
		}
	}
}
