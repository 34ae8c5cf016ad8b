/*
 * Lets a user write feedback text, attach up to six images from the camera or gallery, and submit
 * it as a new request. onCreate inflates the layout and wires the widgets, and may also fetch the
 * app title and build a Base64 auth string in the shared KF5Application state. Chosen images
 * collect in files and appear as rows in imgContainerLayout. On submit with files, an
 * UploadImageThread uploads them, fills attatments and posts message 3 to handler, which calls
 * dealContent; without files dealContent runs at once. dealContent posts the JSON request and
 * finishes the activity on success.
 */
package com.valvavia.kf5sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.valvavia.api.OnLoadDataListener;
import com.valvavia.app.KF5Application;
import com.valvavia.internet.HttpParamsUtils;
import com.valvavia.internet.NetCloud;
import com.valvavia.internet.SDKInterface;
import com.valvavia.model.Attachment;
import com.valvavia.model.MessageStatus;
import com.valvavia.model.User;
import com.valvavia.model.UserInfo;
import com.valvavia.modelservice.EntityBuilder;
import com.valvavia.utils.ByteArrayUtil;
import com.valvavia.utils.FilePathUtils;
import com.valvavia.utils.ResourceIDFinder;
import com.valvavia.utils.Utils;
import com.valvavia.view.ActionSheetDialog;
import com.valvavia.view.ActionSheetDialog.OnSheetItemClickListener;
import com.valvavia.view.ActionSheetDialog.SheetItemColor;
import com.valvavia.view.MessageBox;
import com.valvavia.view.ProgressDialogView;
import com.loopj.android.http.Base64;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Feed back module view activity.
 * 
 * Uploads the chosen attachments first, then submits the content of the feedback.
 * 
 */
public class FeedBackActivity extends Activity implements OnClickListener {

	private ImageView imgBack;

	private TextView tvCancel;

	private TextView tvSubmit;

	private EditText etContent;

	private ImageView imgChoiceImg;
	
	/**
	 * Holds one row per attached file; it stays hidden until onActivityResult adds the first
	 * attachment.
	 */
	LinearLayout imgContainerLayout;

	/**
	 * Files picked so far, in the order they were added; UploadImageThread reads this same list
	 * and uploads the files in that order.
	 */
	List<File> files = new ArrayList<File>();
	
	/**
	 * Filled by the upload thread with the server's attachments; dealContent turns their tokens
	 * into the uploads array and then clears the list.
	 */
	List<Attachment> attatments = new ArrayList<Attachment>();

	/**
	 * Layout params for each attachment row, assigned in initWidgets only after every widget id
	 * has been found.
	 */
	private LinearLayout.LayoutParams params = null;

	private String layoutName = "activity_feed_back";

	/**
	 * Request codes pair each startActivityForResult call with the matching branch in
	 * onActivityResult.
	 */
	private final static int TAKE_PHOTO = 200;

	private final static int CHOICE_FROM_FILE = 100;

	/**
	 * File the camera writes to; its path survives activity recreation through onSaveInstanceState
	 * and onCreate.
	 */
	private File picFile;
	
	/**
	 * Created lazily by showDialog and dismissed through closeDialog, by both this activity and
	 * the upload thread.
	 */
	private ProgressDialogView dialog;
	
	/**
	 * Captured in initWidgets so the getUser callback can build the auth string from it.
	 */
	String app_id;
	
	/**
	 * Created during field initialisation on the main thread, so handleMessage runs on the UI
	 * thread. Codes from UploadImageThread are 0 for an IOException, 1 for an empty upload
	 * response, and 3 after the last attachment was parsed.
	 */
	Handler handler = new Handler() {

		@SuppressLint("HandlerLeak")
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(FeedBackActivity.this, "网络未连接", Toast.LENGTH_LONG)
						.show();
				break;
			case 1:
				Toast.makeText(FeedBackActivity.this, NetCloud.INSTANCE.getError(1, FeedBackActivity.this),
						Toast.LENGTH_LONG).show();
				break;
			case 2:
				closeDialog();
				Toast.makeText(FeedBackActivity.this,
						getString(ResourceIDFinder.getResStringID("submit_success")), Toast.LENGTH_LONG)
						.show();
				finish();
				break;
			case 3:
				// Runs on the UI thread, so dealContent can read etContent and show the dialog.
				dealContent();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Submit the content of feed-back.
	 * 
	 * The json object of user comment:
	 * 
	 * {"request":{"title":"","comment":{"uploads":["",""],"content":""}}}
	 * 
	 */
	final void dealContent() {
		
		showDialog("正在提交...");
		JSONObject requestJson = new JSONObject();
		JSONObject request = new JSONObject();
		// The order_title resource is used as a format pattern, and the application title
		// (possibly fetched in initWidgets) is substituted into it.
		request.put("title", String.format(ResourceIDFinder.getString("order_title"),KF5Application.getInstance().getTitle()));
		JSONObject comment = new JSONObject();
		comment.put("content", etContent.getText().toString());
		// Tokens are copied in upload order, so two attachments give uploads [token0, token1].
		// Clearing afterwards means a later submit starts from an empty list.
		if (attatments.size() > 0) {
			String[] uploads = new String[attatments.size()]; // json数组
			for (int i = 0; i < uploads.length; i++) {
				uploads[i] = attatments.get(i).getToken();
			}
			comment.put("uploads", uploads);
			attatments.clear();
		}
		request.put("comment", comment);
		requestJson.put("request", request);
		NetCloud.INSTANCE.sendPostRequest(this, 
				SDKInterface.createOrderRequest(),
				requestJson.toJSONString(), new OnLoadDataListener() {
					public void onLoadData(MessageStatus status) {
						// Error status 0 means success: close the dialog, confirm and leave. Any
						// other status shows the server's message and keeps the activity open.
						if(status.getErrorStatus() == 0){
							closeDialog();
							Toast.makeText(FeedBackActivity.this,
									getString(ResourceIDFinder.getResStringID("submit_success")), Toast.LENGTH_LONG)
									.show();
							finish();
						}else{
							closeDialog();
							MessageBox messageBox = new MessageBox(FeedBackActivity.this);
							messageBox.setTitle("温馨提示").setMessage(status.getMessage()).setButton1("确定", null).show();
						}
					}
				});
	}

	/**
	 * Looks up each view id by name in a fixed order. The first id that resolves to 0 shows a
	 * toast naming it, and all later setup is skipped, including params and both network requests.
	 */
	private void initWidgets() {
		int imgContainerLayoutId = (ResourceIDFinder.getResIdID("feed_back_image_layout"));
		if (imgContainerLayoutId == 0) {
			Utils.showIDToast(FeedBackActivity.this, layoutName, "feed_back_image_layout", "LinearLayout");
		} else {
			imgContainerLayout = (LinearLayout) findViewById(imgContainerLayoutId);
			//back
			int imgBackId = ResourceIDFinder.getResIdID("return_img");
			if (imgBackId == 0) {
				Utils.showIDToast(FeedBackActivity.this, layoutName, "return_img", "ImageView");
			} else {
				imgBack = (ImageView) findViewById(imgBackId);
				imgBack.setOnClickListener(this);
				//cancel
				int tvCancelId = ResourceIDFinder.getResIdID("feed_back_cancel");
				if (tvCancelId == 0) {
					Utils.showIDToast(FeedBackActivity.this, layoutName, "feed_back_cancel", "TextView");
				} else {
					tvCancel = (TextView) findViewById(tvCancelId);
					tvCancel.setOnClickListener(this);
					//submit
					int tvSubmitId = ResourceIDFinder.getResIdID("feed_back_submit");
					if (tvSubmitId == 0) {
						Utils.showIDToast(FeedBackActivity.this, layoutName, "feed_back_submit", "TextView");
					} else {
						tvSubmit = (TextView) findViewById(tvSubmitId);
						tvSubmit.setOnClickListener(this);
						//content edittext
						int etContentId = ResourceIDFinder.getResIdID("feed_back_content_et");
						if (etContentId == 0) {
							Utils.showIDToast(FeedBackActivity.this, layoutName,
									"feed_back_content_et", "EditText");
						} else {
							etContent = (EditText) findViewById(etContentId);
							//attachment
							int imgChoiceImgId = ResourceIDFinder
									.getResIdID("feed_back_choice_img");
							if (imgChoiceImgId == 0) {
								Utils.showIDToast(FeedBackActivity.this, layoutName,
										"feed_back_choice_img", "ImageView");
							} else {
								imgChoiceImg = (ImageView) findViewById(imgChoiceImgId);
								imgChoiceImg.setOnClickListener(this);
								UserInfo person = KF5Application.getInstance().getPerson();
								// When no title is cached and a person is logged in, fetch the
								// user setting and cache its name as the title that dealContent
								// formats.
								if(TextUtils.equals(KF5Application.getInstance().getTitle(), null)){
									TreeMap<String, String> params = new TreeMap<String, String>();
									if (person != null) {
										
										params.put("appid", person.getApp_id());
										params.put("email", person.getEmail());
										params.put("password", person.getPassword());
										NetCloud.INSTANCE.sendPostRequest(this, SDKInterface.getUserSetting(),
												HttpParamsUtils.getParams(params), new OnLoadDataListener() {
													
													@Override
													public void onLoadData(MessageStatus status) {
														if(status.getErrorStatus() == 0){
															JSONObject settingJsonObject = status.getJsonObject().getJSONObject("setting");
															String name = settingJsonObject.getString("name");
															KF5Application.getInstance().setTitle(name);
														}
													}
												});
									}
								}
								
								// Rows are added with wrap_content size and a bottom margin of 1
								// pixel.
								params = new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.WRAP_CONTENT,
										LinearLayout.LayoutParams.WRAP_CONTENT);
								params.bottomMargin = 1;
								
								// The auth string is built only when none is cached, meaning null
								// or empty.
								if (TextUtils.equals(KF5Application.getInstance().getBaseString(), null)||TextUtils.equals(KF5Application.getInstance().getBaseString(), "")) {
									if(person != null){
										app_id = person.getApp_id();
									TreeMap<String, String> params = new TreeMap<String, String>();
									params.put("email", person.getEmail());
									params.put("password", person.getPassword());
									params.put("appid", person.getApp_id());
									NetCloud.INSTANCE.sendPostRequest(this, SDKInterface.getUser(),
											HttpParamsUtils.getParams(params), new OnLoadDataListener() {
												
												@Override
												public void onLoadData(MessageStatus status) {
													if(status.getErrorStatus() == 0){
														try {
															JSONObject jsonObject = status.getJsonObject();
															
															if(jsonObject!=null){
																JSONObject userJsonObject = jsonObject.getJSONObject("user");
																if(userJsonObject != null){
																	User user = EntityBuilder.buildUser(userJsonObject);
																	String jwttoken = user.getJwtToken();
																	// For example, app_id "123" and token "abc" give
																	// "123/jwttoken:abc". That string is Base64-encoded
																	// without line wrapping and stored in KF5Application
																	// together with the user.
																	String base_string = app_id+"/jwttoken:"+jwttoken;
																	
																	String auth = Base64.encodeToString(base_string.getBytes(), Base64.NO_WRAP);
																	KF5Application.getInstance().setBaseString(auth);
																	KF5Application.getInstance().setUser(user);
																}
															}
														} catch (com.alibaba.fastjson.JSONException e) {
														}
													}else{
														MessageBox messageBox = new MessageBox(FeedBackActivity.this);
														messageBox.setTitle("温馨提示").setMessage(status.getMessage()).setButton1("确定", null).show();
													}
												}
											});
								}
								}
								
							}
						}
					}
				}

			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the camera target path saved in onSaveInstanceState, so a TAKE_PHOTO result
		// that arrives after recreation still finds the photo.
		if (savedInstanceState != null && savedInstanceState.getString("picFile") != null) {
			picFile = new File(savedInstanceState.getString("picFile"));
		}

		// Window features must be requested before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// ResourceIDFinder is initialised with this context before any of the name lookups below.
		ResourceIDFinder.init(this);
		int layout_id = ResourceIDFinder.getResLayoutID(layoutName);
		// A layout id of 0 means no such layout exists, so nothing is wired and a toast names the
		// missing layout.
		if (layout_id > 0) {
			setContentView(layout_id);
			initWidgets();
		} else {
			Toast.makeText(
					FeedBackActivity.this,
					"名为：" + layoutName + "的布局文件不存在!" + "\n亲检查您的代码",
					Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (picFile != null) {
			outState.putString("picFile", picFile.getAbsolutePath());
		}
	}

	public void capturePicture() {
		// A random UUID name keeps earlier photos from being overwritten. The empty file's Uri is
		// passed as EXTRA_OUTPUT, so the camera writes the full image into it.
		picFile = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/" + UUID.randomUUID() + ".jpg");
		try {
			if (!picFile.exists())
				picFile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Intent getImageByCamera = new Intent();
		getImageByCamera.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
		Uri uri = Uri.fromFile(picFile);
		getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		this.startActivityForResult(getImageByCamera, TAKE_PHOTO);
	}

	public void chooseFile() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		// The picked content Uri arrives in onActivityResult under CHOICE_FROM_FILE.
		this.startActivityForResult(intent, CHOICE_FROM_FILE);
	}
	
	/**
	 * Does nothing if showDialog has never created the dialog.
	 */
	public void closeDialog(){
		if(dialog != null){
			dialog.dismiss();
		}
	}
	

	/**
	 * Builds one attachment row that shows the file name. Its scan view gets an OnItemListener
	 * that holds both the file and the row itself.
	 */
	public View getView(final File file){

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(ResourceIDFinder.getResLayoutID("upload_attach_item"), null);
		TextView valueText = (TextView) view.findViewById(ResourceIDFinder.getResIdID("value"));
		ImageView icon = (ImageView) view.findViewById(ResourceIDFinder.getResIdID("type_icon"));
		TextView scanText = (TextView) view.findViewById(ResourceIDFinder.getResIdID("scan"));
		valueText.setText(file.getName());
		scanText.setOnClickListener(new OnItemListener(FeedBackActivity.this,file,view));
		return view;
	
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intentActivityResult) {
		super.onActivityResult(requestCode, resultCode, intentActivityResult);
		// -1 is Activity.RESULT_OK, so a cancelled pick or capture adds nothing.
		if (resultCode == -1) {
			File file = null;
			switch (requestCode) {
			case CHOICE_FROM_FILE:
				if (intentActivityResult!=null) {
					String path = FilePathUtils.getPath(FeedBackActivity.this,
							intentActivityResult.getData());
					file = ByteArrayUtil.needFile(path);
				}
				break;
			case TAKE_PHOTO:
				// picFile is null if capturePicture never ran and no saved path was restored.
				if (picFile == null) {
					break;
				}
				String path = picFile.getAbsolutePath();
				file = ByteArrayUtil.needFile(path);
				break;
			default:
				break;
			}
			// The file goes into files and into the container as a row in the same step, keeping
			// the list and the visible rows in step.
			if (file != null&&file.exists()) {
				files.add(file);
				imgContainerLayout.setVisibility(View.VISIBLE);
				imgContainerLayout.addView(getView(file), params);
			}
		}

	}

	@Override
	public void onClick(View view) {

		if (view == imgBack) {
			finish();
		} else if (view == tvSubmit) {
			// Empty text blocks submission. With files, uploading runs on a background thread and
			// the handler later calls dealContent through message 3; otherwise the content is
			// submitted straight away.
			if(etContent.getText().toString().length( )<1){
				MessageBox messageBox = new MessageBox(this);
				messageBox.setTitle("温馨提示").setMessage("反馈内容不能为空").setButton1("确定", null).show();
			}else if(files.size() > 0){
				showDialog("正在上传附件，请稍后...");
				new UploadImageThread(this,files).start();
			}else{
				dealContent();
			}
		} else if (view == imgChoiceImg) {
			new ActionSheetDialog(this).builder().setCancelable(true)
					.setCanceledOnTouchOutside(true)
					.addSheetItem("相机", SheetItemColor.Blue, new OnSheetItemClickListener() {
						@Override
						public void onClick(int which) {
							// The count is checked before the camera or gallery is launched, so
							// with five files one more can be added, giving six at most.
							if(files.size() < 6){
								capturePicture();
							}else{
								Toast.makeText(FeedBackActivity.this, "文件数不能超过6个", Toast.LENGTH_LONG).show();
							}
						}
					})
					.addSheetItem("相册", SheetItemColor.Blue, new OnSheetItemClickListener() {
								@Override
								public void onClick(int which) {
									if(files.size() < 6){
										chooseFile();
									}else{
										Toast.makeText(FeedBackActivity.this, "文件数不能超过6个", Toast.LENGTH_LONG).show();
									}
								}
							}).show();
		}
	}

	/**
	 * Creates the dialog once and reuses it. If it is already showing, the new message is not
	 * applied.
	 */
	public void showDialog(String message){
		if(dialog == null){
			dialog = new ProgressDialogView(FeedBackActivity.this);
		}
		if(!dialog.isShowing()){
			dialog.show();
			dialog.setText(message);
		}
		
	}
	
}
