/*
 * Two integer states for a device icon: 1 for connected and 0 for disconnected.
 */
package cn.com.obvotor.gamestore.app.tools.icons;

public interface DeviceIcon {

    public static final int DEVICE_CONNECTED = 1;

    public static final int DEVICE_DISCONNECTED = 0;
}
