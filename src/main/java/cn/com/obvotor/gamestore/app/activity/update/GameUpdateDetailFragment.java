/*
 * Builds the list of local games for the detail pane from the LocalGameProvider rows. It runs in
 * one of two modes, chosen by the "update.item" argument: only games whose installed version is
 * older, or every row. Games that already have a download entry for their package URL are left
 * out. The list is built once in onCreate; onCreateView hands it to a GameUpdateAdapter, and
 * onResume switches between the list and an empty-state message.
 */
package cn.com.obvotor.gamestore.app.activity.update;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.types.GameDetail;
import cn.com.obvotor.gamestore.app.fragment.BaseFragment;
import cn.com.obvotor.gamestore.app.provider.LocalGameColumns;
import cn.com.obvotor.gamestore.app.provider.LocalGameProvider;

import com.obvotor.library.ngdsdownload.DownloadHelper;
import com.obvotor.library.ngdsdownload.DownloadInfo;

import java.util.ArrayList;

/**
 * A fragment listing local games, either only those with an update available
 * or all of them. It is shown in the detail pane of a
 * {@link GameUpdateListActivity}.
 */
public class GameUpdateDetailFragment extends BaseFragment implements LocalGameColumns {

    @InjectView(android.R.id.list)
    ListView listView;
    @InjectView(R.id.txt_info)
    TextView txtInfo;

    /**
     * Defaults to the updatable-only mode when the argument is absent.
     */
    boolean canUpdate = true;
    /**
     * The adapter gets this same list, and ArrayAdapter works on the list it is given. Removals
     * made through the adapter therefore also shrink this list.
     */
    ArrayList<GameDetail> games = new ArrayList<GameDetail>();

    private Cursor cursor;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public GameUpdateDetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments().containsKey("update.item")) {
            canUpdate = getArguments().getBoolean("update.item");
        }

        cursor = getBaseActivity().getContentResolver().query(LocalGameProvider.CONTENT_URI, null, null, null, null);
        while (cursor.moveToNext()) {
            // In all-games mode every row passes; in updatable mode a row passes only if the
            // version check below succeeds. An uninstalled package leaves it false.
            boolean updateValid = !canUpdate;
            if (canUpdate) {
                int versionCodeNet = cursor.getInt(cursor.getColumnIndexOrThrow("version_number"));
                String packageName = cursor.getString(cursor.getColumnIndexOrThrow("package_name"));
                try {
                    PackageInfo packageInfo = getActivity().getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
                    int versionCode = packageInfo.versionCode;
                    updateValid = versionCode < versionCodeNet;
                } catch (PackageManager.NameNotFoundException e) {
                }
            }

            if (updateValid) {
                String json = cursor.getString(cursor.getColumnIndexOrThrow("json"));
                GameDetail game = gson.fromJson(json, GameDetail.class);

                String packageUrl = game.packageUrl;
                // A non-empty packageResUrl replaces packageUrl, so that URL is the key used to
                // look up the download entry.
                if (!TextUtils.isEmpty(game.packageResUrl)) {
                    packageUrl = game.packageResUrl;
                }
                // Skip games that already have a download entry
                DownloadInfo info = DownloadHelper.getInstance(getActivity()).getDownloadInfo(packageUrl);
                // An entry counts as existing only when its URL equals the chosen URL exactly;
                // otherwise the game is listed.
                if (info != null && info.getUrl().equals(packageUrl)) {
                } else {
                    games.add(game);
                }
            }
        }
        // The cursor is read once and closed here; nothing else keeps it.
        cursor.close();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_gameupdate_detail, container, false);
        // Fills listView and txtInfo, which must happen before the adapter is attached below.
        ButterKnife.inject(this, rootView);

        GameUpdateAdapter adapter = new GameUpdateAdapter(getBaseActivity(), games);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so the empty message also appears after the list has been emptied
        // since the last check.
        int size = games.size();
        if (size > 0) {
            listView.setVisibility(View.VISIBLE);
            txtInfo.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            txtInfo.setVisibility(View.VISIBLE);
            txtInfo.setText("没有可更新的软件");
        }
    }
}
