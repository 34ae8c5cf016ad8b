package cn.com.obvotor.gamestore.app.activity.download;

import android.os.Bundle;
import android.util.TypedValue;
import android.widget.TextView;

import butterknife.InjectView;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.app.activity.FullScreenActivity;
import cn.com.obvotor.gamestore.app.activity.update.GameUpdateDetailFragment;

/**
 * An activity representing a list of Downloads, presenting the list of
 * items and item details side-by-side using two panes.
 * <p/>
 * The list of items is a {@link DownloadListFragment} and the item details
 * are a {@link DownloadDetailFragment} or a {@link GameUpdateDetailFragment}.
 * <p/>
 * This activity also implements the required
 * {@link DownloadListFragment.Callbacks} interface
 * to listen for item selections.
 */
public class DownloadListActivity extends FullScreenActivity
        implements DownloadListFragment.Callbacks {
    @InjectView(R.id.return_text)
    public TextView returnText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before the lookup below, since the list fragment is found by id in this
        // layout.
        setContentView(R.layout.activity_download_twopane);

        ((DownloadListFragment) getSupportFragmentManager()
                .findFragmentById(R.id.download_list))
                .setActivateOnItemClick(true);
        // The title size comes from an integer resource, applied as sp.
        returnText.setText(R.string.title_download);
        returnText.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                getResources().getInteger(R.integer.download_and_update));


    }

    /**
     * Callback method from {@link DownloadListFragment.Callbacks}
     * indicating that the given item was selected.
     */
    @Override
    public void onItemSelected(DownloadItem item, int position) {
        Bundle arguments = new Bundle();
        DownloadDetailFragment fragment;
        // Types 0 and 1 show DownloadDetailFragment, with "download.item" true for downloads in
        // progress and false for finished ones. Type 2 shows game updates with "update.item". Any
        // other type leaves the detail pane unchanged.
        switch (item.type) {
            case 0:
                arguments.putBoolean("download.item", true);
                fragment = new DownloadDetailFragment();
                fragment.setArguments(arguments);
                // replace drops the previous detail fragment. Nothing is added to the back stack,
                // so Back does not restore it.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.download_detail_container, fragment)
                        .commit();
                break;
            case 1:
                arguments.putBoolean("download.item", false);
                fragment = new DownloadDetailFragment();
                fragment.setArguments(arguments);
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.download_detail_container, fragment)
                        .commit();
                break;
            case 2:
                arguments.putBoolean("update.item", true);
                GameUpdateDetailFragment f = new GameUpdateDetailFragment();
                f.setArguments(arguments);
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.download_detail_container, f)
                        .commit();
                break;
        }
    }
}
