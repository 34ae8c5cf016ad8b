/*
 * Binds each row of a download cursor to a list item that shows the game's name, icon, size,
 * progress, remaining time and status, and lets the user pause, resume, open details or delete.
 * newView stores a ViewHolder as the view's default tag. bindView and onItemClick read that holder
 * back, and bindView also records the row's url under KEY_ID. The holder parses the row's content
 * JSON into a GameDetail and reads live figures from the shared DownloadHelper. Deleting goes
 * through a confirmation dialog, which removes the download and any extracted folder and then
 * posts a DataChangedEvent.
 */
package cn.com.obvotor.gamestore.app.activity.download;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.tools.JsonConverter;
import cn.com.obvotor.gamestore.api.types.DataChangedEvent;
import cn.com.obvotor.gamestore.api.types.GameDetail;
import cn.com.obvotor.gamestore.app.activity.GameDetailActivity;
import cn.com.obvotor.gamestore.api.tools.FileUtil;
import cn.com.obvotor.gamestore.app.tools.TimeUtil;
import cn.com.obvotor.gamestore.app.tools.event.BusProvider;
import cn.com.obvotor.gamestore.app.tools.holder.DownloadingItemViewHolder;
import cn.com.obvotor.gamestore.app.tools.icons.DownloadingStatusIcon;

import com.google.gson.Gson;
import com.obvotor.library.ngdsdownload.DownloadHelper;
import com.obvotor.library.ngdsdownload.DownloadInfo;
import com.squareup.picasso.Picasso;

import java.io.File;

public class DownloadingListAdapter extends DownloadAdapter implements DownloadingStatusIcon {
    /**
     * Tag key under which bindView stores the row's download url, kept apart from the default tag
     * that holds the ViewHolder.
     */
    public static final int KEY_ID = R.id.key_downloader_id;
    private LayoutInflater mLayoutInflater;
    private DownloadHelper mDownloadHelper;
    private String mTag = DownloadingListAdapter.class.getSimpleName();
    Context context;
    /**
     * One Gson shared by every holder to parse each row's content JSON into a GameDetail.
     */
    static Gson gson = JsonConverter.getGson();

    public DownloadingListAdapter(Context context, Cursor c) {
        super(context, c, true);
        this.context = context;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Singleton that answers progress, speed, remaining time and file path, and runs pause,
        // resume and delete, all keyed by the download url.
        mDownloadHelper = DownloadHelper.getInstance(context);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        View v = mLayoutInflater.inflate(R.layout.item_downloading_list, null);
        ViewHolder vh = new ViewHolder(v);
        if (v != null) {
            // bindView and onItemClick cast this tag back to ViewHolder, so every item view must
            // come from this method.
            v.setTag(vh);
        }
        return v;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder holder = (ViewHolder) view.getTag();
        DownloadInfo info = null;
        try {
            // A row that cannot be read as a DownloadInfo is logged and skipped without touching
            // the view.
            info = new DownloadInfo(cursor);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        view.setTag(KEY_ID, info.getUrl());
        holder.populateView(info);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        if (null == viewHolder) {
            Log.e(mTag, "viewHolder is null");
            return;
        }
        // Tapping a row toggles its action menu: a visible menu is hidden, and a hidden or
        // invisible one is shown.
        viewHolder.menu.setVisibility(viewHolder.menu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * 弹出确认对话框，确认后删除这条item对应的下载任务及解压出的文件。
     *
     * @param url 该item对应的下载url
     */
    private void delItem(final String url) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getString(R.string.downloader_delete_confirm_dialog, mDownloadHelper.getFilePath(url)))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String filePath = mDownloadHelper.getFilePath(url);
                        // A zip download may have been unpacked next to itself, so the path with
                        // its last extension cut is deleted as well, e.g. /sd/game.zip also
                        // removes /sd/game if it exists.
                        if (!TextUtils.isEmpty(filePath) && filePath.contains(".zip")) {
                            String subFilePath = filePath.substring(0, filePath.lastIndexOf("."));
                            File subFile = new File(subFilePath);
                            if (subFile.exists()) {
                                FileUtil.deleteFile(subFile);
                            }
                        }

                        // The download is removed first, then the event is posted so subscribers
                        // can reload the list.
                        mDownloadHelper.deleteDownload(url);
                        dialog.dismiss();
                        BusProvider.getInstance().post(new DataChangedEvent());
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Inner, non-static class so it can reach the adapter's context, DownloadHelper and delItem.
     */
    private class ViewHolder extends DownloadingItemViewHolder {
        ViewHolder(View v) {
            super(v);
        }

        void populateView(final DownloadInfo info) {
            try {
                String url = info.getContent();
                // Gson returns null for empty content and throws on malformed JSON, and either way
                // the catch below takes over: the title falls back to the file path, delete still
                // works and the detail button is cleared.
                final GameDetail game = gson.fromJson(url, GameDetail.class);
                tvChildTitle.setText(game.name);

                if (!TextUtils.isEmpty(game.iconUrl)) {
                    Picasso.with(context).load(game.iconUrl).placeholder(R.drawable.ic_bg_logo_default).into(icon);
                }

                del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        delItem(info.getUrl());
                    }
                });
                detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        context.startActivity(GameDetailActivity.newIntent(context, game.id));
                    }
                });
            } catch (Exception e) {
                tvChildTitle.setText(info.getFilePath());
                del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        delItem(info.getUrl());
                    }
                });
                detail.setOnClickListener(null);
            }
            tvSize.setText(Formatter.formatFileSize(context, info.getTotalSize()));
            // Progress is a 0 to 100 percentage from the helper, later replaced for paused and
            // failed rows.
            progressBar.setMax(100);

            int progress = mDownloadHelper.getProgress(info.getUrl());
            progressBar.setProgress(progress);
            percentage.setText(progress + "%");
            // The pause-style drawable is the default, and only the status 0 branch swaps in the
            // downloading drawable.
            progressBar.setProgressDrawable(progressBar.getContext().getResources().getDrawable(R.drawable.progressbar_download_pause));
            long needTime = mDownloadHelper.getNeedTime(info.getUrl());
            // The remaining time is shown only when the helper reports a positive value.
            if (needTime > 0) {
                tvSpeed.setText(TimeUtil.showTimeCount(needTime));
                tvSpeed.setVisibility(View.VISIBLE);
            } else {
                tvSpeed.setVisibility(View.GONE);
            }
            // The status picks an image level on the operation icon's level-list drawable, plus
            // the status text.
            switch (info.getStatus()) {
                case 1:
                    ivOperation.setImageLevel(3); // 文件尚未开始下载
                    tvStatus.setText(R.string.download_in_queue); // 文件于队列中尚未下载
                    break;

                case 0:
                    ivOperation.setImageLevel(0); // 文件正在下载
                    // The speed is formatted per second, e.g. 1572864 bytes becomes about 1.5
                    // MB/s.
                    tvStatus.setText(Formatter.formatFileSize(context, mDownloadHelper.getSpeed(info.getUrl())) + "/s");
                    progressBar.setProgressDrawable(progressBar.getContext().getResources().getDrawable(R.drawable.progressbar_downloading));
                    break;

                case 2:
                    ivOperation.setImageLevel(1); // 文件已经暂停下载
                    tvStatus.setText(R.string.download_pause); // 文件已经暂停下载

                    if (info.getTotalSize() != 0)
                        // 显示暂停时已经下载的进度
                        progress = (int) (new File(info.getFilePath()).length() * 100 / info.getTotalSize());
                    progressBar.setProgress(progress);
                    percentage.setText(progress + "%");
                    break;

                case 4:
                    ivOperation.setImageLevel(2); // 文件下载出错
                    tvStatus.setText(R.string.download_failed); // 文件下载出错

                    if (info.getTotalSize() != 0)
                        // 显示出错时已经下载的进度
                        progress = (int) (new File(info.getFilePath()).length() * 100 / info.getTotalSize());
                    progressBar.setProgress(progress);
                    percentage.setText(progress + "%");
                    break;
                // Any other status leaves the operation icon and status text as they were.
                default:
                    break;
            }

            ivOperation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click acts on the state captured at bind time: paused or pending
                    // resumes, running pauses, failed resumes, and anything else does nothing.
                    if (info.isProgressPaused() || info.isPending()) {
                        mDownloadHelper.resumeDownload(info.getUrl());
                    } else if (info.isRunning()) {
                        mDownloadHelper.pauseDownload(info.getUrl());
                    } else if (info.isProgressFailed()) {
                        mDownloadHelper.resumeDownload(info.getUrl());
                    }
                }
            });
        }
    }
}
