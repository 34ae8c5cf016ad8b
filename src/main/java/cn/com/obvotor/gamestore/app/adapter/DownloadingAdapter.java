/*
 * Shows downloads in progress. Each item is a DownloadInfo carrying a Game as JSON. DownloadHelper
 * is queried by download URL for progress, bytes downloaded, remaining time and speed. The status
 * code then picks the status text, progress source and button label. Each row's action panel is
 * toggled on tap and tracked by row id in checkedItems, as in the finished-downloads list.
 */
package cn.com.obvotor.gamestore.app.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.View;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.tools.ImageUtil;
import cn.com.obvotor.gamestore.api.tools.TimeUtil;
import cn.com.obvotor.gamestore.api.type.Game;
import cn.com.obvotor.gamestore.app.holder.DownloadingViewHolder;
import cn.com.obvotor.gamestore.app.holder.RecyViewHolder;
import cn.com.obvotor.gamestore.app.widget.listener.OnRecyItemClickListener;

import com.google.gson.Gson;
import com.obvotor.library.ngdsdownload.DownloadHelper;
import com.obvotor.library.ngdsdownload.DownloadInfo;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class DownloadingAdapter extends BaseRecyAdapter {
    /**
     * Row ids of rows whose panel is open; only whether a key is present matters.
     */
    HashMap<Long, Boolean> checkedItems = new HashMap<>();
    public DownloadingAdapter(List items) {
        super(items);
    }

    @Override
    protected RecyViewHolder createViewHolder(View view) {
        return createViewHolder2(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.downloading_item;
    }

    protected void bindDownloading(DownloadingViewHolder holder, DownloadInfo info, int position, int columns, int itemCount){
        Context context = holder.txtSize.getContext();
        DownloadHelper downloadHelper = DownloadHelper.getInstance(context);
        Game game = new Gson().fromJson(info.getContent(), Game.class);
        holder.txtName.setText(game.getName());
        ImageUtil.loadImageAtWidth128(holder.ivIcon, game.getIconUrl());
        holder.txtSize.setText(Formatter.formatFileSize(context, info.getTotalSize()));
        // A maximum of 100 makes the progress value a percentage.
        holder.progress.setMax(100);
        // The helper's progress is the default. Statuses 2 and 4 replace it with a value from the
        // file on disk.
        int progress = downloadHelper.getProgress(info.getUrl());
        holder.progress.setProgress(progress);
        long downSize = downloadHelper.getDownloadSize(info.getUrl());
        // Remaining time shows only once some bytes have arrived. Otherwise it is hidden
        // explicitly, because the holder may come from another row.
        if(downSize > 0){
            holder.txtTime.setText(TimeUtil.formatDuration(downloadHelper.getNeedTime(info.getUrl())));
            holder.txtTime.setVisibility(View.VISIBLE);
        }else{
            holder.txtTime.setVisibility(View.GONE);
        }
        // The default label is pause; statuses 2 and 4 change it to resume.
        holder.btnDownload.setText(R.string.download_pause);
        switch (info.getStatus()){
            case 0:
                // Status 0 shows the current speed as a formatted byte count followed by "/s".
                holder.txtStatus.setText(Formatter.formatFileSize(context, downloadHelper.getSpeed(info.getUrl())) + "/s");
                break;
            case 1:
                holder.txtStatus.setText(R.string.download_pending);
                break;
            // Status 2 shows the paused text and reads progress from the partial file.
            case 2: {
                holder.txtStatus.setText(R.string.download_paused);
                int fileProgress;
                if(info.getTotalSize() != 0){
                    // length() is a long, so the product stays in long arithmetic with no int
                    // overflow. For example, 25,000,000 bytes on disk of 100,000,000 gives
                    // 2,500,000,000 / 100,000,000 = 25. A total of zero falls back to the helper's
                    // progress to avoid dividing by zero.
                    fileProgress = (int)((new File(info.getFilePath()).length())*100/info.getTotalSize());
                }else{
                    fileProgress = progress;
                }
                holder.progress.setProgress(fileProgress);
                holder.btnDownload.setText(R.string.download_resume);
                break;
            }
            // Status 4 shows the failure text; otherwise it is handled the same way as status 2.
            case 4: {
                holder.txtStatus.setText(R.string.download_failure);
                int fileProgress;
                if(info.getTotalSize() != 0){
                    fileProgress = (int)((new File(info.getFilePath()).length())*100/info.getTotalSize());
                }else{
                    fileProgress = progress;
                }
                holder.progress.setProgress(fileProgress);
                holder.btnDownload.setText(R.string.download_resume);
                break;
            }
            default:
                break;
        }
        holder.setDownloadData(info, game, items, this);
        // Set on every bind so a reused holder shows this row's panel state, not the previous
        // row's.
        holder.pnlMenu.setVisibility( checkedItems.get(info.getRowId()) == null ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void bindData(RecyViewHolder holder, Object data, int position, int columns, int itemCount) {
        bindDownloading((DownloadingViewHolder)holder, (DownloadInfo) data, position, columns, itemCount);
    }

    protected DownloadingViewHolder createViewHolder2(View view){
        return new DownloadingViewHolder(view, itemClickListener, null);
    }

    private OnRecyItemClickListener itemClickListener = new OnRecyItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            // Relies on the item view's tag set by inflateHolder; a view with no holder is
            // ignored.
            DownloadingViewHolder holder = (DownloadingViewHolder) v.getTag();
            if(holder != null){
                // The first tap on a row id stores it and shows the panel, and the next tap
                // removes it and hides the panel, without a rebind.
                if(checkedItems.get(((DownloadInfo)items.get(position)).getRowId()) != null){
                    checkedItems.remove(((DownloadInfo)items.get(position)).getRowId());
                    holder.pnlMenu.setVisibility(View.GONE);
                }else{
                    checkedItems.put(((DownloadInfo)items.get(position)).getRowId(), true);
                    holder.pnlMenu.setVisibility(View.VISIBLE);
                }
            }
        }
    };
}
