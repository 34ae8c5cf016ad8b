/*
 * Each item is a GameGifts: a game shown like the rows of the game list, plus its gifts in a
 * nested list. Download state is looked up in downloadInfos by the game's download URL, with -1
 * when there is no entry, and setDownloadInfos replaces the map and rebinds. logPosition is passed
 * to each holder. Holders get no row click listener.
 */
package cn.com.obvotor.gamestore.app.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.View;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.tools.ImageUtil;
import cn.com.obvotor.gamestore.api.type.Game;
import cn.com.obvotor.gamestore.api.type.GameGifts;
import cn.com.obvotor.gamestore.app.holder.GameGiftsViewHolder;
import cn.com.obvotor.gamestore.app.holder.RecyViewHolder;

import com.obvotor.library.ngdsdownload.DownloadInfo;

import java.util.HashMap;
import java.util.List;

public class GameGiftsAdapter extends BaseRecyAdapter {
    protected String logPosition;
    private HashMap<String, DownloadInfo> downloadInfos = new HashMap<>();

    public GameGiftsAdapter(List items) {
        super(items);
    }

    @Override
    protected RecyViewHolder createViewHolder(View view) {
        return createHolder(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.game_gifts_item;
    }

    protected void bindGameGifts(GameGiftsViewHolder holder, GameGifts gameGifts, int position, int columns, int itemCount){

        Context context = holder.txtDesc.getContext();
        Game game = gameGifts.getGame();
        ImageUtil.loadImageAtWidth128(holder.ivPic, game.getIconUrl());

        holder.txtName.setText(game.getName());
        holder.txtDesc.setText(context.getString(R.string.game_desc, game.getCategoryName(),
                Formatter.formatFileSize(context, game.getGameSize())));
        
        holder.txtStarsTotal.setText("(" + game.getCommentNum() + ")");
        holder.rbStars.setRating(game.getStars() / 2f);

        // A new GiftsAdapter on every bind gives a recycled holder this game's gifts. It is also
        // the nested list's click listener, so it handles taps on its own rows.
        GiftsAdapter adapter = new GiftsAdapter(context, gameGifts.getGifts());
        holder.lvGift.setAdapter(adapter);
        holder.lvGift.setOnItemClickListener(adapter);

        // -1 stands for a game with no download record.
        int status = -1;
        if (downloadInfos.containsKey(game.getDownloadUrl())) {
            DownloadInfo downloadInfo = downloadInfos.get(game.getDownloadUrl());
            status = downloadInfo.getStatus();
        }
        holder.setData(game, status);
        holder.setPercentage(holder.txtPercentage, status);
        holder.btnDownload.setText(holder.getDownloadStatus(context, status, game));
        
        holder.setLogPosition(logPosition);

    }

    @Override
    protected void bindData(RecyViewHolder holder, Object data, int position, int columns, int itemCount) {
        bindGameGifts((GameGiftsViewHolder) holder, (GameGifts)data, position, columns, itemCount);
    }

    public void setLogPosition(String logPosition) {
        this.logPosition = logPosition;
    }

    /**
     * A null map is ignored; otherwise the map is kept by reference and every row is rebound.
     */
    public void setDownloadInfos(HashMap<String, DownloadInfo> map) {

        if (null != map) {
            downloadInfos = map;
            notifyDataSetChanged();
        }

    }

    /**
     * Built from the view alone, so this adapter adds no row click handling.
     */
    protected GameGiftsViewHolder createHolder(View view){
        return new GameGiftsViewHolder(view);
    }

}
