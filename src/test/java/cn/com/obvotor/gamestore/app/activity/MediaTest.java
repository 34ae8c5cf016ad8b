package cn.com.obvotor.gamestore.app.activity;

import static cn.com.obvotor.gamestore.app.AppTestSupport.click;
import static cn.com.obvotor.gamestore.app.AppTestSupport.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebViewClient;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.app.AppTestSupport;
import cn.com.obvotor.gamestore.app.fragment.GalleryImageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;


/** Screenshots open in the gallery; the video player; a web page and the pages it links out to. */
@RunWith(RobolectricTestRunner.class)
public class MediaTest extends AppTestSupport.WithServer {

    @Test
    public void aScreenshotOpensTheGalleryAtItself() throws Exception {
        GameDetailActivity detail = GameDetailActivityTest.open(1, "星际赛车");
        click(detail.recyScreenshots.getChildAt(1));
        Intent intent = shadowOf(detail).getNextStartedActivity();
        GalleryActivity gallery = launch(GalleryActivity.class, intent);
        ViewPager pager = (ViewPager) gallery.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertTrue(gallery.urls.get(1).startsWith(server.getBaseUrl() + "/files/images/shot-101-2.png"));
        GalleryImageFragment page = (GalleryImageFragment) gallery.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":1");
        click(page.image);
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void theVideoPlaysPausesAndMutes() throws Exception {
        String url = server.getBaseUrl() + "/files/videos/trailer.mp4";
        VideoActivity video = launch(VideoActivity.class, VideoActivity.newIntent(RuntimeEnvironment.getApplication(), url));
        ShadowVideoView player = shadowOf(video.video);
        assertEquals(url, player.getVideoPath());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(5000, 0));
        MediaPlayer media = new MediaPlayer();
        media.setDataSource(url);
        player.getOnPreparedListener().onPrepared(media);
        assertEquals(View.GONE, video.loading.getVisibility());
        assertEquals(View.VISIBLE, video.playInCenter.getVisibility());
        assertEquals(5000, video.progressBar.getMax());
        click(video.playInCenter);
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        assertEquals(View.GONE, video.playInCenter.getVisibility());
        click(video.playInControl);
        assertEquals(ShadowVideoView.PAUSE, player.getCurrentVideoState());
        click(video.soundControl);
        assertTrue(video.muted);
        video.finish();
    }

    @Test
    public void aWebPageLoadsAndItsLinksOutOpenTheBrowsingScreen() throws Exception {
        String page = server.getBaseUrl() + "/newgamer/topics/2";
        WebActivity web = launch(WebActivity.class, WebActivity.createIntent(RuntimeEnvironment.getApplication(), page, "资讯"));
        assertEquals(page, shadowOf(web.web).getLastLoadedUrl());
        assertEquals("资讯", web.titleText.getText().toString());
        assertTrue(web.web.getSettings().getJavaScriptEnabled());
        WebViewClient client = shadowOf(web.web).getWebViewClient();

        client.shouldOverrideUrlLoading(web.web, page + "?floor=2");
        assertEquals(page + "?floor=2", shadowOf(web.web).getLastLoadedUrl());
        client.shouldOverrideUrlLoading(web.web, page + "/game.apk");
        assertEquals(Intent.ACTION_VIEW, shadowOf(web).getNextStartedActivity().getAction());
        String out = server.getBaseUrl() + "/elsewhere";
        client.shouldOverrideUrlLoading(web.web, out);
        Intent intent = shadowOf(web).getNextStartedActivity();
        assertEquals(UnownedWebActivity.class.getName(), intent.getComponent().getClassName());

        UnownedWebActivity unowned = launch(UnownedWebActivity.class, intent);
        assertEquals(out, shadowOf(unowned.web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, unowned.pnlTab.getVisibility());
        shadowOf(unowned.web).getWebChromeClient().onReceivedTitle(unowned.web, "别处");
        assertEquals("别处", unowned.titleText.getText().toString());
        click(unowned.ivRefresh);
        assertEquals(1, shadowOf(unowned.web).getReloadInvocations());
        click(unowned.findViewById(R.id.ivBrowser));
        Intent browser = shadowOf(unowned).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(out, browser.getDataString());
    }
}
