/*
 * Shows toast messages through one shared static Toast, created on first use with that call's
 * Context and centred vertically. Later calls reuse that Toast whatever Context they pass,
 * changing only its duration and text, and for the positioned variant its gravity. Overloads
 * accept a string or a string resource id, and some fall back to the GameStoreApp instance as
 * Context.
 */
package cn.com.obvotor.gamestore.app.tools.helper;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import cn.com.obvotor.gamestore.app.GameStoreApp;

public class ToastHelper {
    private static Toast toast;
    /**
     * ARGB colour stored by setBGColor; prepare does not apply it to a newly made toast.
     */
    private static int mBGColor = 0xcc1d3566;

    private static void prepare(Context context) {
        if (null == toast) {
            toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        }
    }

    public static void setBGColor(int color) {
        mBGColor = color;
        if (null != toast) {
            toast.getView().setBackgroundColor(mBGColor);
        }
    }

    public static void clear() {
        if (null != toast) {
            toast.cancel();
        }
    }

    public static void toast(Context context, String text) {
        prepare(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setText(text);
        toast.show();
    }

    public static void toast(String text) {
        toast(GameStoreApp.getInstance(), text);
    }

    public static void toast(Context context, int id) {
        String text = context.getResources().getString(id);
        toast(context, text);
    }

    public static void toast(int id) {
        toast(GameStoreApp.getInstance(), id);
    }

    public static void toastLong(Context context, String text) {
        prepare(context);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setText(text);
        toast.show();
    }

    public static void toastLong(Context context, int id) {
        String text = context.getResources().getString(id);
        toastLong(context, text);
    }

    public static void toastLong(Context context, String text, int x, int y) {
        prepare(context);
        toast.setDuration(Toast.LENGTH_LONG);
        // This gravity stays on the shared toast, so later toasts keep the new position and
        // offsets.
        toast.setGravity(Gravity.CENTER, x, y);
        toast.setText(text);
        toast.show();
    }
}
