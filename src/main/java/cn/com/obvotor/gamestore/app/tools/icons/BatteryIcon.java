/*
 * Integer levels for a battery icon, from 0 for empty up to 5 for full, in steps of twenty.
 */
package cn.com.obvotor.gamestore.app.tools.icons;

public interface BatteryIcon {

    public static final int BATTERY_EMPTY = 0;

    public static final int BATTERY_20 = 1;

    public static final int BATTERY_40 = 2;

    public static final int BATTERY_60 = 3;

    public static final int BATTERY_80 = 4;

    public static final int BATTERY_FULL = 5;
}
