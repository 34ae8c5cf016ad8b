package cn.com.obvotor.gamestore.app;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.obvotor.gamestore.api.ApiManager;
import cn.com.obvotor.gamestore.api.ApiTestSupport;
import cn.com.obvotor.gamestore.api.event.EventBus;
import cn.com.obvotor.gamestore.api.event.LoginEvent;
import cn.com.obvotor.gamestore.api.interf.GameStoreApiFactory;
import cn.com.obvotor.gamestore.api.type.AccountInfo;

/** The gifts, trailers and forum tests: a new signed-in user each time (the server is shared), views by text or type. */
public class Screens {

    /** Signs a new user up and leaves the session as a sign-in does, with its event. */
    public static void newUser(Context context) throws Exception {
        GameStoreApiFactory.accessToken = ApiTestSupport.get(ApiManager.signUp(
                new AccountInfo("user" + System.nanoTime() + "@gamestore.invalid", "secret9")));
        GameStoreApiFactory.user = ApiTestSupport.get(ApiManager.fetchCurrentUser());
        ApiManager.saveUserCache(context);
        EventBus.getBus().post(new LoginEvent());
    }

    /** The row of a list (RecyclerView) that shows the text, as a tap reaches it. */
    public static View row(View list, String text) {
        View view = withText(list, text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The first view of the type under root, or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first shown view under root whose text is the given one, or null. */
    public static TextView withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
