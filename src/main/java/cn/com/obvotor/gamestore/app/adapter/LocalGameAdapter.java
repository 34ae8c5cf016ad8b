/*
 * Reuses GameAdapter's binding for games installed on the device, then rewrites parts of each row.
 * The description shows the installed version and the download size, the button becomes a launch
 * button, the star rating is hidden, and the second name line shows getNameEn.
 */
package cn.com.obvotor.gamestore.app.adapter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Toast;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.tools.CommonUtils;
import cn.com.obvotor.gamestore.api.type.Game;
import cn.com.obvotor.gamestore.app.holder.GameViewHolder;
import cn.com.obvotor.gamestore.app.holder.RecyViewHolder;

import java.util.List;

public class LocalGameAdapter extends GameAdapter {

	public LocalGameAdapter(List<Game> items) {
		super(items);
	}

	/**
	 * Returns the installed versionName of the package, or the text "-1" when the package is not
	 * found; that value then appears in the row description.
	 */
	private String getVersionName(Context context, final String packageName){
		String version = "-1";
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
			return pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	@Override
	protected void bindData(RecyViewHolder holder, final Game game, int position, int section, int firstPosition) {
		GameViewHolder gameHolder = (GameViewHolder)holder;
		// super runs first so the changes below override what GameAdapter set on the same views.
		super.bindData(gameHolder, game, position, section, firstPosition);
		Context context = gameHolder.txtDesc.getContext();
		String versionName = getVersionName(context, game.getPackageName());
		gameHolder.txtDesc.setText(context.getString(R.string.game_info_md, versionName,
				Formatter.formatFileSize(context, game.getGameSize())));
		gameHolder.btnDownload.setText(R.string.game_launch);

		// Replaces any listener the parent binding set on this button; game is final so the click
		// handler can capture it.
		gameHolder.btnDownload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Context c = v.getContext();
				try {
					CommonUtils.launchApp(c, game.getPackageName());
				} catch (Exception e) {
					Toast.makeText(c, c.getString(R.string.no_game), Toast.LENGTH_SHORT).show();
				}
			}
		});

		gameHolder.rbStars.setVisibility(View.GONE);
		gameHolder.txtStarsTotal.setVisibility(View.GONE);
		gameHolder.txtSecondName.setVisibility(View.VISIBLE);
		gameHolder.txtSecondName.setText(game.getNameEn());

	}
}
