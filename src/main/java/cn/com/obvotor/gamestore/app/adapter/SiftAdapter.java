/*
 * Binds Game entries into filter-result rows showing an icon, name, description, comment count,
 * star rating, size and a download button. The button text and percentage come from a map of
 * DownloadInfo keyed by download URL. setDownloadInfos swaps that map in and triggers a full
 * redraw. Tapping a row opens the game's detail screen and passes along the current filter key.
 */
package cn.com.obvotor.gamestore.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.tools.ImageUtil;
import cn.com.obvotor.gamestore.api.type.Game;
import cn.com.obvotor.gamestore.app.activity.GameDetailActivity;
import cn.com.obvotor.gamestore.app.holder.RecyViewHolder;
import cn.com.obvotor.gamestore.app.holder.SiftViewHolder;
import cn.com.obvotor.gamestore.app.widget.listener.OnRecyItemClickListener;

import com.obvotor.library.ngdsdownload.DownloadInfo;

import java.util.HashMap;
import java.util.List;

/**
 * @Title :SiftAdapter
 * @Package 筛选adapter
 */

public class SiftAdapter extends BaseRecyAdapter<Game, RecyViewHolder> {

    /**
     * Handed to the detail screen on item click; it stays null until setFilterKey is called.
     */
    String filterKey;
    private HashMap<String, DownloadInfo> downloadInfos = new HashMap<>();

    public SiftAdapter(List<Game> games) {
        super(games);
    }

    @Override
    protected RecyViewHolder createViewHolder(View itemView) {
        return createSiftViewHolder(itemView);
    }

    @Override
    protected void bindData(RecyViewHolder viewHolder, Game item, int position, int columns, int spacing) {
        bindGame((SiftViewHolder) viewHolder, item, position, columns, spacing);
    }

    protected void bindGame(SiftViewHolder viewHolder, final Game game, int position, int columns, int spacing) {
        Context context = viewHolder.txtVersion.getContext();

        ImageUtil.loadImageAtWidth128(viewHolder.ivPic, game.getIconUrl());

        // Prefers the recommendation text and falls back to the intro when the recommendation is
        // null or empty.
        if (TextUtils.isEmpty(game.getRecommended())) {
            viewHolder.txtDesc.setText(game.getIntro());
        } else {
            viewHolder.txtDesc.setText(game.getRecommended());
        }

        viewHolder.txtName.setText(game.getName());
        viewHolder.txtStarsTotal.setText("(" + game.getCommentNum() + ")");
        // Ratings are halved for the bar, so a stored value of 7 shows as 3.5 stars.
        viewHolder.rbStars.setRating(game.getStars() / 2f);
        viewHolder.txtVersion.setText(context.getString(R.string.game_detail_size, Formatter.formatFileSize(context, game.getGameSize())));

        // -1 when no download is known for this game
        int status = -1;
        // Looked up by the game's download URL. A game with no entry keeps status -1, and that
        // value goes to both the holder and the button text.
        if (downloadInfos.containsKey(game.getDownloadUrl())) {
            DownloadInfo info = downloadInfos.get(game.getDownloadUrl());
            status = info.getStatus();
        }

        viewHolder.setData(game, status);
        viewHolder.setPercentage(viewHolder.txtPercentage, status);
        viewHolder.btnDownload.setText(viewHolder.getDownloadStatus(context, status, game));
    }

    /**
     * Shared by every holder created below; it reads items at click time, so it always uses the
     * current list.
     */
    private OnRecyItemClickListener itemClickListener = new OnRecyItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            Context context = v.getContext();
            context.startActivity(GameDetailActivity.newIntent(context, items.get(position), filterKey));
        }
    };

    public void setFilterKey(String filterKey) {
        this.filterKey = filterKey;
    }

    public void setDownloadInfos(HashMap<String, DownloadInfo> downloadInfos) {
        // A null map is ignored and the previous map is kept. Otherwise the caller's map is used
        // as is, not copied.
        if (downloadInfos != null) {
            this.downloadInfos = downloadInfos;
            notifyDataSetChanged();
        }
    }

    protected SiftViewHolder createSiftViewHolder(View itemView) {
        return new SiftViewHolder(itemView, itemClickListener, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sift_item;
    }
}
