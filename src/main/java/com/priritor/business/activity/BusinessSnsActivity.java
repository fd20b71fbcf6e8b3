/*
 * Hosts a single SnsFragment that fills the content layout. invoke can start it from any Context.
 * onCreate adds the fragment only when the container does not already hold one. The tab-host
 * callbacks do nothing, and checkLogin always returns false.
 */
package com.priritor.business.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.priritor.business.fragment.SnsFragment;
import com.veldania.priritor.R;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.fragment.MyFragmentTabHost;

public class BusinessSnsActivity extends BaseActivity implements MyFragmentTabHost.TabHostCallback {

    private SnsFragment snsFragment;

    public static void invoke(Context context) {
        Intent intent = new Intent(context, BusinessSnsActivity.class);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK on
        // Android.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_empty_content);
        // After the activity is recreated, the fragment manager restores the fragment in this
        // container, so looking it up first prevents adding a second copy.
        snsFragment = (SnsFragment) getSupportFragmentManager().findFragmentById(R.id.content_layout);
        if (snsFragment == null) {
            snsFragment = new SnsFragment();
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.content_layout, snsFragment);
            ft.show(snsFragment);
            ft.commit();
        }
    }

	@Override
	public boolean checkLogin(String fId) {
		// Always reports false, and the other callbacks below are empty, so tab requests from the
		// fragment have no effect here.
		return false;
	}

	public void setCurrentTabByTag(String fId) {
	}

	@Override
	public void setTabViewBageTips(int index, int count) {
	}

	public void setCurrentTabByIndex(int index) {
	}
}
