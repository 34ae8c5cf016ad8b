/*
 * Holds a row for a finished download and handles its three buttons. The download button launches
 * the installed game or installs the downloaded file, the detail button opens the game's detail
 * screen, and the delete button removes the item. Each handler records an analytics event, tagged
 * with the chosen action or with path "downloaded", and passes the work to DownloadUtil or to
 * inherited helpers. DownloadedViewHolder$$ViewInjector fills the view fields and wires these
 * handlers.
 */
package cn.com.obvotor.gamestore.app.holder;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.obvotor.gamestore.api.statistics.AnalyticsUtil;
import cn.com.obvotor.gamestore.api.tools.DownloadUtil;
import cn.com.obvotor.gamestore.app.widget.listener.OnRecyItemClickListener;
import cn.com.obvotor.gamestore.app.widget.listener.OnRecyItemLongClickListener;

import java.util.HashMap;

public class DownloadedViewHolder extends DownloadViewHolder {

    public ImageView ivIcon;
    public TextView txtName;
    public TextView txtVersion;
    public Button btnDownload;
    public View pnlMenu;
    public Button btnDetail;
    public Button btnDel;

    public DownloadedViewHolder(View itemView, OnRecyItemClickListener itemClickListener, OnRecyItemLongClickListener longClickListener) {
        super(itemView, itemClickListener, longClickListener);
    }

    public void clickDownload(View view) {
        Context context = view.getContext();
        HashMap<String, String> eventValues = new HashMap<String, String>();
        // The installed copy is launched only when its version is at least the game's version
        // code. An older or absent install falls through to installing the file stored for the
        // download URL.
        if (DownloadUtil.isPackageVersionAtLeast(context, game.getPackageName(), game.getVersionNumberCode())) {
            DownloadUtil.launchPackage(context, game.getPackageName());
            eventValues.put("event", "startgame");
        } else {
            DownloadUtil.installDownloadedFile(context, game.getDownloadUrl(), game.getUnZipLength());
            eventValues.put("event", "install");
        }
        AnalyticsUtil.trackEvent(context, "menu_download_del", eventValues);
    }

    public void clickDetail(View view) {
        HashMap<String, String> values = new HashMap<String, String>();
        values.put("path", "downloaded");
        AnalyticsUtil.trackEvent(view.getContext(), "menu_download_detail", values);
        openGameDetailActivity(view.getContext());
    }

    public void clickDel(View view) {
        HashMap<String, String> values = new HashMap<String, String>();
        values.put("path", "downloaded");
        AnalyticsUtil.trackEvent(view.getContext(), "menu_download_del", values);
        // Deletion works on the inherited info, data and adapter fields, so those must be set for
        // this row before the button is clicked.
        delItem(view.getContext(), info, data,adapter);
    }

}
