/*
 * Shows one URL in a WebView with JavaScript enabled, titled from the launching intent. onCreate
 * sets the layout, injects views, reads the "web.url" and "web.title" extras, prepares the view,
 * and only then loads the page and attaches WebActivityClient, which routes link clicks and
 * updates the back and forward buttons.
 */
package cn.com.obvotor.gamestore.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;

public class WebActivity extends BaseActivity {

    public WebView web;
    public ImageView ivBack;
    public ImageView ivForward;
    public ImageView ivRefresh;

    public String url;
    public String title;

    public static Intent createIntent(Context context, String url, String title) {
        Intent intent = new Intent();
        intent.setClass(context, WebActivity.class);
        intent.putExtra("web.url", url);
        intent.putExtra("web.title", title);
        return intent;
    }

    /**
     * Intents built by UnownedWebActivity.createIntent carry no title, so title can be null here.
     */
    private void loadIntentExtras() {
        url = getIntent().getStringExtra("web.url");
        title = getIntent().getStringExtra("web.title");
    }

    private void initWebView() {
        web.getSettings().setJavaScriptEnabled(true);

        titleText.setText(title);

        hideButtons();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.inject(this);

        loadIntentExtras();

        initWebView();

        // The starting url is passed to the client so it can compare each later link against the
        // page this activity was opened for.
        web.loadUrl(url);
        web.setWebViewClient(new WebActivityClient(this, url));
    }
}
