/*
 * Hosts `BusinessValueTabFragment` in `content_layout`. The `TabHostCallback` methods do nothing
 * here, and `checkLogin` always answers false.
 */
package com.priritor.business.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.priritor.business.fragment.BusinessValueTabFragment;
import com.veldania.priritor.R;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.fragment.MyFragmentTabHost;

public class BusinessMainTabActivity extends BaseActivity implements MyFragmentTabHost.TabHostCallback {
    private BusinessValueTabFragment valueTabFragment;
    /**
     * NEW_TASK is added when the context is not an Activity, as Android requires when starting
     * from such a context.
     */
    public static void invoke(Context context) {
        Intent intent = new Intent(context, BusinessMainTabActivity.class);

        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_empty_content);
        // After recreation the fragment manager has already restored the fragment, so it is
        // reused; adding another would stack a duplicate.
        valueTabFragment = (BusinessValueTabFragment) getSupportFragmentManager().findFragmentById(R.id.content_layout);
        if (valueTabFragment == null) {
        	valueTabFragment = new BusinessValueTabFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.content_layout , valueTabFragment);
            transaction.show(valueTabFragment);
            transaction.commit();
        }
    }

    @Override
    public boolean checkLogin(String tag) {
        return false;
    }

    /**
     * No-op: this activity has no tabs to switch.
     */
    public void setCurrentTabByIndex(int index) {

    }

    public void setCurrentTabByTag(String tag) {

    }

    @Override
    public void setTabViewBageTips(int index, int num) {

    }
}
