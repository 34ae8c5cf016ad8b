/*
 * Exposes the resource id of the launcher icon drawable.
 */
package com.pelnelor.sdk.push;

public final class PushSDKDrawables {
    public static int getLauncherIcon() {
        return R.drawable.ic_launcher;
    }
};
