/*
 * Lists the game pads reported by PadServiceBinder and shows an empty view when there are none.
 * refreshDeviceList is the single update path: it replaces devices, switches layouts, creates the
 * adapter the first time a pad exists, and then starts an OTA fetch. That fetch delivers its list
 * on the main thread to OtaListLoadedAction, which stores it in otaInfos and refreshes the rows.
 * Refreshes run on create, on return from Bluetooth settings or from an OK child result, and on
 * pad connect or disconnect events.
 */
package cn.com.obvotor.gamestore.app.activity;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.api.ApiManager;
import cn.com.obvotor.gamestore.api.type.OtaInfo;
import cn.com.obvotor.gamestore.app.R;
import cn.com.obvotor.gamestore.app.pad.PadServiceBinder;

import com.obvotor.pad.PadInfo;
import com.obvotor.pad.PadStateEvent;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class DeviceManageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read directly by DeviceAdapter. It is null before the first refresh and can become null
     * again if the binder returns null.
     */
    PadInfo[] devices = null;
    /**
     * Starts empty and is replaced as a whole by OtaListLoadedAction.
     */
    List<OtaInfo> otaInfos = new ArrayList<>();
    DeviceAdapter adapter = null;
    private BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    ProgressDialog progressDialog2 = null;

    /**
     * Returns the first entry whose model equals the given model ignoring case, so "n1" matches
     * "N1". It returns null for an empty model, a null list or no match.
     */
    final OtaInfo findOtaInfo(String model) {
        OtaInfo otaInfo = null;
        if (!TextUtils.isEmpty(model)) {
            if (otaInfos != null) {
                for (OtaInfo info : otaInfos) {
                    if (info.getModel().equalsIgnoreCase(model)) {
                        otaInfo = info;
                        break;
                    }
                }
            }
        }
        return otaInfo;
    }

    private View emptyView;
    private ListView deviceList;

    private View devicesLayout;
    private TextView hintText;
    private ImageButton bluetoothButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_devices);
        ButterKnife.inject(this);

        titleText = (TextView) findViewById(R.id.titleText);
        titleText.setText(R.string.devices);
        rightButton.setVisibility(View.GONE);
        emptyView = findViewById(R.id.rl_empty);
        devicesLayout = findViewById(R.id.rl_device);
        hintText = (TextView) findViewById(R.id.tv_hint);

        bluetoothButton = (ImageButton) findViewById(R.id.ib_settings);
        bluetoothButton.setOnClickListener(this);

        // getDefaultAdapter returns null on hardware without Bluetooth. enable() only starts
        // turning the radio on and does not wait for it.
        if (bluetoothAdapter == null) {
            Log.e("DeviceManageActivity", "mBluetoothAdapter is null");
        } else if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
            bluetoothAdapter.enable();
        }
        deviceList = (ListView) findViewById(R.id.lv_devices);
        // Must run after the layouts and deviceList are looked up, because refreshDeviceList uses
        // all of them.
        refreshDeviceList();
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_settings:
                Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                // Request code 2 marks the return from system Bluetooth settings.
                startActivityForResult(intent, 2);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from settings refreshes whatever the result, and any other request refreshes
        // only on RESULT_OK.
        if (requestCode == 2 || resultCode == RESULT_OK) {
            refreshDeviceList();
        }
    }

    @Override
    public void onStateChanged(PadStateEvent event) {
        // 1: connected, 0: disconnected
        if (event.getState() == 1 || event.getState() == 0) {
            refreshDeviceList();
        }
    }

    /**
     * 刷新设备列表
     */
    public void refreshDeviceList() {

        devices = PadServiceBinder.getInstance(this).getPadList();
        if (devices == null || devices.length <= 0) {
            devicesLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            devicesLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // The adapter and click listener are attached once, and only after at least one pad
            // exists.
            if (adapter == null) {
                adapter = new DeviceAdapter(this, this);
                deviceList.setAdapter(adapter);
                deviceList.setOnItemClickListener(adapter);
            }
            adapter.notifyDataSetChanged();
        }

        // The OTA list is fetched on every refresh, even when no pads are shown. observeOn moves
        // both callbacks to the UI thread, where they notify the adapter.
        ApiManager.fetchOtaInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OtaListLoadedAction(this), new OtaLoadErrorAction(this));
    }
}
