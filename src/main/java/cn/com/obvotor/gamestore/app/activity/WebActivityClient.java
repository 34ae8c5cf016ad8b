/*
 * Routes link clicks inside a WebActivity and updates its back and forward buttons after each page
 * load. The url kept from construction is the start page: when it passes StringUtil.isNewGameUrl,
 * any link that fails that check opens in a new UnownedWebActivity instead of the current view.
 */
package cn.com.obvotor.gamestore.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.obvotor.gamestore.api.tools.StringUtil;

public class WebActivityClient extends WebViewClient {

    final WebActivity activity;
    private String url;

    public WebActivityClient(WebActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Clickable and enabled are set together. For example, on the first page canGoBack is
        // false, so ivBack is both disabled and not clickable until a second page finishes.
        if (activity.web.canGoForward()) {
            activity.ivForward.setClickable(true);
            activity.ivForward.setEnabled(true);
        } else {
            activity.ivForward.setClickable(false);
            activity.ivForward.setEnabled(false);
        }

        if (activity.web.canGoBack()) {
            activity.ivBack.setClickable(true);
            activity.ivBack.setEnabled(true);
        } else {
            activity.ivBack.setClickable(false);
            activity.ivBack.setEnabled(false);
        }

        super.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // The order of checks matters: an apk link that isNewGameUrl rejects, clicked from a
        // new-game start page, goes to UnownedWebActivity rather than to the ACTION_VIEW branch.
        if (StringUtil.isNewGameUrl(this.url) && !StringUtil.isNewGameUrl(url)) {
            activity.startActivity(UnownedWebActivity.createIntent(activity, url));
        } else if (StringUtil.isApkUrl(url)) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        } else {
            view.loadUrl(url);
        }

        // Returning true tells the WebView that the client has handled the link, which is why the
        // last branch has to call loadUrl itself.
        return true;
    }
}
