/*
 * Adapter for the list of local games in the update screen, also used as the list's click
 * listener. For each row it picks a background and padding from the row's place in the list, binds
 * the name, icon, version and time, and compares the installed versionCode with the game's
 * versionNumber. The update button appears only when the installed version is lower. Pressing it
 * starts a download and drops the row from the adapter.
 */
package cn.com.obvotor.gamestore.app.activity.update;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.types.GameDetail;
import cn.com.obvotor.gamestore.app.activity.BaseActivity;
import cn.com.obvotor.gamestore.app.activity.GameDetailActivity;
import cn.com.obvotor.gamestore.app.tools.DownloadUtil;
import cn.com.obvotor.gamestore.app.tools.TimeUtil;
import cn.com.obvotor.gamestore.app.tools.holder.GameCanUpdateViewHolder;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class GameUpdateAdapter extends ArrayAdapter<GameDetail>
        implements AdapterView.OnItemClickListener {

    BaseActivity context;

    public GameUpdateAdapter(BaseActivity context,
            ArrayList<GameDetail> games) {
        // Passing R.id.title lets ArrayAdapter write each item's toString into that view; getView
        // then overwrites it with game.name.
        super(context, R.layout.item_game_can_update, R.id.title, games);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = super.getView(position, convertView, parent);

        // Picks the rounded background by position: a lone row gets the full shape, the first row
        // the top and the last row the bottom. Rows in between get no background call here.
        if (getCount() == 1) {
            convertView.setBackgroundResource(R.drawable.bg_download_list);
        } else if (position == 0) {
            convertView.setBackgroundResource(R.drawable.bg_download_list_top);
        } else if (position == getCount() - 1) {
            convertView.setBackgroundResource(R.drawable.bg_download_list_bottom);
        }

        // First, last and single rows get the detail item padding
        boolean changed = false;
        // With 3 rows, positions 0 and 2 give true and position 1 false; with 1 row, the next line
        // makes position 0 true.
        changed |=  getCount() > 1 && (position == 0 || position == getCount() - 1);
        changed |= getCount() == 1;
        if (changed) {
            Resources resources = convertView.getContext().getResources();
            convertView.setPadding(
                    resources
                            .getDimensionPixelSize(R.dimen.detail_item_padding_left),
                    resources.getDimensionPixelSize(R.dimen.detail_item_padding_top),
                    resources.getDimensionPixelSize(R.dimen.detail_item_padding_right),
                    resources.getDimensionPixelSize(R.dimen.detail_item_padding_bottom));
        }

        final GameDetail game = getItem(position);
        GameCanUpdateViewHolder holder = new GameCanUpdateViewHolder(convertView);
        holder.title.setText(game.name);
        Picasso.with(getContext())
                .load(game.iconUrl)
                .placeholder(R.drawable.ic_bg_logo_default)
                .into(holder.icon);
        holder.version.setText(context.getString(R.string.game_version, game.versionName));
        holder.time.setText(context.getString(R.string.game_time, TimeUtil.getStrTime(game.ctime)));

        boolean changeable = false;
        int versionCodeNet = game.versionNumber;
        String packageName = game.packageName;

        // getPackageInfo throws NameNotFoundException when the package is not installed.
        // changeable then stays false and the update button is hidden.
        try {
            PackageInfo packageInfo = getContext().getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_META_DATA);
            int versionCode = packageInfo.versionCode;

            // Example: installed versionCode 5 and versionNumber 7 from the server give true, so
            // the button is shown; equal codes give false.
            changeable = versionCode < versionCodeNet;
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (changeable) {
            holder.update.setVisibility(View.VISIBLE);
            holder.update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DownloadUtil.download(context, game);
                    // remove takes the game out of the backing list and notifies the list view, so
                    // the row disappears once its download has started.
                    remove(game);
                }
            });
        } else {
            holder.update.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      final GameDetail game = getItem(position);
      context.startActivity(GameDetailActivity.newIntent(context, game.id));
    }
}
