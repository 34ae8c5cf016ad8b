/*
 * Feeds an adapter view with picked image URIs followed by an add tile. When the list is empty,
 * the only cell is the add tile stretched to the display width. While fewer than three images are
 * held, the tile follows them at content width; at exactly three it is left out. Remove and add
 * taps are forwarded through OnImageAttachment, which decides what to change.
 */
package cn.com.obvotor.gamestore.app.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.tools.CommonUtils;
import cn.com.obvotor.gamestore.api.tools.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class ImageAttachmentAdapter extends BaseAdapter implements View.OnClickListener {
	private OnImageAttachment listener;
	private LayoutInflater inflater;
	private Context context;
	private List<Uri> images;

	/**
	 * A single add tile reused by every getView call that needs it, created on first use by
	 * initAddView.
	 */
	private View addView;

	// cached values

	private int edgeMargin;
	/**
	 * edgeMargin pads the outer ends of the strip and itemSpacing separates cells; both are read
	 * once, in pixels, from dimension resources.
	 */
	private int itemSpacing;

	private FrameLayout.LayoutParams fullWidthParams;
	private FrameLayout.LayoutParams wrapParams;

	public ImageAttachmentAdapter(Context context, OnImageAttachment listener) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.listener = listener;

		edgeMargin = this.context.getResources().getDimensionPixelOffset(R.dimen.spacing_normal);
		itemSpacing = this.context.getResources().getDimensionPixelOffset(R.dimen.spacing_small);
	}

	private View getItemView(int position, View convertView) {
		ViewHolder holder;

		// The add tile carries no tag, so when it is offered for reuse it fails this test and a
		// fresh image cell is inflated instead.
		if (convertView == null || convertView.getTag() == null) {
			convertView = inflater.inflate(R.layout.item_image_attachment, null);
			holder = new ViewHolder();

			holder.itemView = convertView.findViewById(R.id.item);
			holder.layoutParams = (FrameLayout.LayoutParams) holder.itemView.getLayoutParams();

			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.removeButton = (ImageView) convertView.findViewById(R.id.remove);
			holder.removeButton.setOnClickListener(this);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Set on every bind, not only at inflation, because a recycled cell can show a different
		// position; onClick reads it back to report which image to remove.
		holder.removeButton.setTag(position);

		ImageUtil.loadImageDefault(holder.image, images.get(position).toString());

		// Only the first cell gets the edge margin on its left; every cell gets itemSpacing on its
		// right.
		if (position == 0) {
			holder.layoutParams.leftMargin = edgeMargin;
			holder.layoutParams.rightMargin = this.itemSpacing;
		} else if (position == getCount() - 1) {
			holder.layoutParams.leftMargin = 0;
			holder.layoutParams.rightMargin = this.itemSpacing;
		} else {
			holder.layoutParams.leftMargin = 0;
			holder.layoutParams.rightMargin = this.itemSpacing;
		}

		holder.itemView.setLayoutParams(holder.layoutParams);

		return convertView;
	}

	private View getAddView(boolean fullWidth) {
		if (addView == null)
			initAddView();

		// The margins changed below belong to the inner add_image view, not to the tile's own
		// layout.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) addView.findViewById(R.id.add_image).getLayoutParams();
		// Full width is used when there are no images: a display-wide tile with no margins.
		// Otherwise the tile wraps its content, with itemSpacing before it and edgeMargin at the
		// strip's end.
		if (fullWidth) {
			addView.setLayoutParams(fullWidthParams);

			params.leftMargin = 0;
			params.rightMargin = 0;
		} else {
			addView.setLayoutParams(wrapParams);

			params.leftMargin = itemSpacing;
			params.rightMargin = edgeMargin;
		}
		addView.findViewById(R.id.add_image).setLayoutParams(params);

		return addView;
	}

	private void initAddView() {
		addView = inflater.inflate(R.layout.item_add_image, null);
		addView.findViewById(R.id.add_image).setOnClickListener(this);

		// Display width in pixels from CommonUtils, so the empty-state tile spans the whole
		// screen.
		int width = CommonUtils.getDisplayWidth(context);
		fullWidthParams = new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
		wrapParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	public void removeImage(int position) {
		// Later images shift down one place; the notify call rebinds the cells so each remove
		// button's tag gets its new position.
		images.remove(position);
		notifyDataSetChanged();
	}

	public void addImages(List<Uri> values) {
		if (images == null)
			images = new ArrayList<Uri>(3);

		images.addAll(values);
		notifyDataSetChanged();
	}

	public boolean hasNoImages() {
		return images == null || images.size() == 0;
	}

	public Uri getImage(int position) {
		return images != null && images.size() > 0 ? images.get(position) : null;
	}

	public boolean isFull() {
		return images != null && images.size() == 3;
	}

	public List<Uri> getImages() {
		return images;
	}

	@Override
	public int getCount() {
		// Example: no images gives 1 (the add tile only); two images give 3 (two images plus the
		// add tile at position 2); three images give 3, with no add tile.
		return hasNoImages() ? 1 : isFull() ? images.size() : images.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return getImage(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The same three cases as getCount: the add tile alone, images only, or images with the
		// add tile at position images.size().
		return hasNoImages() ? getAddView(true) : isFull() ? getItemView(position, convertView) : position == images.size() ? getAddView(false) : getItemView(position, convertView);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.remove:
				// The tag is the position set in getItemView; the adapter does not remove the
				// image itself and leaves that to the listener.
				int position = (Integer) v.getTag();
				listener.onImageRemove(position);
				break;
			case R.id.add_image:
				listener.onAddClick();
				break;
		}
	}

	private static class ViewHolder {
		View itemView;
		FrameLayout.LayoutParams layoutParams;
		ImageView image;
		ImageView removeButton;
	}

	public interface OnImageAttachment {
		void onImageRemove(int position);

		void onAddClick();
	}
}
