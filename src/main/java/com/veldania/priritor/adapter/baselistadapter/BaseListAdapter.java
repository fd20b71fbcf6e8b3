package com.veldania.priritor.adapter.baselistadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.veldania.priritor.module.listmodule.BaseListData;

import fa.OnItemActionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of a feed list: holds the rows (the list a caller hands in, not a copy) and draws each
 * one with the BaseListItem that createItem makes for its view type. The set, get, append and
 * clear methods stand under the several names callers use.
 */
public abstract class BaseListAdapter extends BaseAdapter {
    protected final Context context;
    private List<BaseListData> items;
    private ListManager listManager;

    public BaseListAdapter(Context context, List<? extends BaseListData> items) {
        this.context = context;
        setItems(items);
    }

    /**
     * Makes the row item for a view type from getItemViewType.
     */
    protected abstract BaseListItem createItem(int viewType);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseListItem item;
        if (convertView == null) {
            item = createItem(getItemViewType(position));
            convertView = item.createItemView();
            convertView.setTag(item);
        } else {
            item = (BaseListItem) convertView.getTag();
        }
        item.bindItem(position);
        return convertView;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setListManager(ListManager listManager) {
        this.listManager = listManager;
    }

    /** The listener set on the list manager, or null. */
    public OnItemActionListener getOnItemActionListener() {
        return listManager == null ? null : listManager.getOnItemActionListener();
    }

    /** Shows items from now on; a null list counts as empty. */
    @SuppressWarnings("unchecked")
    public void setItems(List<? extends BaseListData> items) {
        this.items = items == null ? new ArrayList<BaseListData>() : (List<BaseListData>) items;
    }

    public void setDatas(List<? extends BaseListData> items) {
        setItems(items);
    }

    public void setData(List<? extends BaseListData> items) {
        setItems(items);
    }

    public List<BaseListData> getItems() {
        return items;
    }

    public List<BaseListData> getDatas() {
        return getItems();
    }

    public List<BaseListData> getData() {
        return getItems();
    }

    public void appendItems(List<? extends BaseListData> more) {
        items.addAll(more);
    }

    public void addDatas(List<? extends BaseListData> more) {
        appendItems(more);
    }

    public void addData(List<? extends BaseListData> more) {
        appendItems(more);
    }

    public void addAll(List<? extends BaseListData> more) {
        appendItems(more);
    }

    public void append(List<? extends BaseListData> more) {
        appendItems(more);
    }

    /** Puts top before the rows already shown, in its own order. */
    public void insertTop(List<? extends BaseListData> top) {
        items.addAll(0, top);
    }

    public void removeItem(BaseListData item) {
        items.remove(item);
    }

    public void clearItems() {
        items.clear();
    }

    public void clearData() {
        clearItems();
    }

    public void clear() {
        clearItems();
    }
}
