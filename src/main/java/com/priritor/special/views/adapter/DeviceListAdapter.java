package com.priritor.special.views.adapter;

import android.content.Context;
import android.widget.TextView;

import com.priritor.special.views.bean.PrinterDevice;

import app.live.BaseListAdapter;

import java.util.List;

/**
 * The printer list: one row per device with its name and address.
 */
public class DeviceListAdapter extends BaseListAdapter<PrinterDevice> {

    public DeviceListAdapter(List<PrinterDevice> devices, Context context) {
        super(context, devices);
    }

    @Override
    protected int getLayoutId() {
        return android.R.layout.simple_list_item_2;
    }

    @Override
    protected void bindView(ListViewHolder holder, PrinterDevice device, int position) {
        ((TextView) holder.findView(android.R.id.text1)).setText(device.getName());
        ((TextView) holder.findView(android.R.id.text2)).setText(device.getAddress());
    }
}
