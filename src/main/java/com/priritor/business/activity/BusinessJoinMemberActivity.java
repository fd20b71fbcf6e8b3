/*
 * Screen for joining a community as a member: it reads the org alias and community name, then
 * hands loading and payment to `BusinessJoinMemberPresenter`, which reports back through the
 * `PayDataCallback` methods. The loading view stays up until `getPayDataSuccess` fills in the
 * ordinary and paid membership names and the price, or until `getPayDataFail` closes the page. The
 * ordinary entry submits through the presenter, while the paid entry asks the presenter to open
 * its payment screen.
 */
package com.priritor.business.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.veldania.priritor.R;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.ui.LoadingHelper;
import com.veldania.priritor.ui.ToastUtils;

import community.callback.PayDataCallback;

import app.im.business.BusinessJoinMemberPresenter;

import app.guide.RequestInfo;

/**
 * 加入会员页面
 */
public class BusinessJoinMemberActivity extends BaseActivity 
											implements android.view.View.OnClickListener,PayDataCallback
{

	/**
	 * Holds the "ORG_ALIAS" extra; it is only passed on to the presenter.
	 */
	private String lannoVik;
	private BusinessJoinMemberPresenter payPresenter;
	private TextView normalText,vipText,vipTextDesc,addText;
	/**
	 * 成为一般会员的入口
	 */
	private LinearLayout normalJoinLayout;
	/**
	 * 成为付费会员的入口
	 */
	private LinearLayout vipJoinLayout;
	private String communityName;
	private View vipRoot;
	
	public static void startBusinessJoinMemberActivity(Activity activity,String org_alias,String state,String community_name)
	{
		activity.startActivity(new Intent(activity,BusinessJoinMemberActivity.class).putExtra("ORG_ALIAS", org_alias).putExtra("state", state).putExtra("community_name", community_name));
	}
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.bussiness_join_member_layout);
		((TextView)findViewById(R.id.activity_bar_title)).setText("");
		// Shown at once and hidden by whichever of the two callbacks fires first.
		progressHelper=new LoadingHelper(this, findViewById(R.id.ll_data_loading));
		progressHelper.showLoading();
		lannoVik=getIntent().getStringExtra("ORG_ALIAS");
		communityName=getIntent().getStringExtra("community_name");
		normalText=(TextView)findViewById(R.id.normalText);
		vipText=(TextView)findViewById(R.id.vipText);
		vipTextDesc=(TextView)findViewById(R.id.vipTextDesc);
		normalJoinLayout=(LinearLayout)findViewById(R.id.normal_join_layout);
		normalJoinLayout.setOnClickListener(this);
		vipJoinLayout=(LinearLayout)findViewById(R.id.vip_join_layout);
		vipJoinLayout.setOnClickListener(this);
		addText=(TextView)findViewById(R.id.add_text);
		//加入会员文字

		String state= getIntent().getStringExtra("state");
		// Only state "1" changes the join text and colour; any other value, or null, keeps the
		// layout's defaults.
		if("1".equals(state)){
			addText.setText("");
			addText.setTextColor(Color.parseColor(""));
		}
		// The activity is passed both as context and as the callback that receives the load
		// result.
		payPresenter=new BusinessJoinMemberPresenter(this, this, communityName, lannoVik);
		payPresenter.loadMemberInfo();
		
		
	   vipRoot=findViewById(R.id.rl_vip_root);
	   // The paid-member block is hidden right after loading starts, and nothing shown here makes
	   // it visible again.
	   vipRoot.setVisibility(View.GONE);
	   
	}
	
	
	@Override
	public void onClick(android.view.View v) {
		switch (v.getId()) {
		case R.id.normal_join_layout:
			payPresenter.submitPayment("1","0");
			break;
		case R.id.vip_join_layout:
			payPresenter.openPayActivity(false);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void getPayDataSuccess(int request_id, RequestInfo _request) {
		HttpResponse response = (HttpResponse) _request.getResponse();
		progressHelper.hideLoading();
		JsonObject data= response.getBody();
		// The body must hold "ordinary", "vipName" and "vipPrice"; if a key is missing, Gson's
		// `get` returns null and `getAsString` throws.
		normalText.setText(data.get("ordinary").getAsString());
		vipText.setText(data.get("vipName").getAsString());
		vipTextDesc.setText(data.get("vipPrice").getAsString()+"");
	}

	@Override
	public void getPayDataFail(int request_id) {
		progressHelper.hideLoading();
		// Closes the page on any load failure, then shows the toast through this activity.
		finish();
		ToastUtils.showToast(this,"", Toast.LENGTH_SHORT);
	}
	

	/**
	 * Required by the callback interface; it does nothing here.
	 */
	@Override
	public void refreshData() {
	}
	

}
