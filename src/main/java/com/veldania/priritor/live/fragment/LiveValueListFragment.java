package com.veldania.priritor.live.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.veldania.priritor.live.R;
import com.veldania.priritor.live.model.LiveValueBean;

import app.live.ui.LiveListController;

/**
 * The first page of the live list screen: all lives, with a button to start one's own live.
 */
public class LiveValueListFragment extends CommunityLiveFragment {
    private LiveListController.OnCreateButtonListener createButtonListener;

    public static LiveValueListFragment newInstance() {
        LiveValueListFragment fragment = new LiveValueListFragment();
        fragment.setArguments(arguments(null));
        return fragment;
    }

    public void setOnCreateButtonListener(LiveListController.OnCreateButtonListener listener) {
        createButtonListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, parent, savedInstanceState);
        Button createButton = (Button) view.findViewById(R.id.btn_live_create);
        createButton.setVisibility(View.VISIBLE);
        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (createButtonListener != null) {
                    createButtonListener.onCreateButtonClick(new LiveValueBean.CreateButtonBean());
                }
            }
        });
        return view;
    }
}
