/*
 * Holds a row for an unfinished download, whose download button toggles the transfer. Both
 * branches are keyed by the inherited info's URL: pausing goes through DownloadHelper and
 * restarting goes through DownloadUtil. The detail and delete buttons behave as in the
 * finished-download holder but tag their analytics events with path "downloading". The handlers
 * rely on inherited info, data and adapter state for the row. DownloadingViewHolder$$ViewInjector
 * assigns the view fields and listeners.
 */
package cn.com.obvotor.gamestore.app.holder;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.obvotor.gamestore.api.statistics.AnalyticsUtil;
import cn.com.obvotor.gamestore.api.tools.DownloadUtil;
import cn.com.obvotor.gamestore.app.widget.listener.OnRecyItemClickListener;
import cn.com.obvotor.gamestore.app.widget.listener.OnRecyItemLongClickListener;

import com.obvotor.library.ngdsdownload.DownloadHelper;

import java.util.HashMap;

public class DownloadingViewHolder extends DownloadViewHolder {

    public ImageView ivIcon;
    public TextView txtSize;
    public TextView txtName;
    public TextView txtStatus;
    public TextView txtTime;
    public ProgressBar progress;
    public Button btnDownload;
    public View pnlMenu;
    public Button btnDetail;
    public Button btnDel;

    public DownloadingViewHolder(View itemView, OnRecyItemClickListener itemClickListener, OnRecyItemLongClickListener longClickListener) {
        super(itemView, itemClickListener, longClickListener);
    }

    public void clickDownload(View view) {
        Context context = view.getContext();
        HashMap<String, String> eventValues = new HashMap<String, String>();
        // An active or queued download is paused, anything else is started again
        if (info.isRunning() || info.isPending()) {
            DownloadHelper.getInstance(context).pauseDownload(info.getUrl());
            eventValues.put("event", "pause");
        } else {
            DownloadUtil.startDownload(context, info.getUrl());
            eventValues.put("event", "restar");
        }
        // The event is logged after the action, under one event name for both branches, and its
        // value records which branch ran.
        AnalyticsUtil.trackEvent(context, "click_download_btn", eventValues);
    }

    public void clickDetail(View view) {
        HashMap<String, String> values = new HashMap<String, String>();
        values.put("path", "downloading");
        AnalyticsUtil.trackEvent(view.getContext(), "menu_download_detail", values);
        openGameDetailActivity(view.getContext());
    }

    public void clickDel(View view) {
        HashMap<String, String> values = new HashMap<String, String>();
        values.put("path", "downloading");
        AnalyticsUtil.trackEvent(view.getContext(), "menu_download_del", values);
        // This is the same deletion call as in the finished-download holder, so info, data and
        // adapter must be set for this row.
        delItem(view.getContext(), info, data, adapter);
    }
}
