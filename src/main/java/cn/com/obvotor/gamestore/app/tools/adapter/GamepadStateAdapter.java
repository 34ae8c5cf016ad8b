/*
 * Shows key states as rows of item_key_state, with AbstractAdapter inflating the layout and
 * reusing holders, and bindView copying each KeyState's key and state into the two text views.
 */
package cn.com.obvotor.gamestore.app.tools.adapter;

import android.content.Context;
import android.view.View;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.types.KeyState;
import cn.com.obvotor.gamestore.app.tools.holder.GamepadStateViewHolder;

public class GamepadStateAdapter extends AbstractAdapter<KeyState, GamepadStateViewHolder> {
    /**
     * Starts with an empty list; rows arrive through setDatas.
     */
    public GamepadStateAdapter(Context context) {
        super(context);
    }

    @Override
    protected GamepadStateViewHolder getNewHolder(View view) {
        return new GamepadStateViewHolder(view);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_key_state;
    }

    @Override
    public void bindView(GamepadStateViewHolder holder, KeyState data, int position) {
        holder.key.setText(data.key);
        holder.state.setText(data.state);
    }
}
