/*
 * Shows a list of help-center posts: either the posts of one category whose id comes in the
 * intent, or, with no id, the full post list once a request header string is in place. onCreate
 * finds the layout by name, then initWidgets binds the views and initData starts loading; every
 * network callback refills the shared list, refreshes the adapter and closes the progress dialog
 * opened by showDialog. When no header string is stored yet, initData first posts the stored
 * user's credentials, builds a Base64 "appid/jwttoken:token" string, saves it and the user in
 * KF5Application, and only then calls sendRequest. Tapping the reminder bar opens the search box,
 * submitting runs a query search, and tapping a row opens the details screen with that post's id
 * and title.
 */
package com.valvavia.kf5sdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.valvavia.adapter.PostAdapter;
import com.valvavia.api.OnLoadDataListener;
import com.valvavia.app.KF5Application;
import com.valvavia.internet.HttpParamsUtils;
import com.valvavia.internet.NetCloud;
import com.valvavia.internet.SDKInterface;
import com.valvavia.model.MessageStatus;
import com.valvavia.model.Post;
import com.valvavia.model.User;
import com.valvavia.model.UserInfo;
import com.valvavia.modelservice.EntityBuilder;
import com.valvavia.utils.ResourceIDFinder;
import com.valvavia.utils.Utils;
import com.valvavia.view.MessageBox;
import com.valvavia.view.ProgressDialogView;
import com.loopj.android.http.Base64;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class HelpCenterTypeChildActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Used both to find the layout resource and to name the layout in the missing-id toasts.
	 */
	private String layoutName = "activity_help_center";
	private ListView listview;// 帮助中心列表
	private TextView tvConnectUs;// 链接我们
	private ImageView imgBack;// 返回
	private TextView title;
	private TextView tvSearch;// 提交内容按钮
	private EditText etSearchContent;// 搜索内容
	/**
	 * The adapter keeps this same list, so each load clears and refills it instead of replacing
	 * it, then calls notifyDataSetChanged.
	 */
	List<Post> list;
	PostAdapter adapter;
	private ProgressDialogView dialog;
	private RelativeLayout searchContentLayout;

	private LinearLayout reminderLayout;

	/**
	 * Only set in the login branch of initData, just before the user request, so the callback can
	 * put it in front of the token.
	 */
	String app_id;

	/**
	 * Case 1 expects msg.obj to be a JSON string with a "posts" array; case 10000 expects a JSON
	 * string with a "user" object and builds the same header string as the login callback in
	 * initData.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 1:
				closeDialog();
				try {
					JSONArray array = JSONObject.parseObject((String) msg.obj).getJSONArray("posts");
					list.clear();
					for (int i = 0; i < array.size(); i++) {
						Post post = EntityBuilder.buildPost(array.getJSONObject(i));
						list.add(post);
					}
					adapter.notifyDataSetChanged();
				} catch (JSONException e) {
				}
				break;

			// 生成临时token
			case 10000:

				JSONObject jsonObj = JSONObject.parseObject(msg.obj.toString());

				if (jsonObj != null) {
					JSONObject jsonObject = jsonObj.getJSONObject("user");
					if (jsonObject != null) {
						User user = EntityBuilder.buildUser(jsonObject);
						String jwttoken = user.getJwtToken();
						StringBuilder tempBase = new StringBuilder();
						// For example, app id "a1" and token "t" give "a1/jwttoken:t", which is
						// then Base64 encoded with NO_WRAP so the result has no line breaks.
						tempBase.append(app_id).append("/jwttoken:").append(jwttoken);
						String base64_two = Base64.encodeToString(tempBase.toString().getBytes(), Base64.NO_WRAP); // 拼接后的base64接口请求头验证
						KF5Application.getInstance().setBaseString(base64_two);
						KF5Application.getInstance().setUser(user);
					} else {
						closeDialog();
						new MessageBox(HelpCenterTypeChildActivity.this).setTitle("温馨提示").setMessage(jsonObj.getString("message"))
								.setButton1("确定", null).show();
					}
				}

				break;

			default:
				break;
			}
		}
	};

	/**
	 * The list and adapter are created before any request so the callbacks have something to fill;
	 * this needs listview already bound by initWidgets.
	 */
	private void initData() {
		showDialog("正在加载...");
		list = new ArrayList<Post>();
		adapter = new PostAdapter(list, this);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
		// 请求该分类的全部列表
		if (getIntent().getStringExtra("id") != null) {
			// With a category id, only that category's documents are requested and no header
			// string is built here.
			NetCloud.INSTANCE.sendGetRequest(this, SDKInterface.getDocumentList(getIntent().getStringExtra("id")), new OnLoadDataListener() {
				@Override
				public void onLoadData(MessageStatus status) {
					// An error status of 0 means success; any other value shows the server's
					// message instead.
					if (status.getErrorStatus() == 0) {
						closeDialog();
						try {
							JSONObject jsonObject = status.getJsonObject();
							if (jsonObject != null) {
								JSONArray array = jsonObject.getJSONArray("posts");
								list.clear();
								if (array != null) {
									for (int i = 0; i < array.size(); i++) {
										Post post = EntityBuilder.buildPost(array.getJSONObject(i));
										list.add(post);
									}
									adapter.notifyDataSetChanged();
								}
							}
						} catch (JSONException e) {
						}
					} else {
						closeDialog();
						new MessageBox(HelpCenterTypeChildActivity.this).setTitle("温馨提示").setMessage(status.getMessage())
								.setButton1("确定", null).show();
					}
				}

			});

		} else {
			String base = KF5Application.getInstance().getBaseString();
			// A null or empty stored header string means the user must be fetched first to get a
			// JWT token.
			if (!TextUtils.equals(base, null) && !TextUtils.equals(base, "")) {
				sendRequest();
			} else {
				UserInfo userInfo = KF5Application.getInstance().getPerson();
				RequestParams params = new RequestParams();
				if (userInfo != null) {
					params.put("email", userInfo.getEmail());
					params.put("password", userInfo.getPassword());
					params.put("appid", userInfo.getApp_id());
					// Saved in the field because the callback below reads it after this method has
					// returned.
					app_id = userInfo.getApp_id();
					// A TreeMap keeps the keys in sorted order (appid, email, password) when
					// HttpParamsUtils turns them into request parameters.
					TreeMap<String, String> treeMap = new TreeMap<String, String>();
					treeMap.put("email", userInfo.getEmail());
					treeMap.put("password", userInfo.getPassword());
					treeMap.put("appid", userInfo.getApp_id());
					NetCloud.INSTANCE.sendPostRequest(this, SDKInterface.getUser(), HttpParamsUtils.getParams(treeMap),
							new OnLoadDataListener() {
								@Override
								public void onLoadData(MessageStatus status) {
									if (status.getErrorStatus() == 0) {
										try {
											JSONObject jsonObj = status.getJsonObject();

											if (jsonObj != null) {
												JSONObject jsonObject = jsonObj.getJSONObject("user");
												if (jsonObject != null) {
													User user = EntityBuilder.buildUser(jsonObject);
													String jwttoken = user.getJwtToken();
													StringBuilder tempBase = new StringBuilder();
													tempBase.append(app_id).append("/jwttoken:").append(jwttoken);
													String base64_two = Base64.encodeToString(tempBase.toString().getBytes(), Base64.NO_WRAP); // 拼接后的base64接口请求头验证
													KF5Application.getInstance().setBaseString(base64_two);
													KF5Application.getInstance().setUser(user);
													// Runs only after the header string and the user
													// have been stored in KF5Application.
													sendRequest();
												}
											}
										} catch (JSONException e) {
										}
									} else {
										closeDialog();
										new MessageBox(HelpCenterTypeChildActivity.this).setTitle("温馨提示").setMessage(status.getMessage())
												.setButton1("确定", null).show();
									}
								}
							});
				}
			}
		}
	}

	/**
	 * Each view id is looked up by name, and an id of 0 means the layout lacks it; a toast names
	 * the missing id and its expected type, and the nested else chain stops there, so every view
	 * after it stays null.
	 */
	private void initWidgets() {
		int listview_resid = ResourceIDFinder.getResIdID("help_center_listview");
		if (listview_resid == 0) {
			Utils.showIDToast(HelpCenterTypeChildActivity.this, layoutName, "help_center_listview", "ListView");
		} else {
			listview = (ListView) this.findViewById(listview_resid);
			int connect_us = ResourceIDFinder.getResIdID("help_center_connect_us");
			if (connect_us == 0) {
				Utils.showIDToast(HelpCenterTypeChildActivity.this, layoutName, "help_center_connect_us", "TextView");
			} else {
				tvConnectUs = (TextView) findViewById(connect_us);
				tvConnectUs.setOnClickListener(this);
				int return_id = ResourceIDFinder.getResIdID("return_img");
				if (return_id == 0) {
					Utils.showIDToast(HelpCenterTypeChildActivity.this, layoutName, "return_img", "ImageView");
				} else {
					imgBack = (ImageView) findViewById(return_id);
					imgBack.setOnClickListener(this);
					int reminder_layout_id = ResourceIDFinder.getResIdID("serch_reminder_layout");
					if (reminder_layout_id == 0) {
						Utils.showIDToast(HelpCenterTypeChildActivity.this, layoutName, "serch_reminder_layout", "LinearLayout");
					} else {
						reminderLayout = (LinearLayout) findViewById(reminder_layout_id);
						reminderLayout.setOnClickListener(this);
						int relativelayout_id = ResourceIDFinder.getResIdID("search_layout_content");
						if (relativelayout_id == 0) {
							Utils.showIDToast(HelpCenterTypeChildActivity.this, layoutName, "search_layout_content", "RelativeLayout");
						} else {
							searchContentLayout = (RelativeLayout) findViewById(relativelayout_id);
							int submit_textview_id = ResourceIDFinder.getResIdID("submit_textview");
							if (submit_textview_id == 0) {
								Utils.showIDToast(HelpCenterTypeChildActivity.this, layoutName, "submit_textview", "TextView");
							} else {
								tvSearch = (TextView) findViewById(submit_textview_id);
								tvSearch.setOnClickListener(this);
								int edittext_id = ResourceIDFinder.getResIdID("search_content_edittext");
								if (edittext_id == 0) {
									Utils.showIDToast(HelpCenterTypeChildActivity.this, layoutName, "search_content_edittext", "EditText");
								} else {
									etSearchContent = (EditText) findViewById(edittext_id);
									int title_id = ResourceIDFinder.getResIdID("title");
									if (title_id == 0) {
										Utils.showIDToast(HelpCenterTypeChildActivity.this, layoutName, "title", "TextView");
									} else {
										title = (TextView) findViewById(title_id);
										// The screen title comes from the intent's "title" extra,
										// or a default list title when none is given.
										if (!TextUtils.equals(getIntent().getStringExtra("title"), null)) {
											title.setText(getIntent().getStringExtra("title"));
										} else {
											title.setText("文档列表");
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Loads the full post list; unlike the category callback in initData, the list is cleared only
	 * when the response actually has a "posts" array.
	 */
	final void sendRequest() {

		NetCloud.INSTANCE.sendGetRequest(this, SDKInterface.getPostsList(), new OnLoadDataListener() {
			@Override
			public void onLoadData(MessageStatus status) {
				if (status.getErrorStatus() == 0) {
					closeDialog();
					try {
						JSONObject jsonObject = status.getJsonObject();
						if (jsonObject != null) {

							JSONArray array = jsonObject.getJSONArray("posts");

							if (array != null) {
								list.clear();
								for (int i = 0; i < array.size(); i++) {
									Post post = EntityBuilder.buildPost(array.getJSONObject(i));
									list.add(post);
								}
								adapter.notifyDataSetChanged();
							}
						}
					} catch (JSONException e) {
					}
				} else {
					closeDialog();
					new MessageBox(HelpCenterTypeChildActivity.this).setTitle("温馨提示").setMessage(status.getMessage())
							.setButton1("确定", null).show();
				}
			}
		});
	}

	/**
	 * Does nothing when showDialog has never created a dialog.
	 */
	public void closeDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		// Views are compared by identity against the fields bound in initWidgets.
		if (v == imgBack) {
			finish();
		} else if (v == tvConnectUs) {
			startActivity(new Intent(this, FeedBackActivity.class));
		} else if (v == reminderLayout) {
			// Swaps the reminder bar for the search input.
			reminderLayout.setVisibility(View.GONE);
			searchContentLayout.setVisibility(View.VISIBLE);

		} else if (v == tvSearch) {

			// The reminder bar comes back and the search box hides as soon as a search is sent.
			reminderLayout.setVisibility(View.VISIBLE);
			searchContentLayout.setVisibility(View.GONE);
			showDialog("正在加载...");
			// The text is encoded with Uri.encode, so "a b" becomes "query=a%20b".
			NetCloud.INSTANCE.sendGetRequest(this,
					SDKInterface.getSearchPostsList("query=" + Uri.encode(etSearchContent.getText().toString())),
					new OnLoadDataListener() {
						@Override
						public void onLoadData(MessageStatus status) {
							// Only a non-null status is handled here; the error status is not
							// checked, and any "posts" array in the status's JSON replaces the
							// list.
							if (status != null) {
								closeDialog();
								try {
									JSONObject jsonObject = status.getJsonObject();
									if (jsonObject != null) {
										JSONArray array = jsonObject.getJSONArray("posts");
										if (array != null) {
											list.clear();
											for (int i = 0; i < array.size(); i++) {
												Post post = EntityBuilder.buildPost(array.getJSONObject(i));
												list.add(post);
											}
											adapter.notifyDataSetChanged();
										}
									}
								} catch (JSONException e) {
								}
							}
						}

					});
			// The query has already been read into the request URL above, so clearing the box does
			// not change this search.
			etSearchContent.setText("");

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this comes first.
		getWindow().requestFeature(getWindow().FEATURE_NO_TITLE);
		// Must run before any lookup by resource name below.
		ResourceIDFinder.init(HelpCenterTypeChildActivity.this);
		int layout_res_id = ResourceIDFinder.getResLayoutID(layoutName);
		// A positive id means the layout exists; otherwise only a toast is shown and no views or
		// data are set up.
		if (layout_res_id > 0) {
			setContentView(layout_res_id);
			initWidgets();
			initData();
		} else {
			Toast.makeText(HelpCenterTypeChildActivity.this, "名为：" + layoutName + "的布局文件不存在!\n亲检查您的代码",
					Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
		// The position maps straight to the adapter's post, whose id and title go to the details
		// screen as extras.
		Post post = adapter.getItem(position);
		Intent intent = new Intent();
		intent.putExtra("id", post.getId());
		intent.putExtra("title", post.getTitle());
		intent.setClass(HelpCenterTypeChildActivity.this, HelpCenterTypeDetailsActivity.class);
		startActivity(intent);
	}

	/**
	 * The dialog is created once and reused; the text is set only when the dialog is not already
	 * showing, so a second call while it is visible keeps the old text.
	 */
	public void showDialog(String str) {
		if (dialog == null) {
			dialog = new ProgressDialogView(this);

		}
		if (!dialog.isShowing()) {
			dialog.show();
			dialog.setText(str);
		}
	}
}
