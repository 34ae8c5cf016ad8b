package com.valvavia.kf5sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.com.obvotor.gamestore.R;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valvavia.HelpdeskTestBase;
import com.valvavia.internet.SDKInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class FeedBackActivityTest extends HelpdeskTestBase {

	private static void writeImage(File file) throws IOException {
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	/** Chooses "相机" (0) or "相册" (1) in the image sheet; the request the activity started. */
	private static ShadowActivity.IntentForResult choose(FeedBackActivity activity, int item) {
		activity.findViewById(R.id.feed_back_choice_img).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		return shadowOf(activity).getNextStartedActivityForResult();
	}

	private static String latestMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** The device's media scanner: gives back the Uri of the file it scanned. */
	public static class MediaScanner extends ContentProvider {
		@Override
		public Bundle call(String method, String path, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void setsUpSessionAndSubmitsTicketWithCameraAndGalleryImages() throws Exception {
		Robolectric.buildContentProvider(MediaScanner.class).create(MediaStore.AUTHORITY);
		ActivityController<FeedBackActivity> controller = Robolectric.buildActivity(FeedBackActivity.class).setup();
		FeedBackActivity activity = controller.get();
		// the setting (company name) and the user's token are fetched first
		waitFor(() -> "游戏商店".equals(app.getTitle()) && app.getBaseString() != null);

		ShadowActivity.IntentForResult camera = choose(activity, 0);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		writeImage(new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		activity = controller.recreate().get(); // the screen was rebuilt while the camera ran
		shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);

		ShadowActivity.IntentForResult gallery = choose(activity, 1);
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
		File picked = new File(activity.getCacheDir(), "picked.png");
		writeImage(picked);
		shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		assertEquals(2, ((LinearLayout) activity.findViewById(R.id.feed_back_image_layout)).getChildCount());

		((EditText) activity.findViewById(R.id.feed_back_content_et)).setText("游戏下载到一半停止");
		activity.findViewById(R.id.feed_back_submit).performClick();
		waitFor(activity::isFinishing);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

		JSONObject ticket = server.getRequests().get(0);
		assertEquals("来自游戏商店的工单请求", ticket.getString("title"));
		assertEquals("游戏下载到一半停止", ticket.getString("description"));
		JSONArray attachments = ticket.getJSONArray("comments").getJSONObject(0).getJSONArray("attachments");
		assertEquals(2, attachments.size());
		assertEquals(String.valueOf(activity.files.get(1).length()), attachments.getJSONObject(1).getString("size"));
	}

	@Test
	public void aLostConnectionDuringTheUploadIsShownAndNothingIsSubmitted() throws Exception {
		FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		waitFor(() -> app.getBaseString() != null);
		ShadowActivity.IntentForResult gallery = choose(activity, 1);
		File picked = new File(activity.getCacheDir(), "picked.png");
		writeImage(picked);
		shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		((EditText) activity.findViewById(R.id.feed_back_content_et)).setText("无法下载");
		server.stop();
		activity.findViewById(R.id.feed_back_submit).performClick();
		waitFor(() -> "网络未连接".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(activity.isFinishing());
		assertTrue(server.getRequests().isEmpty());
	}

	@Test
	public void aPasswordWithAnAmpersandSignsIn() throws Exception {
		// the user was registered elsewhere with this password
		String form = "appid=gamestore&email=" + URLEncoder.encode(app.getPerson().getEmail(), "UTF-8")
				+ "&password=" + URLEncoder.encode("tom&jerry 1", "UTF-8");
		HttpURLConnection register = (HttpURLConnection) new URL(SDKInterface.getUser()).openConnection();
		register.setDoOutput(true);
		register.getOutputStream().write(form.getBytes("UTF-8"));
		assertEquals(200, register.getResponseCode());
		app.getPerson().setPassword("tom&jerry 1");
		Robolectric.buildActivity(FeedBackActivity.class).setup();
		waitFor(() -> app.getBaseString() != null);
	}

	@Test
	public void emptyTextIsRefused() {
		FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		activity.findViewById(R.id.feed_back_submit).performClick();
		assertEquals("反馈内容不能为空", latestMessage());
		assertTrue(server.getRequests().isEmpty());
	}

	@Test
	public void refusedLoginUploadAndTicketAreShownAndLeaveTheScreenOpen() throws Exception {
		app.getPerson().setApp_id("unknown");
		FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("应用不存在", latestMessage());

		ShadowActivity.IntentForResult gallery = choose(activity, 1);
		File picked = new File(activity.getCacheDir(), "picked.png");
		writeImage(picked);
		shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		((EditText) activity.findViewById(R.id.feed_back_content_et)).setText("无法登录");
		activity.findViewById(R.id.feed_back_submit).performClick();
		// the upload is refused: the user is told, the progress closes and nothing is submitted
		waitFor(() -> "服务器异常".equals(ShadowToast.getTextOfLatestToast()));
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertFalse(activity.isFinishing());

		// without the image ("删除"), the ticket itself is refused
		activity.findViewById(R.id.scan).performClick();
		assertTrue(activity.files.isEmpty());
		activity.findViewById(R.id.feed_back_submit).performClick();
		waitFor(() -> "服务器异常".equals(latestMessage()));
		assertFalse(ShadowDialog.getShownDialogs().get(ShadowDialog.getShownDialogs().size() - 2).isShowing());
		assertFalse(activity.isFinishing());
		assertTrue(server.getRequests().isEmpty());
	}
}
