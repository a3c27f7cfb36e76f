/*
 * Adapts BtConnectActivity's devices list to a ListView, showing each device's name and address.
 * It reads the list directly on every call, so callers must call notifyDataSetChanged after
 * changing it, as ScanStopClickListener does.
 */
package com.zalrenix.jungle.menu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jungle.zhouhai.R;

public class DeviceListAdapter extends BaseAdapter {

    final private BtConnectActivity act;

    public DeviceListAdapter(BtConnectActivity activity) {
        act = activity;
    }

    @Override
    public int getCount() {
        return act.devices.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the device object itself, while getItemId below is just the position.
        return act.devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewGroup vg;
        // Recycled rows are reused as they are; new rows are inflated without a parent.
        if (convertView == null) {
            vg = (ViewGroup) act.inflater.inflate(R.layout.device_list_item, null);
        } else {
            vg = (ViewGroup) convertView;
        }
        ((TextView) vg.findViewById(R.id.device_name)).setText(act.devices.get(position)
                .getName());
        ((TextView) vg.findViewById(R.id.device_address)).setText(act.devices.get(position)
                .getAddress());
        ((TextView) vg.findViewById(R.id.device_status)).setText("");
        // Every returned row has an empty status, so binding text set by DeviceItemClickListener
        // does not survive the row being rebound.
        return vg;
    }

}
