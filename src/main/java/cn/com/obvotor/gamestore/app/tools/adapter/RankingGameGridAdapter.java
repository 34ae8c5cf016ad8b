/*
 * Shows games as ranked grid cells with name, rank, download total and cover, where the rank
 * counts on from an offset passed to the constructor. getView lets ArrayAdapter inflate or reuse
 * the cell and fills in the text. Once the parent is laid out, it sizes the cell and the side
 * panel to the parent. It then shows a medal image for the top three ranks and the number for the
 * rest. Clicks go through onItemClick to select, which stores the position and refreshes.
 */
package cn.com.obvotor.gamestore.app.tools.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.types.Game;
import cn.com.obvotor.gamestore.app.tools.StringUtil;
import cn.com.obvotor.gamestore.app.tools.holder.RankingGameItemViewHolder;

import com.squareup.picasso.Picasso;

import java.util.List;

abstract public class RankingGameGridAdapter extends
        ArrayAdapter<Game> implements AdapterView.OnItemClickListener {

    protected abstract int getColumnCount();
    protected abstract int getRowCount();

    protected int selectedPosition = 0;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    View _parent;
    int _spacing;
    /**
     * Holds the constructor's ranking argument; getView multiplies it by 6 and adds the item's
     * position to get its overall rank index.
     */
    int mPosition;

    public RankingGameGridAdapter(Context context, View parent,
            List<Game> objects, int ranking) {
        super(context, R.layout.item_ranking_game, R.id.title, objects);
        _parent = parent;

        _spacing = getContext().getResources().getDimensionPixelSize(
                R.dimen.game_grid_spacing);
        mPosition = ranking;
    }

    public RankingGameGridAdapter(Context context, View parent,
                              List<Game> objects, int ranking, int layout) {
        super(context, layout, R.id.title, objects);
        _parent = parent;

        _spacing = getContext().getResources().getDimensionPixelSize(
                R.dimen.game_grid_spacing);
        mPosition = ranking;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = super.getView(position, convertView, parent);
        RankingGameItemViewHolder holder = new RankingGameItemViewHolder(convertView);
        final Game game = getItem(position);
        // Example: with mPosition 2, the item at position 3 gets index 15 and is shown as rank 16,
        // since the displayed rank is index + 1.
        final int index = mPosition * 6 + position;

        holder.title.setText(game.name);
        // Addition runs left to right, so index + 1 is summed before the string join: index 15
        // gives "16", not "151".
        holder.ranking.setText(index + 1 + "");
        holder.sum.setText(getContext().getString(R.string.ranking_download_sum, game.downloads));
        if (_parent.getWidth() > 0) {
            int width = (_parent.getMeasuredWidth() -
                    _spacing * (getColumnCount() - 1)) / getColumnCount();
            int height = (_parent.getMeasuredHeight() -
                    _spacing * (getRowCount() - 1)) / getRowCount();
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    width, height);
            convertView.setLayoutParams(new AbsListView.LayoutParams(params));
            // The panel is 4/9 of the cell width, divided first: a 242 px cell gives 26 * 4 = 104
            // px.
            holder.pnl.setLayoutParams(new FrameLayout.LayoutParams(width / 9 * 4, ViewGroup.LayoutParams.MATCH_PARENT));

            Picasso.with(getContext())
                    .load(StringUtil.toThumbImageUrl240(game.coverUrl))
                    .resize(width, height)
                    .centerCrop()
                    .into(holder.image);
        }

        // Every branch sets the visibility of both the medal image and the number text. A reused
        // cell that showed a medal for index 0 to 2 therefore shows the number again at any other
        // index.
        switch (index) {
            case 0:
                holder.ivRanking.setImageResource(R.drawable.top_one);
                holder.ivRanking.setVisibility(View.VISIBLE);
                holder.ranking.setVisibility(View.GONE);
                break;
            case 1:
                holder.ivRanking.setImageResource(R.drawable.top_two);
                holder.ivRanking.setVisibility(View.VISIBLE);
                holder.ranking.setVisibility(View.GONE);
                break;
            case 2:
                holder.ivRanking.setImageResource(R.drawable.top_three);
                holder.ivRanking.setVisibility(View.VISIBLE);
                holder.ranking.setVisibility(View.GONE);
                break;
            default:
                holder.ivRanking.setVisibility(View.GONE);
                holder.ranking.setVisibility(View.VISIBLE);
                break;
        }

        return convertView;
    }

    public void select(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        select(position);
    }

}
