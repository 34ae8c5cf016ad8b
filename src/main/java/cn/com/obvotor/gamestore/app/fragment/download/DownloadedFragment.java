/*
 * Shows the downloads that DownloadHelper returns for the flag true and keeps their rows current.
 * While the view exists, a runnable posted to refreshHandler sends a message every 800 ms, and
 * each message calls adapter.refresh. A DownloadEvent from the bus instead fetches the whole list
 * again and replaces the adapter items. onCreateView starts the loop and registers with the bus,
 * and onDestroyView undoes both.
 */
package cn.com.obvotor.gamestore.app.fragment.download;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.event.DownloadEvent;
import cn.com.obvotor.gamestore.api.event.EventBus;
import cn.com.obvotor.gamestore.app.adapter.DownloadedAdapter;
import cn.com.obvotor.gamestore.app.fragment.BaseFragment;

import com.obvotor.library.ngdsdownload.DownloadHelper;
import com.obvotor.library.ngdsdownload.DownloadInfo;
import com.squareup.otto.Subscribe;

import java.util.List;

public class DownloadedFragment extends BaseFragment {

  public static DownloadedFragment newInstance() {
    return new DownloadedFragment();
  }

  private LinearLayoutManager layoutManager;
  // Bound by DownloadedFragment$$ViewInjector.
  public RecyclerView recyclerView;

  DownloadedAdapter adapter;
  /**
   * Filled by loadDownloads before setupRecyclerView builds the adapter from it.
   */
  private List<DownloadInfo> downloadInfos;

  private void loadDownloads() {
    downloadInfos = DownloadHelper.getInstance(getActivity()).getDownloadList(true);
  }

  private void setupRecyclerView() {
    layoutManager = new LinearLayoutManager(getActivity());
    recyclerView.setLayoutManager(layoutManager);

    adapter = new DownloadedAdapter(downloadInfos);
    recyclerView.setAdapter(adapter);
  }

  // Never started; posted to the handler as a runnable that re-posts itself every 800 ms.
  private Thread refreshThread = new Thread() {

    @Override
    public void run() {
      // Executes on the handler's looper, not as a separate thread. Each run sends one refresh
      // message and schedules itself again 800 ms later, until removeCallbacks stops it.
      Message message = new Message();
      message.what = 1;
      refreshHandler.sendMessage(message);

      refreshHandler.postDelayed(this, 800);
    }
  };

  Handler refreshHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      // msg.what is never checked, so every message triggers a refresh; the null check covers any
      // message handled before the adapter exists.
      if (adapter != null) {
        adapter.refresh();
      }
    }
  };

  @Subscribe
  public void downloadEvent(DownloadEvent event) {
    // Fetches the list again instead of patching it, so added or removed downloads appear.
    downloadInfos = DownloadHelper.getInstance(getActivity()).getDownloadList(true);
    adapter.setItems(downloadInfos);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_downloaded, container, false);
    ButterKnife.inject(this, view);
    EventBus.getBus().register(this);

    loadDownloads();
    setupRecyclerView();

    // The first run happens 800 ms after the view is created and then repeats every 800 ms.
    refreshHandler.postDelayed(refreshThread, 800);
    return view;
  }

  @Override public void onDestroyView() {
    EventBus.getBus().unregister(this);
    // Without this, the self-posting runnable would keep refreshing after the view is gone.
    refreshHandler.removeCallbacks(refreshThread);
    super.onDestroyView();
  }
}
