/*
 * Binds Game items in a list or grid: icon, name, category with size, comment count, star rating
 * and download state. Download state comes from downloadInfos, keyed by download URL.
 * setDownloadInfos replaces that map and rebinds every row. Tapping a row opens GameDetailActivity
 * with the game and logPosition, which each holder also receives.
 */
package cn.com.obvotor.gamestore.app.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.View;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.tools.ImageUtil;
import cn.com.obvotor.gamestore.api.type.Game;
import cn.com.obvotor.gamestore.app.activity.GameDetailActivity;
import cn.com.obvotor.gamestore.app.holder.GameViewHolder;
import cn.com.obvotor.gamestore.app.holder.RecyViewHolder;
import cn.com.obvotor.gamestore.app.widget.listener.OnRecyItemClickListener;

import com.obvotor.library.ngdsdownload.DownloadInfo;

import java.util.HashMap;
import java.util.List;

public class GameAdapter extends BaseRecyAdapter<Game, RecyViewHolder> {

    protected String logPosition;
    /**
     * Starts empty, so every game binds with status -1 until setDownloadInfos supplies a map.
     */
    private HashMap<String, DownloadInfo> downloadInfos = new HashMap<>();

    public GameAdapter(List<Game> items) {
        super(items);
    }

    @Override
    protected RecyViewHolder createViewHolder(View view) {
        return new GameViewHolder(view, itemClickListener, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.game_item;
    }

    @Override
    protected void bindData(RecyViewHolder holder, Game game, int position, int columns,
            int itemCount) {
        GameViewHolder viewHolder = (GameViewHolder) holder;

        ImageUtil.loadImageAtWidth128(viewHolder.ivPic, game.getIconUrl());

        viewHolder.txtName.setText(game.getName());
        Context context = viewHolder.txtDesc.getContext();
        viewHolder.txtDesc.setText(context.getString(R.string.game_desc, game.getCategoryName(),
                Formatter.formatFileSize(context, game.getGameSize())));

        viewHolder.txtStarsTotal.setText("(" + game.getCommentNum() + ")");
        // The value is halved for the rating bar, so a value of 7 shows as 3.5.
        viewHolder.rbStars.setRating(game.getStars() / 2f);

        // -1 stands for a game with no download record in the map; the holder picks its text and
        // button from this status.
        int status = -1;
        if (downloadInfos.containsKey(game.getDownloadUrl())) {
            DownloadInfo downloadInfo = downloadInfos.get(game.getDownloadUrl());
            status = downloadInfo.getStatus();
        }
        viewHolder.setData(game, status);
        viewHolder.setPercentage(viewHolder.txtPercentage, status);
        viewHolder.btnDownload.setText(viewHolder.getDownloadStatus(context, status, game));

        // Hides the divider on the last column of each grid row. With 3 columns, positions 2, 5
        // and 8 lose it. With the default of 1, every position gives 0 == 0, so no row shows it.
        if (position % columns == columns - 1) {
            viewHolder.line.setVisibility(View.GONE);
        }
        else {
            viewHolder.line.setVisibility(View.VISIBLE);
        }

        viewHolder.setLogPosition(logPosition);

    }

    protected OnRecyItemClickListener itemClickListener = new OnRecyItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            Context context = v.getContext();
            context.startActivity(GameDetailActivity.newIntent(context, items.get(position), logPosition));
        }
    };

    public void setLogPosition(String logPosition) {
        this.logPosition = logPosition;
    }

    /**
     * A null map is ignored and the previous map stays. The given map is kept by reference, not
     * copied.
     */
    public void setDownloadInfos(HashMap<String, DownloadInfo> map) {

        if (null != map) {
            downloadInfos = map;
            notifyDataSetChanged();
        }

    }

}
