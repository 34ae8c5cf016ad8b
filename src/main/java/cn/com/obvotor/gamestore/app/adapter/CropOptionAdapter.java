/*
 * ArrayAdapter that shows each CropOption as its icon and title in the crop_selector layout.
 */
package cn.com.obvotor.gamestore.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.type.CropOption;

import java.util.ArrayList;

public class CropOptionAdapter extends ArrayAdapter<CropOption> {
	private LayoutInflater inflater;
	private ArrayList<CropOption> options;

	public CropOptionAdapter(Context context, ArrayList<CropOption> options) {
		super(context, R.layout.crop_selector, options);
		// The same list is given to the base class, so getCount and the lookups in getView use one
		// list.
		this.options = options;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup group) {
		if (convertView == null) {
			// A row view is inflated only when no recycled view is given.
			convertView = inflater.inflate(R.layout.crop_selector, null);
		}
		CropOption cropOption = options.get(position);
		if (cropOption != null) {
			((ImageView) convertView.findViewById(R.id.iv_icon))
					.setImageDrawable(cropOption.icon);
			((TextView) convertView.findViewById(R.id.tv_name))
					.setText(cropOption.title);
		} else {
			convertView = null;
		}
		return convertView;
	}
}
