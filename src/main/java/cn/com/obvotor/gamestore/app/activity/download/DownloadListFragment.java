package cn.com.obvotor.gamestore.app.activity.download;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.tools.JsonConverter;
import cn.com.obvotor.gamestore.api.types.DataChangedEvent;
import cn.com.obvotor.gamestore.api.types.GameDetail;
import cn.com.obvotor.gamestore.app.provider.LocalGameColumns;
import cn.com.obvotor.gamestore.app.provider.LocalGameProvider;
import cn.com.obvotor.gamestore.app.tools.event.BusProvider;
import cn.com.obvotor.gamestore.app.tools.holder.DownloadItemViewHolder;

import com.obvotor.library.ngdsdownload.DownloadHelper;
import com.obvotor.library.ngdsdownload.DownloadInfo;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

/**
 * A Fragment representing a list of Items. Activities containing this fragment
 * MUST implement the {@link Callbacks} interface.
 */
public class DownloadListFragment extends ListFragment {

    /**
     * The serialization (saved instance state) Bundle key representing the
     * activated item position.
     */
    private static final String STATE_ACTIVATED_POSITION = "activated_position";
    /**
     * Fixed three-row list in this order: downloading, downloaded, updatable. The adapter is built
     * on this same list, and getView and onListItemClick choose behaviour by index, so the order
     * of adds in onCreate must stay as it is.
     */
    ArrayList<DownloadItem> downloadItems = new ArrayList<>();
    /**
     * The fragment's current callback object, which is notified of list item
     * clicks.
     */
    private Callbacks mCallbacks = sDummyCallbacks;
    private ListAdapter mAdapter;
    /**
     * The current activated item position.
     */
    private int mActivatedPosition = ListView.INVALID_POSITION;

    /**
     * A dummy implementation of the {@link Callbacks} interface that does
     * nothing. Used only when this fragment is not attached to an activity.
     */
    private static Callbacks sDummyCallbacks = new Callbacks() {
        @Override
        public void onItemSelected(DownloadItem item, int position) {
        }
    };

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public DownloadListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Row 0 must stay the downloading entry, because getView treats position 0 as the
        // downloading count and onViewCreated selects it first.
        DownloadItem downloading = new DownloadItem();
        downloading.isDownloading = true;
        downloading.type = 0;
        downloading.title = getString(R.string.title_downloading);
        downloading.icon = R.drawable.ic_downloading;
        downloadItems.add(downloading);

        DownloadItem downloaded = new DownloadItem();
        downloaded.isDownloading = false;
        downloaded.type = 1;
        downloaded.title = getString(R.string.title_downloaded);
        downloaded.icon = R.drawable.ic_downloaded;
        downloadItems.add(downloaded);

        // isDownloading keeps its default false here. Row 2 never reads it, because getView counts
        // updates from the local game table instead.
        DownloadItem canUpdate = new DownloadItem();
        canUpdate.type = 2;
        canUpdate.title = getString(R.string.title_can_update);
        canUpdate.icon = R.drawable.ic_update;
        downloadItems.add(canUpdate);

        mAdapter = new ListAdapter(getActivity());
        setListAdapter(mAdapter);
    }

    /**
     * Delivered only between onResume and onPause, while the fragment is registered on the bus.
     */
    @Subscribe
    public void dataChangedOnEvent(DataChangedEvent event) {
        if(mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        // Events posted while paused are not received, so counts are refreshed once here on return
        // as well as on each DataChangedEvent.
        BusProvider.getInstance().register(this);
        if(mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        BusProvider.getInstance().unregister(this);
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Restore the previously serialized activated item position.
        if (savedInstanceState != null
                && savedInstanceState.containsKey(STATE_ACTIVATED_POSITION)) {
            setActivatedPosition(savedInstanceState
                    .getInt(STATE_ACTIVATED_POSITION));
        }

        getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        getListView().setSelection(0);
        getListView().setItemChecked(0, true);

        // Every time the view is created, row 0 is checked and reported to the host, so the host
        // starts on the downloading list.
        mCallbacks.onItemSelected(downloadItems.get(0), 0);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Activities containing this fragment must implement its callbacks.
        if (!(activity instanceof Callbacks)) {
            throw new IllegalStateException(
                    "Activity must implement fragment's callbacks.");
        }

        mCallbacks = (Callbacks) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Reset the active callbacks interface to the dummy implementation.
        mCallbacks = sDummyCallbacks;
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position,
                                long id) {
        super.onListItemClick(listView, view, position, id);

        // Notify the active callbacks interface (the activity, if the
        // fragment is attached to one) that an item has been selected.
        setSelection(position);
        // position indexes downloadItems directly, which holds because the adapter is backed by
        // the same list.
        mCallbacks.onItemSelected(downloadItems.get(position), position);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mActivatedPosition != ListView.INVALID_POSITION) {
            // Serialize and persist the activated item position.
            outState.putInt(STATE_ACTIVATED_POSITION, mActivatedPosition);
        }
    }

    /**
     * Turns on activate-on-click mode. When this mode is on, list items will be
     * given the 'activated' state when touched.
     */
    public void setActivateOnItemClick(boolean activateOnItemClick) {
        // When setting CHOICE_MODE_SINGLE, ListView will automatically
        // give items the 'activated' state when touched.
        getListView().setChoiceMode(
                activateOnItemClick ? ListView.CHOICE_MODE_SINGLE
                        : ListView.CHOICE_MODE_NONE);
    }

    /**
     * INVALID_POSITION unchecks the previously activated row, and any other value checks that row.
     * The value is kept for onSaveInstanceState.
     */
    private void setActivatedPosition(int position) {
        if (position == ListView.INVALID_POSITION) {
            getListView().setItemChecked(mActivatedPosition, false);
        } else {
            getListView().setItemChecked(position, true);
        }

        mActivatedPosition = position;
    }

    /**
     * A callback interface that all activities containing this fragment must
     * implement. This mechanism allows activities to be notified of item
     * selections.
     */
    public interface Callbacks {
        /**
         * Callback for when an item has been selected.
         */
        public void onItemSelected(DownloadItem item, int position);
    }

    class ListAdapter extends ArrayAdapter<DownloadItem> implements
            LocalGameColumns {

        public ListAdapter(Context context) {
            super(context, R.layout.item_download_type, R.id.title, downloadItems);
        }


        private int canUpdate;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // super.getView inflates or recycles item_download_type and fills R.id.title with the
            // item's toString, which item.title then overwrites. The holder is rebuilt on every
            // call.
            convertView = super.getView(position, convertView, parent);
            DownloadItem item = getItem(position);
            DownloadItemViewHolder holder = new DownloadItemViewHolder(convertView);
            holder.icon.setImageResource(item.icon);
            holder.title.setText(item.title);


            if (position == 0) {
                convertView.setBackgroundResource(R.drawable.bg_list_right_highlight_select);
                Cursor c = DownloadHelper.getInstance(getActivity()).queryDownloads(
                        !item.isDownloading);
                if (c != null) {
                    holder.count.setText(String.valueOf(c.getCount()));
                    c.close();
                }

            } else if (position == 1) {
                convertView.setBackgroundResource(R.drawable.bg_list_right_highlight_select);
                Cursor c = DownloadHelper.getInstance(getActivity()).queryDownloads(
                        !item.isDownloading);
                if (c != null) {
                    holder.count.setText(String.valueOf(c.getCount()));
                    c.close();
                }

            } else {
                // Reset on each bind, because the field outlives a single getView call.
                canUpdate = 0;
                // This runs on the UI thread on every bind of row 2, with one PackageManager
                // lookup per local game. Example: installed versionCode 3 and version_number 5
                // counts one update, unless a download for its URL already exists.
                Cursor c = getActivity().getContentResolver().query(LocalGameProvider.CONTENT_URI, null, null, null, null);
                while (c.moveToNext()) {
                    int newestVersion = c.getInt(c.getColumnIndexOrThrow("version_number"));
                    String packageName = c.getString(c.getColumnIndexOrThrow("package_name"));
                    try {
                        // Games not installed on the device throw NameNotFoundException and are
                        // skipped, so only installed games with an older version are counted.
                        int packageVersion = getActivity().getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA).versionCode;
                        if (packageVersion < newestVersion) {
                            String json = c.getString(c.getColumnIndexOrThrow("json"));
                            GameDetail detail = JsonConverter.getGson().fromJson(json, GameDetail.class);

                            String downloadUrl = detail.packageUrl;
                            // A non-empty packageResUrl takes priority, so the download lookup
                            // uses packageResUrl when present and packageUrl otherwise.
                            if (!TextUtils.isEmpty(detail.packageResUrl)) {
                                downloadUrl = detail.packageResUrl;
                            }
                            DownloadInfo downloadInfo = DownloadHelper.getInstance(getActivity()).getDownloadInfo(downloadUrl);
                            // Only count updates that are not already being downloaded.
                            if (downloadInfo == null || !downloadInfo.getUrl().equals(downloadUrl)) {
                                canUpdate++;
                            }
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                    }

                }
                c.close();

                // The last row takes its own background variant.
                convertView.setBackgroundResource(R.drawable.bg_list_right_highlight_select_last);
                holder.count.setText(String.valueOf(canUpdate));
            }
            return convertView;
        }
    }
}
