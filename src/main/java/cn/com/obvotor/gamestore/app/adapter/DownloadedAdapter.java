/*
 * Shows finished downloads. Each item is a DownloadInfo whose content string holds a Game as JSON.
 * Binding parses it to show name, icon, version and size, and labels the button by whether the
 * installed package has at least the game's version code. Tapping a row opens or closes its action
 * panel. Open rows are tracked in checkedItems by DownloadInfo row id, which binding also reads,
 * so the state follows the data rather than the reused holder.
 */
package cn.com.obvotor.gamestore.app.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.View;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.tools.DownloadUtil;
import cn.com.obvotor.gamestore.api.tools.ImageUtil;
import cn.com.obvotor.gamestore.api.type.Game;
import cn.com.obvotor.gamestore.app.holder.DownloadedViewHolder;
import cn.com.obvotor.gamestore.app.holder.RecyViewHolder;
import cn.com.obvotor.gamestore.app.widget.listener.OnRecyItemClickListener;

import com.google.gson.Gson;
import com.obvotor.library.ngdsdownload.DownloadInfo;

import java.util.HashMap;
import java.util.List;

/**
 * Downloaded适配器
 */
public class DownloadedAdapter extends BaseRecyAdapter {
    /**
     * Row ids of rows whose panel is open. The value is always true, so only whether a key is
     * present matters.
     */
    HashMap<Long, Boolean> checkedItems = new HashMap<>();
    public DownloadedAdapter(List items) {
        super(items);
    }

    @Override
    protected RecyViewHolder createViewHolder(View view) {
        return createViewHolder2(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.downloaded_item;
    }

    protected void bindDownloaded(DownloadedViewHolder holder, DownloadInfo info, int position, int columns, int itemCount){
        Context context = holder.txtName.getContext();
        Gson gson = new Gson();
        // The Game is parsed from JSON again on every bind.
        Game game = gson.fromJson(info.getContent(), Game.class);
        holder.txtName.setText(game.getName());
        ImageUtil.loadImageAtWidth128(holder.ivIcon, game.getIconUrl());
        holder.txtVersion.setText(context.getString(R.string.version_size, game.getVersionName(), Formatter.formatFileSize(context, info.getTotalSize())));
        holder.setDownloadData(info, game, items, this);
        // When the check passes the button shows the install string, otherwise the downloaded
        // string.
        if(DownloadUtil.isPackageVersionAtLeast(context, game.getPackageName(), game.getVersionNumberCode())){
            holder.btnDownload.setText(R.string.install);
        }else{
            holder.btnDownload.setText(R.string.download_downloaded);
        }
        // Visibility is set on every bind because holders are reused. Without it, a recycled
        // holder would keep another row's panel state.
        holder.pnlMenu.setVisibility( checkedItems.get(info.getRowId()) == null ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void bindData(RecyViewHolder holder, Object data, int position, int columns, int itemCount) {
        bindDownloaded((DownloadedViewHolder)holder, (DownloadInfo) data, position, columns, itemCount);
    }

    protected DownloadedViewHolder createViewHolder2(View view){
        return new DownloadedViewHolder(view, itemClickListener, null);
    }

    private OnRecyItemClickListener itemClickListener = new OnRecyItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            // The holder comes from v's tag, which inflateHolder sets on the item view; with no
            // tag, the tap is ignored.
            DownloadedViewHolder holder = (DownloadedViewHolder) v.getTag();
            if( holder != null){
                // Toggles by row id. If row id 7 is absent, the first tap stores it and shows the
                // panel, and a second tap removes it and hides the panel. Only this row's panel
                // changes, with no rebind.
                if(checkedItems.get(((DownloadInfo)items.get(position)).getRowId()) != null){
                    checkedItems.remove(((DownloadInfo)items.get(position)).getRowId());
                    holder.pnlMenu.setVisibility(View.GONE);
                }else{
                    checkedItems.put(((DownloadInfo)items.get(position)).getRowId(), true);
                    holder.pnlMenu.setVisibility(View.VISIBLE);
                }
            }
        }
    };
}
