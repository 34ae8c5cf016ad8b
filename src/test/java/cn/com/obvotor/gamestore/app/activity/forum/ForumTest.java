package cn.com.obvotor.gamestore.app.activity.forum;

import static cn.com.obvotor.gamestore.app.AppTestSupport.click;
import static cn.com.obvotor.gamestore.app.AppTestSupport.launch;
import static cn.com.obvotor.gamestore.app.AppTestSupport.opened;
import static cn.com.obvotor.gamestore.app.AppTestSupport.texts;
import static cn.com.obvotor.gamestore.app.AppTestSupport.waitFor;
import static cn.com.obvotor.gamestore.app.Screens.find;
import static cn.com.obvotor.gamestore.app.Screens.row;
import static cn.com.obvotor.gamestore.app.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.interf.TopicJsInterface;
import cn.com.obvotor.gamestore.app.AppTestSupport;
import cn.com.obvotor.gamestore.app.Screens;
import cn.com.obvotor.gamestore.app.activity.login.LoginActivity;

import com.valvavia.kf5sdk.FeedBackActivityTest;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The forum: the board, its types and pages, a topic's page, a new topic with images, the draft. */
@RunWith(RobolectricTestRunner.class)
public class ForumTest extends AppTestSupport.WithServer {

    /** The device's media store: the scanner, and the gallery's images (their files, newest first). */
    public static class Gallery extends FeedBackActivityTest.MediaScanner {
        static String[] files = {};

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            for (String file : files) {
                cursor.addRow(new Object[] {file});
            }
            return cursor;
        }
    }

    static File photo(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    static ForumActivity board() throws Exception {
        ForumActivity forum = launch(ForumActivity.class, null);
        waitFor(() -> texts(forum.topicList).contains("方块消除最高分") && forum.topicTypes != null);
        return forum;
    }

    /** Picks an item of the image source dialog (0 camera, 1 gallery). */
    static void chooseSource(int which) {
        ListView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        list.performItemClick(null, which, which);
    }

    @Test
    public void boardShowsPinnedAndTypedTopicsPagesByLastPostAndOpensATopic() throws Exception {
        ForumActivity forum = board();
        List<String> shown = texts(forum.topicList);
        assertTrue(shown.containsAll(List.of("游戏论坛", "全部", "置顶", "论坛规则")));
        assertTrue(shown.indexOf("论坛规则") < shown.indexOf("大家最近在玩什么"));
        assertTrue(shown.indexOf("大家最近在玩什么") < shown.indexOf("星际赛车漂移技巧"));
        forum.onPullUpToRefresh(null);
        waitFor(() -> texts(forum.topicList).equals(shown));

        click(forum.findViewById(R.id.layoutType));
        View types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(withText(types, "攻略"));
        waitFor(() -> !texts(forum.topicList).contains("方块消除最高分") && texts(forum.topicList).contains("星际赛车漂移技巧"));
        assertFalse(texts(forum.topicList).contains("论坛规则"));
        assertTrue(texts(forum.topicList).contains("攻略"));

        click(row(forum.topicList, "星际赛车漂移技巧"));
        TopicActivity topic = launch(TopicActivity.class, shadowOf(forum).getNextStartedActivity());
        assertEquals("攻略", topic.titleText.getText().toString());
        WebView web = (WebView) topic.findViewById(R.id.web);
        String page = new String(new URL(shadowOf(web).getLastLoadedUrl()).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(page.contains("入弯前松油门。"));
        TopicJsInterface js = (TopicJsInterface) shadowOf(web).getJavascriptInterface("topic");
        js.actionReply("{\"topic_id\":2}");
        assertEquals(LoginActivity.class.getName(), opened(topic));
        js.openTopic("3");
        assertEquals(3, shadowOf(topic).getNextStartedActivity().getLongExtra("topic.id", 0));
    }

    @Test
    public void newTopicWithThreeImagesUploadsThemPostsAndShowsInTheBoard() throws Exception {
        ForumActivity forum = board();
        click(forum.rightButton);
        assertEquals(LoginActivity.class.getName(), opened(forum));
        Screens.newUser(forum);
        click(forum.rightButton);
        EditTopicActivity edit = launch(EditTopicActivity.class, shadowOf(forum).getNextStartedActivity());
        waitFor(() -> edit.topicTypes != null);
        click(edit.layoutType);
        View types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(null, withText(types, "公告"));
        click(withText(types, "讨论"));
        edit.etTitle.setText("周末联机");
        edit.etContent.setText("有人一起吗？");

        File dir = edit.getCacheDir();
        Gallery.files = new String[] {photo(new File(dir, "a.jpg")).getPath(), photo(new File(dir, "b.jpg")).getPath(),
                photo(new File(dir, "c.jpg")).getPath()};
        Robolectric.setupContentProvider(Gallery.class, "media");
        click(edit.findViewById(R.id.btnToggleAttach));
        click(edit.findViewById(R.id.add_image));
        chooseSource(0);
        ShadowActivity.IntentForResult camera = shadowOf(edit).getNextStartedActivityForResult();
        photo(new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(edit).receiveResult(camera.intent, Activity.RESULT_OK, null);
        click(edit.findViewById(R.id.add_image));
        chooseSource(1);
        ShadowActivity.IntentForResult picker = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(1, picker.intent.getIntExtra("picked_count", 0));
        PickImageActivity pick = launch(PickImageActivity.class, picker.intent);
        waitFor(() -> pick.recyclerView.getChildCount() == 3);
        for (int i = 0; i < 3; i++) {
            click(pick.recyclerView.getChildAt(i));
        }
        assertEquals(2, pick.adapter.getSelectedImages().size());
        click(pick.rightButton);
        shadowOf(edit).receiveResult(picker.intent, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        assertEquals(3, edit.attachmentAdapter.getImages().size());
        assertTrue(edit.attachmentAdapter.isFull());

        click(edit.rightButton);
        waitFor(() -> edit.isFinishing());
        waitFor(() -> texts(forum.topicList).contains("周末联机"));
        click(row(forum.topicList, "周末联机"));
        TopicActivity topic = launch(TopicActivity.class, shadowOf(forum).getNextStartedActivity());
        String url = shadowOf((WebView) topic.findViewById(R.id.web)).getLastLoadedUrl();
        String page = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(3, page.split("<img ").length - 1);
    }

    /** A gallery the app may not read. */
    public static class DeniedGallery extends Gallery {
        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            throw new SecurityException("no permission to read the gallery");
        }
    }

    @Test
    public void theMultiPickerSaysSoWhenTheGalleryCannotBeRead() throws Exception {
        Robolectric.setupContentProvider(DeniedGallery.class, "media");
        launch(PickImageActivity.class, null);
        waitFor(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void leavingANewTopicKeepsItsDraftAndATypeIsNeeded() throws Exception {
        ForumActivity forum = board();
        Screens.newUser(forum);
        click(forum.rightButton);
        Intent write = shadowOf(forum).getNextStartedActivity();
        EditTopicActivity edit = launch(EditTopicActivity.class, write);
        edit.etTitle.setText("草稿标题");
        click(edit.rightButton);
        assertEquals("请选择分类", ShadowToast.getTextOfLatestToast());
        edit.onBackPressed();
        assertTrue(edit.isFinishing());
        EditTopicActivity again = launch(EditTopicActivity.class, write);
        assertEquals("草稿标题", again.etTitle.getText().toString());
    }
}
