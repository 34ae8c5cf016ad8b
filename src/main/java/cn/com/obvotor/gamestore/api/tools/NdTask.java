/*
 * Base AsyncTask that shows an optional progress dialog while it runs and hands the result to one
 * of two subclass hooks. The dialog exists only when a context and a positive string resource id
 * are given, and it swallows back and search keys. When the task finishes, a GameStoreException
 * result goes to doFail, and any other result, null included, goes to doSuccess.
 */
package cn.com.obvotor.gamestore.api.tools;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.view.KeyEvent;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.exception.GameStoreException;

public abstract class NdTask extends AsyncTask<Object, Integer, Object> {

	protected ProgressDialog mPd = null;

	protected Context mContext;

	protected int mResID = 0;

	public NdTask(Context context, int res_id) {
		mContext = context;
		mResID = res_id;

		if (mContext != null && res_id > 0) {
			mPd = new ProgressDialog(mContext,
					R.style.loading_dialog);
			mPd.setCancelable(false);

			// swallow back and search keys while loading
			mPd.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					switch (event.getKeyCode()) {
					case KeyEvent.KEYCODE_BACK:
						return true;
					case KeyEvent.KEYCODE_SEARCH:
						return true;
					default:
						return false;
					}
				}
			});

			mPd.setMessage(mContext.getResources().getString(res_id));
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		if (mPd != null) {
			mPd.show();
		}
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(Object result) {
		try {
			super.onPostExecute(result);
			// A cancelled task calls neither hook.
			if (!isCancelled()) {
				if (mPd != null && mPd.isShowing()) {
					mPd.dismiss();
				}

				if (result != null && result instanceof GameStoreException) {
					doFail((GameStoreException) result);
				} else {
					doSuccess(result);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected abstract void doFail(GameStoreException ex);

	protected abstract void doSuccess(Object result);

	private void cancelTask() {
		if (mPd != null && mPd.isShowing()) {
			mPd.dismiss();
		}
		this.cancel(true);
	}

	@SuppressLint("NewApi")
	public void executeByVersion(Object... params) {
		// executeOnExecutor exists from API 11, where plain execute runs tasks one at a time;
		// older versions use execute.
		if (Build.VERSION.SDK_INT >= 11) {
			this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
		} else {
			this.execute(params);
		}
	}
}
