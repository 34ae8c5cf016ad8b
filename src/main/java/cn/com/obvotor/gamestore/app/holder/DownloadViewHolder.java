/*
 * Row holder for one download. setDownloadData stores the download entry, its game, the shared
 * list and the adapter. delItem asks for confirmation in an AlertDialog that shows the file path,
 * and passes the actual deletion to DeleteDownloadConfirmListener; the cancel button only closes
 * the dialog. openGameDetailActivity opens the detail screen for the stored game.
 */
package cn.com.obvotor.gamestore.app.holder;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.type.Game;
import cn.com.obvotor.gamestore.app.activity.GameDetailActivity;
import cn.com.obvotor.gamestore.app.adapter.BaseRecyAdapter;
import cn.com.obvotor.gamestore.app.widget.listener.OnRecyItemClickListener;
import cn.com.obvotor.gamestore.app.widget.listener.OnRecyItemLongClickListener;

import com.obvotor.library.ngdsdownload.DownloadHelper;
import com.obvotor.library.ngdsdownload.DownloadInfo;

import java.util.List;

/**
 * 下载列表项
 *
 */
public class DownloadViewHolder extends RecyViewHolder {
    public DownloadInfo info;
    public BaseRecyAdapter adapter;
    /**
     * The list the adapter displays; on delete, the confirm listener removes the entry from
     * whichever list was passed to delItem.
     */
    public List<DownloadInfo> data;

    public DownloadViewHolder(View itemView, OnRecyItemClickListener itemClick,
            OnRecyItemLongClickListener itemLongClick) {
        super(itemView, itemClick, itemLongClick);
    }

    /**
     * Only references are stored: the list and adapter are shared with the caller, so changes the
     * caller makes to them are visible through this holder.
     */
    public void setDownloadData(DownloadInfo info, Game game, List<DownloadInfo> data,
            BaseRecyAdapter
                    adapter) {
        this.info = info;
        this.game = game;
        this.adapter = adapter;
        this.data = data;
    }

    protected void delItem(final Context context, final DownloadInfo info, final List<DownloadInfo>
            items, final BaseRecyAdapter adapter) {
        // The download URL serves as the file key for DownloadHelper, both for the path in the
        // dialog text and later in the confirm listener.
        final String fileName = info.getUrl();
        final DownloadHelper dmHelper = DownloadHelper.getInstance(context);
        // 显示删除确认对话框
        new AlertDialog.Builder(context).setMessage(context.getString(R.string.delete_history,
                dmHelper.getFilePath(fileName)))
                .setPositiveButton(android.R.string.ok,
                        new DeleteDownloadConfirmListener(this, dmHelper, fileName, items, info, adapter))
                .setNegativeButton(android.R.string.cancel, new DeleteDownloadCancelListener(this)).show();
    }

    protected void openGameDetailActivity(Context context) {
        // Uses the game field, which setDownloadData assigns, so call that method first.
        context.startActivity(GameDetailActivity.newIntent(context, game));
    }
}
