/*
 * A WebActivity variant that shows a navigation tab with back, forward, refresh and
 * open-externally actions, and keeps the title bar in step with the loaded page's title.
 * WebActivityClient launches it when a link leaves the pages accepted by StringUtil.isNewGameUrl.
 */
package cn.com.obvotor.gamestore.app.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class UnownedWebActivity extends WebActivity {

    public View pnlTab;

    /**
     * No "web.title" extra is put, so the parent's loadIntentExtras reads null for the title, and
     * the real title arrives later through onReceivedTitle.
     */
    public static Intent createIntent(Context context, String url) {
        Intent intent = new Intent();
        intent.setClass(context, UnownedWebActivity.class);
        intent.putExtra("web.url", url);
        return intent;
    }

    public void clickBack(View view) {
        web.goBack();
    }

    public void clickForward(View view) {
        web.goForward();
    }

    public void clickRefresh(View view) {
        web.reload();
    }

    public void clickWeb(View view) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // Passes the page currently shown to an ACTION_VIEW intent, so the system chooses an app
        // outside this activity to open it.
        intent.setData(Uri.parse(web.getUrl()));
        startActivity(intent);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // super.onCreate has already set the layout and run the injection, so pnlTab is bound by
        // this point.
        pnlTab.setVisibility(View.VISIBLE);

        // Only the chrome client is set here; the WebActivityClient attached in the parent's
        // onCreate stays in place.
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                titleText.setText(title);
            }
        });
    }
}
