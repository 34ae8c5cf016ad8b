/*
 * Lists game information posts using the list adapter base and the game_infos_item layout. Each
 * row shows the cover, type name, author nickname, title and post count. As the click listener of
 * a LinearLayoutForListView, it opens TopicActivity for the tapped item's forum and topic ids,
 * passing the type name or null.
 */
package cn.com.obvotor.gamestore.app.adapter;

import android.content.Context;
import android.view.View;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.tools.ImageUtil;
import cn.com.obvotor.gamestore.api.type.GameInformation;
import cn.com.obvotor.gamestore.app.activity.forum.TopicActivity;
import cn.com.obvotor.gamestore.app.holder.GameInfosViewHolder;
import cn.com.obvotor.gamestore.app.holder.ViewHolder;
import cn.com.obvotor.gamestore.app.widget.LinearLayoutForListView;

public class GameInfosAdapter extends AbstractAdapter implements LinearLayoutForListView.OnItemClickListener {


    public GameInfosAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder createViewHolder(View view) {
        return createHolder(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.game_infos_item;
    }

    public void bindGameInfo(GameInfosViewHolder holder, GameInformation gameInformation, int position){
        ImageUtil.loadImageDefault(holder.cover, gameInformation.cover);

        // type and user may be null, and then that text is not set.
        if (gameInformation.type != null) {
            holder.tvType.setText(gameInformation.type.name);
        }

        if (gameInformation.user != null) {
            holder.tvUser.setText(gameInformation.user.nickName);
        }

        holder.tvTitle.setText(gameInformation.title);

        // Converted to a String first, because setText with an int would be read as a resource id.
        holder.tvNum.setText(String.valueOf(gameInformation.postsCount));
    }

    @Override
    public void bindItem(ViewHolder holder, Object data, int position) {
        bindGameInfo((GameInfosViewHolder)holder, (GameInformation)data, position);
    }

    @Override
    public void onItemClick(LinearLayoutForListView adapter, View view, int position, long id) {
        // Reads from getItems, so the position indexes the same list the rows were bound from.
        GameInformation information = (GameInformation)getItems().get(position);
        Context context = view.getContext();
        // A post with no type passes null as the type name.
        context.startActivity(TopicActivity.newIntent(context,information.forumId, information.topicId,
                information.type == null ? null : information.type.name));
    }

    protected GameInfosViewHolder createHolder(View view){
        return new GameInfosViewHolder(view);
    }

}
