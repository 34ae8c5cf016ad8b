/*
 * Extends TrailerAdapter for the user's own trailers: holders are MyTrailerViewHolder objects
 * wired to a MyTrailerItemClickListener. After the parent binds a row, the subscribe button is
 * restyled: blue for trailers that are online, and a reserve state label with its colors
 * otherwise. The adapter also keeps its own reference to the last non-null download map given to
 * it.
 */
package cn.com.obvotor.gamestore.app.adapter;

import android.content.Context;
import android.view.View;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.type.Trailer;
import cn.com.obvotor.gamestore.app.holder.MyTrailerViewHolder;
import cn.com.obvotor.gamestore.app.holder.RecyViewHolder;
import cn.com.obvotor.gamestore.app.holder.TrailerViewHolder;
import cn.com.obvotor.gamestore.app.widget.listener.OnRecyItemClickListener;

import com.obvotor.library.ngdsdownload.DownloadInfo;

import java.util.HashMap;
import java.util.List;

public class MyTrailerAdapter extends TrailerAdapter {
	protected OnRecyItemClickListener itemClickListener2 = new MyTrailerItemClickListener(this);

	private HashMap<String, DownloadInfo> downloadInfos2 = new HashMap<String, DownloadInfo>();

	public MyTrailerAdapter(List<Trailer> trailers) {
		super(trailers);
	}

	@Override
	protected RecyViewHolder createViewHolder(View root) {
		// Both holder factories route to newViewHolder2, so whichever one the parent calls, rows
		// get itemClickListener2 rather than the parent's listener.
		return newViewHolder2(root);
	}

	@Override
	protected void bindTrailer(TrailerViewHolder holder, Trailer trailer, int position, int section, int firstPosition) {
		super.bindTrailer(holder, trailer, position, section, firstPosition);
		Context context = holder.btnSubscribe.getContext();
		// Online trailers keep whatever text the parent set; only the background and text color
		// change.
		if (trailer.isOnline()) {
			holder.btnSubscribe.setBackgroundResource(R.drawable.btn_blue_right);
			holder.btnSubscribe.setTextColor(context.getResources().getColor(R.color.btn_blue_right));
		} else {
			holder.btnSubscribe.setText(holder.getTrailerStatus(context, trailer.isReserved()));
			holder.btnSubscribe.setTextColor(context.getResources().getColorStateList(R.color.reserve));
		}
	}

	@Override
	public void setDownloadInfos(HashMap<String, DownloadInfo> infos) {
		// A null map is ignored, leaving both this reference and the parent's map as they were.
		if (infos != null) {
			this.downloadInfos2 = infos;
			super.setDownloadInfos(infos);
		}
	}

	protected MyTrailerViewHolder newViewHolder2(View root) {
		return new MyTrailerViewHolder(root, itemClickListener2, null);
	}

	@Override
	protected TrailerViewHolder newViewHolder(View root) {
		return newViewHolder2(root);
	}
}
