/*
 * Integer codes 0 to 3 for the network icon: unreachable, 2G, 3G and Wi-Fi.
 */
package cn.com.obvotor.gamestore.app.tools.icons;

public interface NetworkIcon {

    public static final int NETWORK_UNREACHABLE = 0;

    public static final int NETWORK_2G = 1;

    public static final int NETWORK_3G = 2;

    public static final int NETWORK_WIFI = 3;
}
