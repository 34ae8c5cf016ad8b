/*
 * Binds rows of finished downloads from a cursor to list rows, each showing a game's name, file
 * size, version and icon read from the JSON stored with the download, plus install, unpack, delete
 * and details buttons. bindView turns the current cursor row into a DownloadInfo and hands it to
 * the ViewHolder, which fills the row and wires its buttons to that download's URL. Deleting,
 * whether the user confirms it or the game turns out to be installed at that version, removes any
 * unpacked folder beside a .zip file, deletes the download record and posts a DataChangedEvent so
 * subscribed lists refresh. Games with a resource package are installed through GameCrackHelper,
 * unpacking first in a ZipTask when needed.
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
import cn.com.obvotor.gamestore.api.exception.GameStoreException;
import cn.com.obvotor.gamestore.api.tools.JsonConverter;
import cn.com.obvotor.gamestore.api.tools.NdTask;
import cn.com.obvotor.gamestore.api.types.DataChangedEvent;
import cn.com.obvotor.gamestore.api.types.GameDetail;
import cn.com.obvotor.gamestore.app.activity.GameDetailActivity;
import cn.com.obvotor.gamestore.app.tools.DownloadUtil;
import cn.com.obvotor.gamestore.api.tools.FileUtil;
import cn.com.obvotor.gamestore.app.tools.ZipResUtil;
import cn.com.obvotor.gamestore.app.tools.event.BusProvider;
import cn.com.obvotor.gamestore.app.tools.holder.DownloadedItemViewHolder;
import cn.eldazo.ngds.library.gamecrack.GameCrackHelper;

import com.google.gson.Gson;
import com.obvotor.library.ngdsdownload.DownloadHelper;
import com.obvotor.library.ngdsdownload.DownloadInfo;
import com.squareup.picasso.Picasso;

import java.io.File;

public class DownloadedListAdapter extends DownloadAdapter {
    /**
     * View tag key under which bindView stores the row's download URL, separate from the plain tag
     * that holds the ViewHolder.
     */
    public static final int KEY_ID = R.id.key_downloader_id;

    static Gson gson = JsonConverter.getGson();
    private String mTag = DownloadedListAdapter.class.getSimpleName();
    private DownloadHelper mDownloadHelper;
    private LayoutInflater mLayoutInflater;
    Context context;
    private boolean mIsEditting;


    /**
     * The DownloadHelper is taken from the application context, while the activity context is kept
     * for dialogs, strings and starting activities.
     */
    public DownloadedListAdapter(Context context, Cursor cursor) {
        //noinspection deprecation
        super(context, cursor, true);
        this.context = context;
        mLayoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mDownloadHelper = DownloadHelper.getInstance(context
                .getApplicationContext());
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // The ViewHolder is created once per inflated view and reused through the tag whenever
        // bindView recycles the view.
        View convertView = mLayoutInflater.inflate(R.layout.item_downloaded_list, null);
        ViewHolder viewHolder = new ViewHolder(convertView);

        if (convertView != null) {
            convertView.setTag(viewHolder);
        }

        return convertView;
    }

    @Override
    public void bindView(View convertView, Context context, Cursor cursor) {
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        if (null == cursor) {
            Log.e(mTag, "cursor is null");
        } else {
            // If the cursor row cannot be turned into a DownloadInfo, the method returns early and
            // a recycled view keeps whatever it showed before.
            DownloadInfo downloadInfo = null;
            try {
                downloadInfo = new DownloadInfo(cursor);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            convertView.setTag(KEY_ID, downloadInfo.getUrl());
            viewHolder.populateView(downloadInfo);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        if (null == viewHolder) {
            Log.e(mTag, "viewHolder is null");
        } else {
            // Each tap flips the row's menu between shown and hidden, so a second tap on the same
            // row closes it again.
            viewHolder.menu.setVisibility(viewHolder.menu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Asks for confirmation with a message naming the file path, and changes nothing unless OK is
     * pressed.
     */
    private void delItem(final String url) {
        new AlertDialog.Builder(context).setMessage(
                context.getString(R.string.downloader_delete_confirm_dialog,
                        mDownloadHelper.getFilePath(url)))
                .setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String filePath = mDownloadHelper.getFilePath(url);
                                // The unpacked folder is assumed to be the file path with its last
                                // extension removed, e.g. a path ending in game.zip gives a folder
                                // ending in game; the check uses contains, not endsWith, so the
                                // .zip may sit anywhere in the path.
                                if (!TextUtils.isEmpty(filePath) && filePath.contains(".zip")) {
                                    String targetPath = filePath.substring(0, filePath.lastIndexOf("."));
                                    File file = new File(targetPath);
                                    if (file.exists()) {
                                        FileUtil.deleteFile(file);
                                    }
                                }
                                // The record is deleted after the folder, and the event is posted
                                // afterwards so listeners recount against the updated downloads.
                                mDownloadHelper.deleteDownload(url);
                                BusProvider.getInstance().post(new DataChangedEvent());
                                dialog.dismiss();
                            }
                        }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    public boolean isEditting() {
        return mIsEditting;
    }

    /**
     * Only stores the flag for isEditting; nothing else in this class reads it.
     */
    public void setEditting(boolean isAllSelected) {
        this.mIsEditting = isAllSelected;
    }

    private class ViewHolder extends DownloadedItemViewHolder {

        public ViewHolder(View convertView) {
            super(convertView);
        }

        void populateView(final DownloadInfo downloadInfo) {
            try {
                String json = downloadInfo.getContent();
                // Any failure from here on, such as unparsable JSON or a null GameDetail, falls to
                // the catch at the end, which shows the file path as the title.
                final GameDetail gameDetail = new Gson().fromJson(json, GameDetail.class);
                mTvTitle.setText(gameDetail.name);
                // The size is read from the file on disk, so a missing file shows as zero bytes,
                // because File.length returns 0 then.
                size.setText(Formatter.formatFileSize(context,
                        new File(downloadInfo.getFilePath()).length()));

                version.setText(context.getString(R.string.game_version, gameDetail.versionName));
                Picasso.with(context).load(gameDetail.iconUrl)
                        .placeholder(R.drawable.ic_bg_logo_default).into(icon);

                // When the game is already installed at this version number, the download is
                // cleaned up during binding: the unpacked folder and the record are deleted and a
                // DataChangedEvent is posted, so the row drops out on the next refresh. The
                // buttons below are still wired for this pass.
                if (DownloadUtil.installed(context, gameDetail.packageName, gameDetail.versionNumber)) {
                    installed.setVisibility(View.VISIBLE);
                    install.setVisibility(View.GONE);
                    zipRes.setVisibility(View.GONE);

                    String zippedPath = downloadInfo.getFilePath();
                    if (!TextUtils.isEmpty(zippedPath) && zippedPath.contains(".zip")) {
                        String targetPath = zippedPath.substring(0, zippedPath.lastIndexOf("."));
                        File file = new File(targetPath);
                        if (file.exists()) {
                            FileUtil.deleteFile(file);
                        }
                    }
                    mDownloadHelper.deleteDownload(downloadInfo.getUrl());
                    BusProvider.getInstance().post(new DataChangedEvent());
                } else {
                    installed.setVisibility(View.GONE);
                    install.setVisibility(View.VISIBLE);
                }

                install.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a resource package URL the download is installed directly by its
                        // URL. Otherwise GameCrackHelper is asked by the resource URL whether
                        // unpacking is finished; if so it installs the APK at once, and if not a
                        // ZipTask unpacks the download first and then installs.
                        if (TextUtils.isEmpty(gameDetail.packageResUrl)) {
                            DownloadUtil.install(context, downloadInfo.getUrl());
                        } else {
                            if (GameCrackHelper.getInstance(context).isFinish(gameDetail.packageResUrl)) {
                                String path = GameCrackHelper.getInstance(context).getApkUrl(gameDetail.packageResUrl);
                                GameCrackHelper.getInstance(context).installApk(path);
                            } else {
                                new ZipTask(context, R.string.ziping,
                                        downloadInfo.getUrl()).executeByVersion();
                            }
                        }
                    }
                });
                // Always unpacks again and then installs, even when GameCrackHelper already
                // reports the resource as finished.
                zipRes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new ZipTask(context, R.string.ziping,
                                downloadInfo.getUrl()).executeByVersion();
                    }
                });


                del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delItem(downloadInfo.getUrl());
                    }
                });

                detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(GameDetailActivity.newIntent(context,
                                gameDetail.id));
                    }
                });
            } catch (Exception e) {
                // Shows the file path as the title so the row stays identifiable when its JSON
                // cannot be read.
                mTvTitle.setText(downloadInfo.getFilePath());
            }
        }

        /**
         * Runs ZipResUtil.unpack for one download URL in doInBackground, then installs the APK
         * that GameCrackHelper returns for that URL from doSuccess.
         */
        private class ZipTask extends NdTask {
            private String downloadUrl;

            public ZipTask(Context context, int msg, String downloadUrl) {
                super(context, msg);
                this.downloadUrl = downloadUrl;
            }

            @Override
            protected void doSuccess(Object result) {
                // Looks up the APK by the download URL, whereas the install button's finished
                // check looks it up by the resource URL.
                String path = GameCrackHelper.getInstance(DownloadedListAdapter.this.context).getApkUrl(downloadUrl);
                GameCrackHelper.getInstance(DownloadedListAdapter.this.context).installApk(path);
            }

            @Override
            protected void doFail(GameStoreException e) {

            }

            @Override
            protected Object doInBackground(Object... objects) {
                ZipResUtil.unpack(DownloadedListAdapter.this.context, downloadUrl);
                // The result is unused; doSuccess reads only the stored download URL.
                return null;
            }
        }
    }


}
