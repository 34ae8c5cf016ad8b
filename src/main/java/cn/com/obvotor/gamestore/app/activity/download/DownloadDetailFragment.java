/*
 * Lists either active or finished downloads from DownloadHelper's cursor, chosen by the
 * "download.item" argument, with DownloadingListAdapter or DownloadedListAdapter bound to that
 * cursor. While resumed with rows present, a runnable reposts itself on the handler every 800 ms
 * and sends message 1, whose handling redraws the list so progress stays current. onPause removes
 * both the runnable and queued messages. An empty cursor shows a text message in place of the
 * list.
 */
package cn.com.obvotor.gamestore.app.activity.download;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.app.fragment.BaseFragment;

import com.obvotor.library.ngdsdownload.DownloadHelper;

/**
 * A fragment representing a single Download detail screen,
 * shown inside a {@link DownloadListActivity}.
 */
public class DownloadDetailFragment extends BaseFragment {

    public DownloadDetailFragment() {
    }
    @InjectView(android.R.id.list)
    ListView listView;
    @InjectView(R.id.txt_info)
    TextView txtInfo;
    private DownloadAdapter adapter;
    private Cursor cursor;

    private DownloadHelper mDownloadHelper;
    boolean isDownloading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to active downloads when the argument is absent.
        isDownloading = true;
        if (getArguments().containsKey("download.item")) {
            isDownloading =  getArguments().getBoolean("download.item");
        }
        mDownloadHelper = DownloadHelper.getInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_download_detail, container, false);
        ButterKnife.inject(this, rootView);
        cursor = mDownloadHelper.queryDownloads(!isDownloading);
        if (isDownloading) {
            adapter = new DownloadingListAdapter(getActivity(), cursor);
        } else {
            adapter = new DownloadedListAdapter(getActivity(), cursor);
        }
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter);
        return rootView;
    }

    /**
     * Only ever posted to the handler as a Runnable and never started, so run executes on the
     * handler's thread.
     */
    private Thread downloadThread = new Thread() {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 1;
            DownloadDetailFragment.this.handler.sendMessage(message);
            // Reposting itself repeats the refresh every 800 ms until removeCallbacks stops it.
            DownloadDetailFragment.this.handler.postDelayed(this,800);
        }
    };

    /**
     * Any message, whatever its what value, triggers a list redraw.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The count is read once per resume, so rows that appear while resumed neither hide the
        // empty text nor start polling.
        int size =cursor.getCount();
        if (size>0){
            listView.setVisibility(View.VISIBLE);
            txtInfo.setVisibility(View.GONE);
            // Removing first keeps a repeated onResume from chaining two refresh loops.
            handler.removeCallbacks(downloadThread);
            handler.postDelayed(downloadThread,800);
        }else{
            listView.setVisibility(View.GONE);
            txtInfo.setVisibility(View.VISIBLE);
            if (isDownloading){
                // The empty-state text differs between the active and the finished list.
                txtInfo.setText("没有下载任务");
            }else{
                txtInfo.setText("没有已下载");
            }
            handler.removeCallbacks(downloadThread);
        }
    }

    @Override
    public void onPause() {
        handler.removeCallbacks(downloadThread);
        // Also drops a queued redraw so none reaches the adapter after pause.
        handler.removeMessages(1);
        super.onPause();
    }
}
