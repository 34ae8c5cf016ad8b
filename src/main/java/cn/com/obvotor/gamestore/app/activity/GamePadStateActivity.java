/*
 * Shows the key list of a game's keymap. newIntent passes the keymap through the intent as a JSON
 * string, and onCreate parses it back with the shared gson. setupView then fills a
 * GamepadStateAdapter and shows either the list or an empty-state text.
 */
package cn.com.obvotor.gamestore.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.types.GameDetail;
import cn.com.obvotor.gamestore.app.tools.adapter.GamepadStateAdapter;

/**
 * 游戏键盘使用状态
 */
public class GamePadStateActivity extends FullScreenActivity {

    @InjectView(R.id.return_text)
    public TextView returnText;

    @InjectView(R.id.lst)
    public ListView lst;

    @InjectView(R.id.txt_null)
    public TextView txtNull;

    private GamepadStateAdapter mAdapter;

    private GameDetail.Keymap keymap;

    public static Intent newIntent(Context context, GameDetail.Keymap keymap) {
        Intent intent = new Intent();
        intent.setClass(context, GamePadStateActivity.class);
        // Serializing to JSON lets the keymap travel as a plain string extra under game.keymap,
        // the same key onCreate reads.
        intent.putExtra("game.keymap", gson.toJson(keymap));
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setupView, because setContentView injects the views that setupView
        // uses.
        setContentView(R.layout.activity_gamepad_state_activity);
        keymap = gson.fromJson(getIntent().getStringExtra("game.keymap"), GameDetail.Keymap.class);
        setupView();
    }

    private void setupView() {
        returnText.setText(R.string.keyboard_state);
        mAdapter = new GamepadStateAdapter(this);
        lst.setAdapter(mAdapter);
        mAdapter.setDatas(keymap.keys);
        // Exactly one of the list and the empty text is visible. With zero keys the text shows and
        // the list is gone.
        if (keymap.keys.size() > 0) {
            txtNull.setVisibility(View.GONE);
            lst.setVisibility(View.VISIBLE);
        } else {
            txtNull.setVisibility(View.VISIBLE);
            lst.setVisibility(View.GONE);
        }
    }
}
