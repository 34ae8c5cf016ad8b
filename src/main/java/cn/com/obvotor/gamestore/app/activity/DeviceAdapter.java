/*
 * Backs the device list with the pads in the owning DeviceManageActivity's devices array, which
 * the adapter reads live instead of keeping its own copy, so the activity must call
 * notifyDataSetChanged after replacing the array. Each row shows the pad's name and a "new" icon
 * that depends on OTA data looked up through the activity. A tap opens DeviceActivity with the
 * pad, and the newer OTA entry if there is one, passed as Gson JSON.
 */
package cn.com.obvotor.gamestore.app.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import cn.com.obvotor.gamestore.api.type.OtaInfo;

import com.google.gson.Gson;
import com.obvotor.pad.PadInfo;

class DeviceAdapter extends ArrayAdapter implements AdapterView.OnItemClickListener {
    final DeviceManageActivity activity;
    
    public DeviceAdapter(DeviceManageActivity deviceManagementActivity, Context context) {
        // The list handed to ArrayAdapter stays empty, because getCount and getItem are overridden
        // to read the activity's array.
        super(context, 0x7f030065, 0x7f0a011f);
        activity = deviceManagementActivity;
    }

    public PadInfo getDevice(int i) {
        return activity.devices[i];
    }

    @Override
    public int getCount() {
        // devices is null until the first refresh, so the list shows no rows until then.
        if (activity.devices == null) {
            return 0;
        }
        return activity.devices.length;
    }

    @Override
    public Object getItem(int i) {
        return getDevice(i);
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewgroup) {
        // The base class inflates or reuses the row, and the title is then overwritten from the
        // pad.
        View view1 = super.getView(position, view, viewgroup);
        final PadInfo pad = getDevice(position);
        DeviceManageActivity$DeviceAdapter$ViewHolder viewholder = new DeviceManageActivity$DeviceAdapter$ViewHolder(this, view1);
        viewholder.titleView.setText(pad.getName());
        OtaInfo otainfo = activity.findOtaInfo(pad.getType());
        // The icon shows when the matching OTA version sorts after the pad version, ignoring case.
        // With no newer OTA, a blank type also shows it, and other types hide it.
        if(otainfo != null && otainfo.getVersion().compareToIgnoreCase(pad.getVersion()) > 0)
            viewholder.newIcon.setVisibility(View.VISIBLE);
        else
        if(!TextUtils.isEmpty(pad.getType()))
            if(pad.getType().equals("N1") || pad.getType().equals("G8001N1"))
            {
                // The comparison is on strings, so version "1029" sorts before "1030" and shows
                // the icon.
                if(pad.getVersion().compareTo("1030") < 0)
                    viewholder.newIcon.setVisibility(View.VISIBLE);
                else
                    viewholder.newIcon.setVisibility(View.GONE);
            } else
            {
                viewholder.newIcon.setVisibility(View.GONE);
            }
        else
            viewholder.newIcon.setVisibility(View.VISIBLE);
        return view1;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int position, long l) {
        PadInfo padinfo = getDevice(position);
        if(padinfo != null) {
            Intent intent = new Intent(activity, cn.com.obvotor.gamestore.app.activity.DeviceActivity.class);
            // DeviceActivity reads the pad from "intent.json" and, only when an update exists, the
            // OTA entry from "intent.json.2".
            intent.putExtra("intent.json", (new Gson()).toJson(padinfo));
            OtaInfo otainfo = activity.findOtaInfo(padinfo.getType());
            if(otainfo != null && otainfo.getVersion().compareToIgnoreCase(padinfo.getVersion()) > 0)
                intent.putExtra("intent.json.2", (new Gson()).toJson(otainfo));
            // Request code 1 returns to the activity's onActivityResult, which refreshes the list
            // when the result is RESULT_OK.
            activity.startActivityForResult(intent, 1);
        }
    }
}
