/*
 * Shows one recommended game. newInstance stores the game as JSON under "game.list", and
 * onCreateView parses it back and binds its name, cover thumbnail, intro and rating into the page
 * layout. Tapping the panel opens the game's detail screen.
 */
package cn.com.obvotor.gamestore.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.types.Game;
import cn.com.obvotor.gamestore.app.activity.GameDetailActivity;
import cn.com.obvotor.gamestore.app.tools.StringUtil;
import cn.com.obvotor.gamestore.app.tools.holder.GameChoicePageViewHolder;

import com.squareup.picasso.Picasso;

/*
 * 编辑评选页面
 */
public class GameChoicePageFragment extends BaseFragment {

    protected static final String TAG = GameChoicePageFragment.class.getName();

    public static GameChoicePageFragment newInstance(Game games){
        GameChoicePageFragment fragment = new GameChoicePageFragment();
        Bundle args = new Bundle();
        args.putString("game.list", gson.toJson(games));
        fragment.setArguments(args);
        return fragment;
    }
    
    public GameChoicePageFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_choice_page, container, false);
        // Without the key, the inflated layout is returned unbound.
        if(getArguments().containsKey("game.list")){
            String string = getArguments().getString("game.list");
            Game game = gson.fromJson(string, Game.class);
            onGamesGot(game, view);
        }
        return view;
    }
     
    void onGamesGot(final Game game, View view){
        final GameChoicePageViewHolder viewHolder = new GameChoicePageViewHolder(view);
        viewHolder.title.setText(game.name);
        // Picasso loads the thumbnail URL that StringUtil.toThumbImageUrl480 derives from coverUrl
        // into the image view asynchronously.
        Picasso.with(getActivity()).load(StringUtil.toThumbImageUrl480(game.coverUrl)).into(viewHolder.image);
        viewHolder.txtDes.setText(game.intro);
        viewHolder.pnl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (game != null) {
                    // The game captured from the arguments supplies the id for the detail screen.
                    startActivity(GameDetailActivity.newIntent(getActivity(), game.id));
                }
            }
        });
        // The star count is halved for the rating bar, so stars = 7 shows 3.5.
        viewHolder.rating.setRating(game.stars / 2.0f);
    }
}
