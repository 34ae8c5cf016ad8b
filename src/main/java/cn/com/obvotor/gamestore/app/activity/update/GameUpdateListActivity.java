package cn.com.obvotor.gamestore.app.activity.update;

import android.os.Bundle;
import android.util.TypedValue;
import android.widget.TextView;

import butterknife.InjectView;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.app.activity.FullScreenActivity;

/**
 * An activity showing the update categories in a
 * {@link GameUpdateListFragment} and the selected category's games in a
 * {@link GameUpdateDetailFragment}, side-by-side in two panes.
 * <p>
 * This activity implements the required
 * {@link GameUpdateListFragment.Callbacks} interface to listen for item
 * selections.
 */
public class GameUpdateListActivity extends FullScreenActivity implements
        GameUpdateListFragment.Callbacks {

    @InjectView(R.id.return_text)
    public TextView returnText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list fragment is declared in this layout, so it can only be found after
        // setContentView.
        setContentView(R.layout.activity_gameupdate_twopane);

        ((GameUpdateListFragment) getSupportFragmentManager()
                .findFragmentById(R.id.gameupdate_list))
                .setActivateOnItemClick(true);
        returnText.setText(R.string.title_update);
        // The integer resource is read as scaled pixels, so the text follows the user's font
        // scale.
        returnText.setTextSize(TypedValue.COMPLEX_UNIT_SP,getResources().getInteger(R.integer.download_and_update));
    }

    /**
     * Callback method from {@link GameUpdateListFragment.Callbacks} indicating
     * which category (updatable only or all) was selected.
     */
    @Override
    public void onItemSelected(boolean canUpdate) {
        // Show the detail view by replacing the detail fragment
        // using a fragment transaction.

        Bundle arguments = new Bundle();
        // Read back in GameUpdateDetailFragment.onCreate; true means updatable games only.
        arguments.putBoolean("update.item", canUpdate);

        GameUpdateDetailFragment fragment = new GameUpdateDetailFragment();
        fragment.setArguments(arguments);
        // Replacing keeps exactly one detail fragment, and each selection rebuilds it with fresh
        // data.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.gameupdate_detail_container, fragment).commit();

    }
}
