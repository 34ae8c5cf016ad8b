/*
 * Binds each Game in an update list to a GameUpdateViewHolder. Each row gets the name, the update
 * date, the icon, a version line, a download button label and an update description that can be
 * cut off. The version line compares the installed package's version with the offered one. The
 * button label comes from the download record keyed by the game's download URL. Whether the "more"
 * marker shows is decided only after the description has been laid out, and row clicks go to a
 * GameUpdateItemClickListener that reads this adapter's items.
 */
package cn.com.obvotor.gamestore.app.adapter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.Layout;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewTreeObserver;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.tools.ImageUtil;
import cn.com.obvotor.gamestore.api.tools.TimeUtil;
import cn.com.obvotor.gamestore.api.type.Game;
import cn.com.obvotor.gamestore.app.holder.GameUpdateViewHolder;
import cn.com.obvotor.gamestore.app.holder.RecyViewHolder;
import cn.com.obvotor.gamestore.app.widget.listener.OnRecyItemClickListener;

import com.obvotor.library.ngdsdownload.DownloadHelper;
import com.obvotor.library.ngdsdownload.DownloadInfo;

import java.util.List;

public class GameUpdateAdapter extends BaseRecyAdapter {
	/**
	 * One listener instance is shared by every holder this adapter creates; it looks up the
	 * clicked game in this adapter's items by position.
	 */
	private OnRecyItemClickListener itemClickListener = new GameUpdateItemClickListener(this);

	public GameUpdateAdapter(List items) {
		super(items);
	}

	@Override
	protected RecyViewHolder createViewHolder(View root) {
		return newViewHolder(root);
	}

	protected void bindGame(GameUpdateViewHolder holder, Game game, int position, int section, int firstPosition) {
		Context context = holder.txtName.getContext();

		holder.txtName.setText(game.getName());
		holder.txtTime.setText(context.getString(R.string.update_time, TimeUtil.formatDate(game.getCtime())));
		ImageUtil.loadImageAtWidth128(holder.ivIcon, game.getIconUrl());

		// Default text for a game not installed on the device: the offered version and the
		// download size only.
		String fmt = context.getString(R.string.version_update_2, game.getVersionName(), Formatter.formatFileSize(context, game.getGameSize()));
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(game.getPackageName(), PackageManager.GET_META_DATA);
			// Reached only when the package is installed; it replaces the default with the
			// installed version, the size and the offered version, in that order. A
			// NameNotFoundException leaves the two-value text in place.
			fmt = context.getString(R.string.version_update_3, pi.versionName, Formatter.formatFileSize(context, game.getGameSize()), game.getVersionName());
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		holder.txtVersion.setText(fmt);

		// A null record means nothing is stored for this download URL, so the button shows the
		// plain download label.
		DownloadInfo info = DownloadHelper.getInstance(context).getDownloadInfo(game.getDownloadUrl());
		if (info != null) {
			// Statuses 0, 1 and 4 share the continue label. A status outside 0 to 4 leaves the
			// button text as an earlier bind of this holder left it.
			switch (info.getStatus()) {
				case 0:
				case 1:
				case 4:
					holder.btnDownload.setText(R.string.download_continue);
					break;
				case 2:
					holder.btnDownload.setText(R.string.download_start);
					break;
				case 3:
					holder.btnDownload.setText(R.string.download_install);
					break;
			}
		} else {
			holder.btnDownload.setText(R.string.download);
		}

		if (TextUtils.isEmpty(game.getUpdateDesc())) {
			holder.txtUpdateDesc.setVisibility(View.GONE);
		} else {
			holder.txtUpdateDesc.setText(game.getUpdateDesc());
			holder.txtUpdateDesc.setVisibility(View.VISIBLE);
		}

		// Reset on every bind so a recycled holder does not keep the marker of an earlier row; the
		// layout listener below may turn it back on.
		holder.getTxtUpdateDescMore.setVisibility(View.GONE);
		holder.setUpdateData(info, game, this, items);

		// show the "more" marker once the description turns out to be ellipsized
		ViewTreeObserver vto = holder.txtUpdateDesc.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// getLayout() is null until the text view has been laid out, so the listener stays
				// registered until a layout exists and then removes itself, running the check once
				// per bind.
				Layout layout = holder.txtUpdateDesc.getLayout();
				if (layout != null) {
					holder.txtUpdateDesc.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					int lines = layout.getLineCount();
					// Looks only at the last laid-out line; a non-zero ellipsis count there means
					// the description was cut off, so the marker is shown.
					if (lines > 0)
						if (layout.getEllipsisCount(lines - 1) > 0)
							holder.getTxtUpdateDescMore.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	@Override
	protected void bindData(RecyViewHolder holder, Object item, int position, int section, int firstPosition) {
		// The casts require the items list to hold only Game objects; any other type throws
		// ClassCastException here.
		bindGame((GameUpdateViewHolder) holder, (Game) item, position, section, firstPosition);
	}

	protected GameUpdateViewHolder newViewHolder(View root) {
		return new GameUpdateViewHolder(root, itemClickListener, null);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_game_update;
	}
}
