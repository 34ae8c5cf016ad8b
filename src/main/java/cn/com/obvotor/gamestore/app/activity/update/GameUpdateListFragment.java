package cn.com.obvotor.gamestore.app.activity.update;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.app.provider.LocalGameColumns;
import cn.com.obvotor.gamestore.app.provider.LocalGameProvider;
import cn.com.obvotor.gamestore.app.tools.holder.DownloadItemViewHolder;

import java.util.ArrayList;

/**
 * A list fragment representing the update categories. List items are given
 * an 'activated' state upon selection. This helps indicate which item is
 * currently being viewed in a {@link GameUpdateDetailFragment}.
 * <p>
 * Activities containing this fragment MUST implement the {@link Callbacks}
 * interface.
 */
public class GameUpdateListFragment extends ListFragment {

    /**
     * The serialization (saved instance state) Bundle key representing the
     * activated item position.
     */
    private static final String STATE_ACTIVATED_POSITION = "activated_position";

    /**
     * A callback interface that all activities containing this fragment must
     * implement. This mechanism allows activities to be notified of item
     * selections.
     */
    public interface Callbacks {
        /**
         * Callback for when an item has been selected.
         */
        public void onItemSelected(boolean canUpdate);
    }

    /**
     * A dummy implementation of the {@link Callbacks} interface that does
     * nothing. Used only when this fragment is not attached to an activity.
     */
    private static Callbacks sDummyCallbacks = new Callbacks() {
        @Override
        public void onItemSelected(boolean canUpdate) {
        }
    };

    /**
     * The current activated item position.
     */
    private int mActivatedPosition = ListView.INVALID_POSITION;

    /**
     * The fragment's current callback object, which is notified of list item
     * clicks.
     */
    private Callbacks mCallbacks = sDummyCallbacks;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public GameUpdateListFragment() {
    }

    /**
     * Row 0 is the updatable category and row 1 the full list. onViewCreated relies on row 0 being
     * the updatable one.
     */
    ArrayList<UpdateItem> updateItems = new ArrayList<UpdateItem>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UpdateItem can = new UpdateItem();
        can.canUpdate = true;
        can.icon = R.drawable.ic_update;
        can.title = getString(R.string.title_can_update);

        UpdateItem all = new UpdateItem();
        all.canUpdate = false;
        all.icon = R.drawable.ic_downloaded;
        all.title = getString(R.string.title_all);

        updateItems.add(can);
        updateItems.add(all);

        // The adapter queries the content provider in its constructor, so this needs the fragment
        // attached to an activity.
        setListAdapter(new ListAdapter(getActivity(), updateItems));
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

        // Each time the view is created, the first row is checked and the updatable category is
        // reported. This is what fills the detail pane at start.
        getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        getListView().setSelection(0);
        getListView().setItemChecked(0, true);
        mCallbacks.onItemSelected(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Activities containing this fragment must implement its callbacks.
        if (!(activity instanceof Callbacks)) {
            // Fails at attach time rather than on the first click.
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
    public void onListItemClick(ListView listView, View view, int position, long id) {
        // Position indexes updateItems directly, which matches the adapter's order.
        super.onListItemClick(listView, view, position, id);

        // Notify the active callbacks interface (the activity, if the
        // fragment is attached to one) that an item has been selected.
        mCallbacks.onItemSelected(updateItems.get(position).canUpdate);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved unless setActivatedPosition stored a real position.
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
     * INVALID_POSITION unchecks the previously stored row; any other position checks that row. In
     * both cases the argument becomes the stored position.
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
     * Both counts are computed once at construction and are not refreshed later.
     */
    class ListAdapter extends ArrayAdapter<UpdateItem> implements LocalGameColumns {

        /**
         * Installed games whose versionCode is below the server's version_number.
         */
        int canUpdate = 0;
        /**
         * Every row in the local game table, installed or not.
         */
        int total = 0;

        public ListAdapter(Context context, ArrayList<UpdateItem> items) {
            super(context, R.layout.item_download_type, R.id.title, items);

            Cursor cursor = getActivity().getContentResolver().query(LocalGameProvider.CONTENT_URI, null, null, null, null);
            // An empty cursor leaves total at 0.
            if (cursor.getCount() > 0) {
                total = cursor.getCount();
            }
            // An uninstalled package throws NameNotFoundException and is skipped, so it adds to
            // total but never to canUpdate. Example: three rows, one installed at code 5 against
            // 6, one installed and current, one not installed, give total 3 and canUpdate 1.
            while (cursor.moveToNext()) {
                int versionCodeNet = cursor.getInt(cursor.getColumnIndexOrThrow("version_number"));
                String packageName = cursor.getString(cursor.getColumnIndexOrThrow("package_name"));
                try {
                    PackageInfo packageInfo = getActivity().getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
                    int versionCode = packageInfo.versionCode;
                    if (versionCode < versionCodeNet) {
                        canUpdate++;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                }
            }
            cursor.close();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = super.getView(position, convertView, parent);
            // The last row gets its own background variant.
            if (position == getCount() - 1) {
                convertView.setBackgroundResource(R.drawable.bg_list_right_highlight_select_last);
            } else {
                convertView.setBackgroundResource(R.drawable.bg_list_right_highlight_select);
            }

            UpdateItem item = getItem(position);
            DownloadItemViewHolder holder = new DownloadItemViewHolder(convertView);
            holder.icon.setImageResource(item.icon);
            holder.title.setText(item.title);

            // The updatable row shows the update count; the other row shows the total.
            if (item.canUpdate) {
                holder.count.setText(String.valueOf(canUpdate));
            } else {
                holder.count.setText(String.valueOf(total));
            }

            return convertView;
        }
    }
}
