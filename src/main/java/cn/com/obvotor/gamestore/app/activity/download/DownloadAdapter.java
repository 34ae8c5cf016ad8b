/*
 * Base for the download list adapters: a CursorAdapter that also takes item clicks and styles rows
 * by position. A lone row gets one grouped background, the first and last rows get top and bottom
 * shapes, and those edge rows also get extra padding.
 */
package cn.com.obvotor.gamestore.app.activity.download;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CursorAdapter;

import cn.com.obvotor.gamestore.R;

public abstract class DownloadAdapter extends CursorAdapter implements
        AdapterView.OnItemClickListener {

    public DownloadAdapter(Context context, Cursor c) {
        super(context, c);
    }

    @SuppressWarnings("deprecation")
    public DownloadAdapter(Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public DownloadAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // Order matters: a single row is both first and last, so that case is tested first. With 4
        // rows, row 0 gets the top shape, row 3 the bottom, and rows 1 and 2 keep what super
        // returned.
        if (getCount() == 1) {
            view.setBackgroundResource(R.drawable.bg_download_list);
        } else if (position == 0) {
            view.setBackgroundResource(R.drawable.bg_download_list_top);
        } else if (position == getCount() - 1) {
            view.setBackgroundResource(R.drawable.bg_download_list_bottom);
        }

        // True for exactly the rows that received a background above.
        boolean setPadding = getCount() == 1 || (getCount() > 1 && (position == 0 || position == getCount() - 1));

        if (setPadding) {
            Context context = view.getContext();
            Resources r = context.getResources();
            // Padding values come from dimension resources, converted to pixels for the current
            // density.
            int left = r.getDimensionPixelSize(R.dimen.detail_item_padding_left);
            int right = r.getDimensionPixelSize(R.dimen.detail_item_padding_right);
            int top = r.getDimensionPixelSize(R.dimen.detail_item_padding_top);
            int bottom = r.getDimensionPixelSize(R.dimen.detail_item_padding_bottom);

            view.setPadding(left, top, right, bottom);
        }

        return view;
    }
}
