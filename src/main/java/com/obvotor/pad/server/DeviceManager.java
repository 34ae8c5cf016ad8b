package com.obvotor.pad.server;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ParcelUuid;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.InputDevice;

import com.obvotor.pad.IPadCallback;
import com.obvotor.pad.PadInfo;
import com.obvotor.pad.PadKeyEvent;
import com.obvotor.pad.PadMotionEvent;
import com.obvotor.pad.PadStateEvent;
import com.obvotor.pad.usage.AppRunRecord;
import com.obvotor.pad.usage.UsageDatabase;
import com.obvotor.pad.net.UsageReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceManager implements IPadCallback {

    private static final String TAG = "DeviceManager";
    private static final BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();

    private static volatile DeviceManager instance = null;

    private Context context = null;

    ConcurrentHashMap<String, BaseDevice> devices = new ConcurrentHashMap<>();

    private static ActivityManager activityManager = null;
    private ConcurrentHashMap<String, IPadCallback> callbacks = new ConcurrentHashMap<>();
    private String currentPackage = "";
    private long packageSince = System.currentTimeMillis();
    private long changeTime = System.currentTimeMillis();

    // HID over GATT service
    private final static UUID hidServiceUuid = UUID.fromString("00001812-0000-1000-8000-00805f9b34fb");

    private DeviceManager(Context context) {
        this.context = context;
        activityManager = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
        for(BluetoothDevice dev : getBondedDevices()) {
            connect(dev.getAddress(), false);
        }
    }

    private BaseDevice getDeviceByControllerId(int controllerId) {
        for (BaseDevice dev : devices.values()) {
            if (dev.getType() == 3 && dev.getControllerID() == controllerId) {
                return dev;
            }
        }

        return null;
    }

    private boolean isSppEnabled(String packageName) {
        boolean result = true;
        Bundle metaData = null;
        try {
            metaData = context.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_META_DATA).metaData;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (null != metaData) {
            if (metaData.containsKey("NGDS_SPP")) {
                try {
                    int value = metaData.getInt("NGDS_SPP", 0);
                    result = value > 0;
                } catch (Exception e) {
                    result = false;
                }
            }
        }

        return result;
    }

    private List<BluetoothDevice> getBondedDevices() {
        List<BluetoothDevice> bondedDevices = new ArrayList<>();
        if (null != btAdapter) {
            if (btAdapter.isEnabled()) {
                Set<BluetoothDevice> devices = btAdapter.getBondedDevices();
                for (BluetoothDevice dev : devices) {
                    bondedDevices.add(dev);
                }
            }
        }

        return bondedDevices;
    }

    private void onPackageChanged(String newPackage) {
        if (!currentPackage.equals(newPackage)) {
            changeTime = System.currentTimeMillis();
            if (!TextUtils.isEmpty(currentPackage) && changeTime - packageSince > 120 * 1000L) {
                AppRunRecord run_result;
                if (devices.isEmpty()) {
                    run_result = new AppRunRecord();
                    run_result.setPackageName(currentPackage);
                    run_result.setAppName(getAppLabel(currentPackage));
                    run_result.setModel(Build.MODEL);
                    run_result.setStartTime(packageSince);
                    run_result.setEndTime(changeTime);
                    run_result.setUploadTime(System.currentTimeMillis());
                    UsageDatabase.getInstance(context, "").insert(run_result);
                } else {
                    boolean record_saved = false;
                    for (BaseDevice dev : devices.values()) {
                        if (dev.getStartTime() == 0l) {
                            continue;
                        }

                        boolean valid = false;
                        if (dev.getEndTime() > packageSince) {
                            valid = true;
                        } else if ( dev.getEndTime() <= dev.getStartTime()) {
                            valid = true;
                        }

                        if (valid) {
                            long start = dev.getStartTime() < packageSince ? packageSince : dev.getStartTime();
                            long end = dev.getEndTime() > changeTime ? changeTime : dev.getEndTime() <= packageSince ? changeTime : dev.getEndTime();
                            if (end - start > 60 * 1000L) {
                                run_result = new AppRunRecord();
                                run_result.setDuration((end - start) / (60 * 1000L));
                                run_result.setMac(dev.getMac());
                                run_result.setUuid(dev.getUUID());
                                run_result.setPackageName(currentPackage);
                                run_result.setAppName(getAppLabel(currentPackage));
                                run_result.setModel(Build.MODEL);
                                run_result.setStartTime(packageSince);
                                run_result.setEndTime(changeTime);
                                run_result.setUploadTime(System.currentTimeMillis());
                                UsageDatabase.getInstance(context, "").insert(run_result);
                                record_saved = true;
                            }
                        }
                    }

                    if (!record_saved) {
                        run_result = new AppRunRecord();
                        run_result.setPackageName(currentPackage);
                        run_result.setAppName(getAppLabel(currentPackage));
                        run_result.setModel(Build.MODEL);
                        run_result.setStartTime(packageSince);
                        run_result.setEndTime(changeTime);
                        run_result.setUploadTime(System.currentTimeMillis());
                        UsageDatabase.getInstance(context, "").insert(run_result);
                    }
                }
            }

            currentPackage = newPackage;
            packageSince = System.currentTimeMillis();
        }
    }

    private boolean isSppForeground() {
        boolean foreground = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            foreground = isSppTopActivity();
        } else {
            foreground = isSppProcessForeground();
        }

        return foreground;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
    private boolean isBleDevice(String mac) {

        boolean isLeDevice = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
                return isLeDevice;
            }

            if (btAdapter != null) {
                BluetoothDevice _device = btAdapter.getRemoteDevice(mac);
                _device.fetchUuidsWithSdp();

                ParcelUuid[] uuids = _device.getUuids();
                if (uuids != null && uuids.length  > 0) {
                    for (ParcelUuid uuid : uuids) {
                        if (hidServiceUuid.compareTo(uuid.getUuid()) == 0) {
                            return true;
                        }
                    }
                }
            }
        }

        return isLeDevice;
    }

    private String getAppLabel(String packageName) {
        String appLabel = packageName;
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo( packageName, 0);
            appLabel = (String)context.getPackageManager().getApplicationLabel(ai);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return appLabel;
    }

    private boolean isSppProcessForeground() {

        List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
        if (processInfos != null) {
            String packageName;
            for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    packageName = info.processName;
                    if (TextUtils.isEmpty(packageName)) {
                        continue;
                    }

                    if (packageName.contains(":")) {
                        if (packageName.contains(":newgamepad")) {
                            packageName = packageName.substring(0, packageName.indexOf(":"));
                        } else {
                            continue;
                        }
                    }

                    if (callbacks.containsKey(packageName)) {
                        onPackageChanged(packageName);
                        return isSppEnabled(packageName);
                    }
                }
            }
        }
        return false;
    }

    private boolean isSppTopActivity() {
        ActivityManager.RunningTaskInfo topTask = activityManager.getRunningTasks(1).get(0);
        ComponentName top = topTask.topActivity;
        String pkg = null;

        if (top != null) {
            pkg = top.getPackageName();
            onPackageChanged(pkg);
            if (callbacks.containsKey(pkg)) {
                return isSppEnabled(pkg);
            }
        }

        return false;
    }

    static int countGamepads() {
        int topGamepadId = 0;
        int[] ids = InputDevice.getDeviceIds();
        for (int i = 0; i < ids.length; ++i) {
            InputDevice dev = InputDevice.getDevice(ids[i]);
            Log.d(TAG, i + " id " + dev.getId() + " type " + dev.getKeyboardType() + " source " + dev.getSources() + " name " + dev.getName());
            int sources = dev.getSources();

            if ((sources & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD && (sources & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK) {
                topGamepadId += 1;
            }
        }

        return topGamepadId;
    }

    final int countSppDevices() {
        int numHidDevices = 0;
        for (BaseDevice dev : devices.values()) {
            if (dev.getType() == 3) {
                numHidDevices += 1;
            }
        }
        return numHidDevices;
    }

    private HashMap<Integer, BaseDevice> getControllerMap() {
        HashMap<Integer, BaseDevice> controllerMap = new HashMap<>();
        for (BaseDevice dev : devices.values()) {
            if (dev.getType() == 3 && dev.getControllerID() != -1) {
                controllerMap.put(dev.getControllerID(), dev);
            }
        }

        return controllerMap;
    }

    private int nextControllerId() {
        int controllerId = 1;

        HashMap<Integer, BaseDevice> controllerMap = getControllerMap();
        for (int i = 1; i <= 12; ++i) {
            if (!controllerMap.containsKey(i)) {
                return i;
            }
        }

        return controllerId;
    }

    public static DeviceManager getInstance(Context context) {
        if (null == instance) {
            synchronized (DeviceManager.class) {
                if (null == instance) {
                    instance = new DeviceManager(context);
                }
            }
        }

        return instance;
    }


    @Override
    public IBinder asBinder() {
        return null;
    }

    public void connect(final String mac, final Boolean waitForIdle) {
        if (TextUtils.isEmpty(mac)) {
            Log.e(TAG, "mac is null");
            return;
        }

        if (btAdapter == null || !btAdapter.isEnabled()) {
            return;
        }

        if (isBleDevice(mac)) {
            BaseDevice dev = devices.get(mac);
            if (null == dev || (dev instanceof Device)) {
                if (dev instanceof Device) {
                    devices.remove(mac);
                }

                dev = new Device_Ble(context, this, mac);
                devices.put(mac, dev);
            }

            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Device_Ble dev = (Device_Ble) devices.get(mac);
                    if (null != dev) {
                        dev.startConnection();
                    }
                }
            }, 500L);
        } else {
            BaseDevice dev = devices.get(mac);
            if (null == dev || (dev instanceof Device_Ble)) {
                if (dev instanceof Device_Ble) {
                    devices.remove(mac);
                }
                dev = new Device(context, this, mac);
                devices.put(mac, dev);
            }

            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    int initialSppDevices = countSppDevices();
                    if (waitForIdle) {
                        // wait up to 20 s until the system reports more gamepads than known devices
                        for (int i = 0; i < 20; ++i) {
                            if (initialSppDevices < countGamepads()) {
                                break;
                            }

                            try {
                                Thread.sleep(1000);

                                Log.d(TAG, "sleep " + ((i + 1) * 1000) + " " + countSppDevices() + " -> " + initialSppDevices);

                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    BaseDevice dev = devices.get(mac);
                    if (dev instanceof Device) {
                        ((Device) dev).startConnection();
                    }
                }
            }, 1l);
        }
    }

    public void disConnect(String mac) {
        BaseDevice dev = devices.get(mac);
        if (null != dev) {
            PadStateEvent stateEvent = new PadStateEvent(System.currentTimeMillis(),
                    dev.getControllerID(), 0, 0);
            stateEvent.setMac(mac);
            try {
                ((IPadCallback) this).onStateEvent(stateEvent);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public int execCommand(int cmd, String mac, byte[] data) {
        int ret = 0;
        if (cmd == 99) {
            PadStateEvent stateEvent = new PadStateEvent(System.currentTimeMillis(),
                    1, -1, countSppDevices());
            try {
                ((IPadCallback) this).onStateEvent(stateEvent);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            ret = 1;
        } else if (!TextUtils.isEmpty(mac)) {
            BaseDevice dev = devices.get(mac);
            if (null != dev) {
                if (dev.sendCommand(cmd, data)) {
                    ret = 1;
                }
            }
        } else {
            for (BaseDevice dev : devices.values()) {
                dev.sendCommand(cmd, data);
            }

            ret = -1;
        }
        return ret;
    }

    public PadInfo[] getPadList() {
        PadInfo[] hidDevices = null;

        Vector<BaseDevice> hidList = new Vector<>();

        for (BaseDevice dev : devices.values()) {
            if (dev.getType() == 3) {
                hidList.add(dev);
            }
        }

        if (!hidList.isEmpty()) {
            hidDevices = hidList.toArray(new PadInfo[hidList.size()]);
        }

        return  hidDevices;
    }

    public boolean isKeysDown(int controllerId, int[] keyCodes) {
        BaseDevice dev = getDeviceByControllerId(controllerId);
        if (null != dev) {
            return dev.isKeysDown(keyCodes);
        }

        return false;
    }

    @Override
    public void onKeyEvent(PadKeyEvent event) {

        for (IPadCallback callback : callbacks.values()) {
            try {
                callback.onKeyEvent(event);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onMotionEvent(PadMotionEvent event) {

        for (IPadCallback callback : callbacks.values()) {
            try {
                callback.onMotionEvent(event);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onStateEvent(PadStateEvent event) {
        if (event.getControllerId() == -1 && event.getState() == 1) {
            for (BaseDevice dev : devices.values()) {
                if (dev.getType() == 3 && dev.getControllerID() == -1) {
                    dev.setControllerID(nextControllerId());
                    String mac = event.getMac();
                    event = new PadStateEvent(System.currentTimeMillis(), dev.getControllerID(),
                            1, 1);
                    event.setMac(mac);
                }
            }
        }

        for (IPadCallback callback : callbacks.values()) {
            try {
                callback.onStateEvent(event);
            } catch (Exception e) {
            }
        }
    }

    public boolean ota(String mac, byte[] data) {
        if (!TextUtils.isEmpty(mac)) {
            BaseDevice dev = devices.get(mac);
            if (null != dev) {
                if (dev instanceof Device) {
                    return dev.sendCommand(9, data);
                } else if (dev instanceof Device_Ble){
                    return dev.sendCommand(-126, data);
                }
            }
        }

        return false;
    }

    public void registerCallback(IPadCallback callback, String packageName) {
        UsageReporter.reportIfDue(context);

        if (TextUtils.isEmpty(packageName)) {
            Log.e(TAG, "registerCallback: packageName is null");
            return;
        }

        if (callbacks.containsKey(packageName)) {
            callbacks.remove(packageName);
        }

        callbacks.put(packageName, callback);
        switchSpp();
    }

    public boolean setMode(String mac, byte mode) {
        if (!TextUtils.isEmpty(mac)) {
            BaseDevice dev = devices.get(mac);
            if (null != dev) {
                if (dev instanceof Device) {
                    byte[] data = new byte[15];
                    data[0] = 0;
                    data[1] = mode;
                    data[2] = dev.getMouse();
                    return dev.sendCommand(37, data);
                } else if (dev instanceof Device_Ble) {
                    byte[] data = new byte[17];
                    data[0] = 0;
                    data[1] = mode;
                    data[2] = dev.getMouse();
                    return dev.sendCommand(16, data);
                }
            }
        }

        return false;
    }

    public boolean setMotor(int controllerId, int left, int right) {
        boolean result = false;

        if (left >= 0 && left <= 255 && right >= 0 && right <= 255) {
            BaseDevice dev = getDeviceByControllerId(controllerId);
            if (null == dev) {
                Log.e(TAG, "MOTOR null");
            } else if (dev instanceof Device) {
                result = dev.sendCommand(2, new byte[]{(byte) left, (byte) right});
            } else if (dev instanceof Device_Ble) {
                result = dev.sendCommand(2, new byte[]{(byte) left, (byte) right});
            }
        }

        return result;
    }

    public boolean setMotor(int controllerId, float left, float right) {
        left = Math.round(left * 255);
        right = Math.round(right * 255);
        return setMotor(controllerId, Math.round(left), Math.round(right));
    }

    public boolean setName(String mac, byte[] data) {
        if (!TextUtils.isEmpty(mac)) {
            BaseDevice dev = devices.get(mac);
            if (null != dev) {
                if (dev instanceof Device) {
                    return dev.sendCommand(16, data);
                } else if (dev instanceof Device_Ble){
                    return dev.sendCommand(7, data);
                }
            }
        }

        return false;
    }

    static private boolean sppSwitching = false;
    public void switchSpp() {
        if (!sppSwitching) {
            sppSwitching = true;
            try {
                if (isSppForeground()) {
                    execCommand(8, null, null);
                } else {
                    execCommand(0, null, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            sppSwitching = false;
        }
    }

    public void unRegisterCallback(IPadCallback callback, String packageName) {
        UsageReporter.reportIfDue(context);

        if (callbacks.containsKey(packageName)) {
            callbacks.remove(packageName);
        }
        switchSpp();
    }
}
