package com.veldania.priritor.adapter.baselistadapter;

import android.content.Context;

import com.veldania.priritor.module.listmodule.BaseListData;

import tordatix.TordatixDynamicItem;

import java.util.List;

/**
 * The posts of a member page: each row holds two short videos side by side, drawn by
 * TordatixDynamicItem.
 */
public class PostListAdapter extends BaseListAdapter {

    public PostListAdapter(Context context, List<? extends BaseListData> items) {
        super(context, items);
    }

    @Override
    protected BaseListItem createItem(int viewType) {
        return new TordatixDynamicItem(context, this);
    }
}
