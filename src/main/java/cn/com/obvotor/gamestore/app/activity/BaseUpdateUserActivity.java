/*
 * Lets a profile screen change the user's nickname and avatar, then saves the changes to the
 * server. The avatar popup offers the camera or the gallery; both results come back through
 * onActivityResult with request codes 1 (camera), 2 (crop) and 3 (gallery). Any image that is not
 * square and larger than 100px first goes through a crop activity. The final bitmap is written to
 * a temp JPEG held in avatarFile, and updateUser uploads that file before the profile update that
 * saveProfile sends.
 */
package cn.com.obvotor.gamestore.app.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.ApiManager;
import cn.com.obvotor.gamestore.api.interf.GameStoreApiFactory;
import cn.com.obvotor.gamestore.api.tools.DialogUtil;
import cn.com.obvotor.gamestore.api.type.CropOption;
import cn.com.obvotor.gamestore.api.type.Img;
import cn.com.obvotor.gamestore.api.type.User;
import cn.com.obvotor.gamestore.api.type.UserExtra;
import cn.com.obvotor.gamestore.app.adapter.CropOptionAdapter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import retrofit.mime.TypedFile;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public abstract class BaseUpdateUserActivity extends BaseActivity {

	/**
	 * Built lazily once by showAvatarPopup and reused. setAvatarBitmap dismisses it, so the popup
	 * must have been shown before any image result arrives.
	 */
	PopupWindow popupWindow;

	/**
	 * Non-null means the next updateUser uploads this image first. Set only by saveAvatarToTemp
	 * and never cleared here.
	 */
	private TypedFile avatarFile;

	/**
	 * Image being processed: either the camera's output file or the content URI picked from the
	 * gallery. It is the data handed to the crop intent.
	 */
	Uri cropUri;
	/**
	 * Tells the crop-dialog cancel listener whether cropUri is a file this class created and may
	 * delete.
	 */
	boolean fromCamera = false;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Kept across recreation because the activity may be destroyed while the camera or crop
		// app is in front; case 1 would otherwise crop a null URI.
		outState.putParcelable("cropUri", cropUri);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		cropUri = savedInstanceState.getParcelable("cropUri");
	}

	protected void saveAvatarToTemp(Bitmap bmp) {
		try {
			// A null directory uses the default temp directory, and each call gets a new unique
			// file name.
			File tmpFile = File.createTempFile("temp_game_store_avatar", ".jpg", null);
			FileOutputStream out = new FileOutputStream(tmpFile);
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			out.close();
			// Replaces any earlier avatar. If an IOException occurs, the previous avatarFile stays
			// in place.
			avatarFile = new TypedFile("image/jpeg", tmpFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	protected void notifyUserUpdated() {
		ApiManager.saveUserCache(this);
	}

	protected void startCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The timestamp makes each capture a new file. EXTRA_OUTPUT makes the camera write the
		// full image there, where startCrop later reads it.
		cropUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "tmp_avatar_" + String.valueOf(System.currentTimeMillis()) + ".jpg"));
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
		try {
			intent.putExtra("return-data", true);
			startActivityForResult(intent, 1);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	protected void pickImage() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		// Request code 3 leads to case 3, which inspects the picked image's size before choosing
		// to crop.
		startActivityForResult(Intent.createChooser(intent, this.getString(R.string.choose_picture)), 3);

	}

	private void startCrop() {

		ArrayList<CropOption> cropOptions = new ArrayList<CropOption>();

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setType("image/*");

		List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, 0);

		int size = list.size();

		// No installed app handles the crop action, so the user only sees a toast and no avatar is
		// set.
		if (size == 0) {
			Toast.makeText(this, this.getString(R.string.cannot_crop), Toast.LENGTH_SHORT).show();
			return;
		} else {
			intent.setData(cropUri);

			// Asks for a 200x200 square returned inline as the "data" extra, which case 2 reads.
			intent.putExtra("outputX", 200);
			intent.putExtra("outputY", 200);
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("scale", true);
			intent.putExtra("return-data", true);

			// With exactly one handler, it is launched directly and no chooser dialog is shown.
			if (size == 1) {
				Intent i = new Intent(intent);
				ResolveInfo res = list.get(0);

				i.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));

				startActivityForResult(i, 2);
			} else {
				for (ResolveInfo res : list) {
					final CropOption co = new CropOption();

					co.title = getPackageManager().getApplicationLabel(res.activityInfo.applicationInfo);
					co.icon = getPackageManager().getApplicationIcon(res.activityInfo.applicationInfo);
					co.appIntent = new Intent(intent);

					co.appIntent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));

					cropOptions.add(co);
				}

				// With two or more handlers, the user picks one from a list. The index clicked
				// maps to the same index in cropOptions.
				CropOptionAdapter adapter = new CropOptionAdapter(getApplicationContext(), cropOptions);

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.crop_with_choose);
				builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						startActivityForResult(cropOptions.get(item).appIntent, 2);

					}
				});

				builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						if (cropUri != null) {
							// Only a camera capture is a file owned here. A gallery pick is left
							// untouched, but cropUri is cleared in both cases.
							if (fromCamera) {
								new File(cropUri.getPath()).delete();
							}
							cropUri = null;
						}
					}
				});

				AlertDialog alert = builder.create();

				alert.show();
			}
		}
	}

	Observable<User> updateUser(final UserExtra userExtra) {

		// When an avatar is pending, it is uploaded first and the returned src overwrites
		// userExtra's avatar before the update call. Otherwise the update is sent with whatever
		// avatar src the caller set.
		if (avatarFile != null) {
			return ApiManager.uploadImage(avatarFile).flatMap(new Func1<Img, Observable<User>>() {

				@Override
				public Observable<User> call(Img img) {
					userExtra.setAvatarSrc(img.getSrc());
					return ApiManager.updateUser(userExtra);
				}

			});
		}
		return ApiManager.updateUser(userExtra);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored entirely, leaving cropUri and the popup as they
		// were.
		if (resultCode == RESULT_OK) {
			Bundle extras = null;
			Bitmap photo = null;
			switch (requestCode) {
			// from pick camera
			case 1:
				fromCamera = true;

				startCrop();
				break;
			// from crop
			case 2:
				// The crop app returns the bitmap inline because "return-data" was set. If no
				// extras come back, no avatar is set.
				extras = data.getExtras();
				if (extras != null) {
					photo = extras.getParcelable("data");
					setAvatarBitmap(photo);
				}

				break;
			// from choose photo
			case 3:
				cropUri = data.getData();

				fromCamera = false;

				try {
					InputStream inputStream = getContentResolver().openInputStream(cropUri);
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					// Bounds-only decode reads the dimensions without allocating pixels.
					BitmapFactory.decodeStream(inputStream, null, options);
					inputStream.close();

					int w = options.outHeight;
					int h = options.outWidth;

					// only a square image larger than 100px is used without cropping
					if (w <= 100 || h != w) {
						startCrop();
						return;
					}

					// For example, a 300x300 pick reaches this point and is used as is, while
					// 300x200 or 80x80 is sent to crop instead.
					options = new BitmapFactory.Options();
					options.inPreferredConfig = Bitmap.Config.ARGB_8888;
					// Reopened because the bounds decode already consumed the first stream.
					inputStream = getContentResolver().openInputStream(cropUri);
					setAvatarBitmap(BitmapFactory.decodeStream(inputStream, null, options));
					inputStream.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			}
		}
	}

	protected void setAvatarBitmap(Bitmap bmp) {
		saveAvatarToTemp(bmp);
		// Throws if popupWindow was never created, so callers rely on showAvatarPopup having run.
		popupWindow.dismiss();
	}

	protected void showAvatarPopup(View parentView) {
		// The view and click listeners are created only on the first call; later calls just show
		// the same popup again.
		if (popupWindow == null) {
			LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

			View contentView = layoutInflater.inflate(R.layout.view_avatar_popup, null);
			popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);

			contentView.findViewById(R.id.a_v_a_p_to_camera).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					startCamera();
				}
			});

			contentView.findViewById(R.id.a_v_a_p_to_musicstore).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					pickImage();
				}
			});

			contentView.findViewById(R.id.a_v_a_p_cancel).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
				}
			});

			// A background drawable combined with outside touch lets a tap outside the popup
			// dismiss it.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setOutsideTouchable(true);
		}

		popupWindow.update();
		popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
	}

	protected void saveProfile(String nickName) {
		final UserExtra userExtra = new UserExtra();

		userExtra.setNickName(nickName);

		// Checked after setting, so a null or empty nickname stops the save with a toast.
		if (TextUtils.isEmpty(userExtra.getNickName())) {
			showToast(getString(R.string.nick_name_cannot_be_empty));
			return;
		}

		// True when there is no cached user or the nickname differs from it; for example, "Ann"
		// versus a cached "Ann" gives false.
		boolean needUpdate = GameStoreApiFactory.user == null
				|| !userExtra.getNickName().equals(GameStoreApiFactory.user.getNickName());

		// Nothing changed and no new avatar, so the screen closes without a network call.
		if (!needUpdate && avatarFile == null) {
			finish();
			return;
		}

		if (GameStoreApiFactory.user != null) {
			// Carries the current avatar src so an update without a new image keeps it.
			userExtra.setAvatarSrc(GameStoreApiFactory.user.getAvatarSrc());
		}
		final ProgressDialog dialog = DialogUtil.createProgressDialog(this, R.string.waiting);
		dialog.show();
		// Results are delivered on the main thread because the callbacks dismiss dialogs and
		// finish the activity.
		updateUser(userExtra).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<User>() {

			@Override
			public void call(User user) {
				dialog.dismiss();
				// Replaces the shared cached user before notifyUserUpdated persists it.
				GameStoreApiFactory.user = user;
				notifyUserUpdated();
				finish();
			}

		}, new Action1<Throwable>() {

			@Override
			public void call(Throwable t) {
				dialog.dismiss();
				// On failure the activity stays open with its edits intact, so the user can retry.
				showToast(t.toString());
			}
		});
	}
}
