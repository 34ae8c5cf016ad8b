package com.pelnelor.sdk.push;

public final class PushSDK_R$drawable {
    public static int getLauncherIcon() {
        return R.drawable.ic_launcher;
    }
};
