/*
 * Binds MessageDetailActivity's web view from R.id.web after the base fields are bound. reset
 * clears it after the base reset.
 */
package cn.com.obvotor.gamestore.app.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;

public class MessageDetailActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, MessageDetailActivity target, Object source) {
        BaseActivity$$ViewInjector.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.web, "field 'webView'");
        target.webView = (WebView) view;
    }

    public static void reset(MessageDetailActivity target) {
        BaseActivity$$ViewInjector.reset(target);

        target.webView = null;
    }
}
