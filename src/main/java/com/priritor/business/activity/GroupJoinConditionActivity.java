/*
 * Edits the join settings of an existing group and saves them when the screen is left. onCreate
 * reads the group, the org alias and three numeric string extras, shows them, and keeps copies as
 * the initial values. Leaving through the title back button or the hardware back key calls
 * submitChanges. submitChanges reads the toggles and sends a save request with id 35001 only if a
 * value differs from its initial copy. The current values are then returned as string extras with
 * RESULT_OK. The server message of a 35001 response is shown as a toast.
 */
package com.priritor.business.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.zensarix.sdk.im.db.module.Group;
import com.veldania.priritor.R;
import com.veldania.priritor.im.ac.IMBaseActivity;
import com.veldania.priritor.im.ac.NewGroupDetailsActivity;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.ui.ToastUtils;
import com.veldania.priritor.ydypt.utils.ViewUtils;

import community.request.SaveImGroupEntryRequest;

import app.guide.HttpClient;
import app.guide.RequestInfo;

public class GroupJoinConditionActivity extends IMBaseActivity
		implements View.OnClickListener {

	public static final String TAG = "groupjoinresult";
	private LinearLayout rootLayout;
	private RelativeLayout joinLayout1;
	private RelativeLayout joinLayout2;
	private RelativeLayout joinLayout4;
	private TextView titleView;
	private ToggleButton toggleBusiness1;
	private ToggleButton toggleBusiness2;
	private int entryCondition = 0;
	private int openInvite = 0;
	private int openCheck = 0;
	private Group group;
	/**
	 * Snapshots of the incoming values; submitChanges compares against them to decide whether a
	 * save request is needed.
	 */
	private int initialEntryCondition = 0;
	private int initialOpenInvite = 0;
	private int initialOpenCheck = 0;
	private String lannoVik;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.businessgroupjoin);

		Intent intent = getIntent();
		if (intent != null) {
			group = (Group) intent.getSerializableExtra("group");
			lannoVik = intent.getStringExtra("org_alias");
			// The three extras must be numeric strings; a missing or non-numeric value makes
			// Integer.valueOf throw. The key "entry_condtion" must be spelled the same way by the
			// caller.
			openInvite = Integer.valueOf(intent.getStringExtra("open_invite"));
			openCheck = Integer.valueOf(intent.getStringExtra("open_check"));
			entryCondition = Integer.valueOf(intent.getStringExtra("entry_condtion"));
			initialEntryCondition = entryCondition;
			initialOpenInvite =openInvite;
			initialOpenCheck = openCheck;
		}

		rootLayout = (LinearLayout) findViewById(R.id.ll_join_root);
		joinLayout1 = (RelativeLayout) findViewById(R.id.rl_bussiness_join1);
		joinLayout2 = (RelativeLayout) findViewById(R.id.rl_bussiness_join2);
		joinLayout4 = (RelativeLayout) findViewById(R.id.rl_bussiness_join4);

		joinLayout1.setOnClickListener(this);
		joinLayout2.setOnClickListener(this);
		joinLayout4.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.title_name);
		titleView.setText("");

		toggleBusiness1 = (ToggleButton) findViewById(R.id.tb_business_1);
		toggleBusiness1.setChecked(openInvite == 1);
		toggleBusiness2 = (ToggleButton) findViewById(R.id.tb_business_2);
		toggleBusiness2.setChecked(openCheck == 1);
		initTitleBar(R.id.title);

		ViewUtils.adjustTitleView(titleView);
		// entryCondition is zero-based, so the stored value plus one selects the matching option
		// row.
		selectJoinOption(entryCondition + 1);

		RelativeLayout ck = (RelativeLayout) findViewById(R.id.rl_business_ck2);
		// Visibility depends on the static role field of NewGroupDetailsActivity, not on an extra.
		if (NewGroupDetailsActivity.role == 0) {
			ck.setVisibility(View.GONE);
		}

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
			case R.id.save:
				if (!HttpClient.getInstance().isNetworkAvailable(this))
				{
					ToastUtils.makeText(this, getString(R.string.user_login_networkerror), Toast.LENGTH_SHORT);
					ToastUtils.show();
					return;
				}
				// This case only shows progress; the actual save request is sent by submitChanges
				// when the screen is left.
				showProgress();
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
		for (int i = 1; i < 5; i++) {
			// Here option i is child i of rootLayout, so options 1 to 4 are children 1 to 4. This
			// layout differs from the one used by the create screen.
			checkrl = (RelativeLayout) rootLayout.getChildAt(i);
			if (i == which) {
				((ImageView) checkrl.getChildAt(1)).setImageResource(R.drawable.ydypt_checkpay_selected_icon);
			} else {
				((ImageView) checkrl.getChildAt(1)).setImageResource(R.drawable.ydypt_checkpay_normal_icon);
			}
		}
		entryCondition = which - 1;

	}

	@Override
	public void onBackPressClick(View view) {
		// 1.判断是否有变化
		submitChanges();
		ComponentName com = getIntent().getComponent();
		Intent i = new Intent(this, com.getClass());
		// The values go back as strings under the same keys they arrived with, so the caller can
		// pass them in again unchanged.
		i.putExtra("entry_condtion", "" + entryCondition);
		i.putExtra("open_invite", "" + openInvite);
		i.putExtra("open_check", "" + openCheck);
		setResult(RESULT_OK, i);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key does the same as the title back button and consumes the event, so
		// the default back handling never runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			submitChanges();
			ComponentName com = getIntent().getComponent();
			Intent i = new Intent(this, com.getClass());
			i.putExtra("entry_condtion", "" + entryCondition);
			i.putExtra("open_invite", "" + openInvite);
			i.putExtra("open_check", "" + openCheck);
			setResult(RESULT_OK, i);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onHttpResponse(RequestInfo info) {
		super.onHttpResponse(info);
		HttpResponse httpResponse = (HttpResponse) info.getResponse();
		// The server's message is shown as received, with no check of success.
		String res = httpResponse.getMessage();
		switch (info.getId()) {
			case 35001:
				ToastUtils.makeText(this, res, Toast.LENGTH_SHORT);
				ToastUtils.show();
				break;
			default:
				break;
		}
	}

	/**
	 * The toggles count only from here: openInvite and openCheck keep their incoming values until
	 * the screen is left.
	 */
	private void submitChanges() {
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
		// Example: initial invite 0, check 0, condition 1; the user picks option 4, giving
		// condition 3, so a request is sent. If nothing changed, no request is sent, but the
		// result is still returned.
		if(openCheck != initialOpenCheck || openInvite != initialOpenInvite || entryCondition != initialEntryCondition) {
			SaveImGroupEntryRequest req = new SaveImGroupEntryRequest(35001,GroupJoinConditionActivity.this);
			req.addEntryConditionParams(""+group.getGroup_id(),lannoVik, "" + openInvite, "" + openCheck,  "" + entryCondition);
			HttpClient.getInstance().doRequest(req);
		}
	}
}
