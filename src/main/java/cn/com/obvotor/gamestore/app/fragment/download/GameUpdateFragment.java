/*
 * Builds the list of installed games that have a newer version available. loadLists reads the
 * ignored games and the local games from ApiManager's JSON cache. findUpdates then keeps each
 * local game whose installed version code is below its versionNumberCode and whose id is not in
 * the ignored list. The resulting updatedGames list feeds GameUpdateAdapter, so loadLists must run
 * before setupRecyclerView. Later, an IgnoreEvent adds still-outdated games to that list, and a
 * DownloadEvent only refreshes the rows.
 */
package cn.com.obvotor.gamestore.app.fragment.download;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.ApiManager;
import cn.com.obvotor.gamestore.api.event.DownloadEvent;
import cn.com.obvotor.gamestore.api.event.EventBus;
import cn.com.obvotor.gamestore.api.event.IgnoreEvent;
import cn.com.obvotor.gamestore.api.type.Game;
import cn.com.obvotor.gamestore.app.adapter.GameUpdateAdapter;
import cn.com.obvotor.gamestore.app.fragment.BaseFragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class GameUpdateFragment extends BaseFragment {

  public static GameUpdateFragment newInstance() {
    return new GameUpdateFragment();
  }

  private LinearLayoutManager layoutManager;
  // Bound by GameUpdateFragment$$ViewInjector.
  public RecyclerView recyclerView;

  private GameUpdateAdapter adapter;
  private List<Game> updatedGames;
  private List<Game> ignoredGames;

  private int getInstalledVersionCode(Game game) {
    // Stays -1 when the package is not installed; e.g. such a game offering version 5 gives -1 < 5
    // and counts as an update.
    int versionCode = -1;
    try {
      versionCode = getActivity().getPackageManager().
              getPackageInfo(game.getPackageName(), PackageManager.GET_META_DATA).versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return versionCode;
  }

  private void findUpdates(List<Game> localGames) {
    updatedGames = new ArrayList<>();

    for (Game game : localGames) {
      int installVersionCode = getInstalledVersionCode(game);
      // E.g. installed 3 with 4 offered makes it a candidate; installed 4 with 4 offered skips it.
      if (installVersionCode < game.getVersionNumberCode()) {
        boolean flag = false;
        // Games are matched to ignored ones by id, not by object identity.
        if (ignoredGames != null) {
          for (Game ignoredGame : ignoredGames) {
            if (ignoredGame.getId() == game.getId()) {
              flag = true;
            }
          }
        }
        if (!flag) {
          updatedGames.add(game);
        }
      }
    }
  }

  private void loadLists() {
    // Starts as an empty list so findUpdates has nothing to exclude when no ignore cache exists.
    ignoredGames = new ArrayList<>();
    String json = ApiManager.getCachedValue(getActivity(), "index/ignore");
    if (!TextUtils.isEmpty(json)) {
      ignoredGames = new Gson().fromJson(json, new TypeToken<List<Game>>() {
      }.getType());
    }

    // With no local-game cache findUpdates is not called, and updatedGames keeps its prior value,
    // which is null on first creation.
    json = ApiManager.getCachedValue(getActivity(), "index/local/game");
    if (!TextUtils.isEmpty(json)) {
      List<Game> localGames = new Gson().fromJson(json, new TypeToken<List<Game>>() {
      }.getType());
      findUpdates(localGames);
    }
  }

  private void setupRecyclerView() {
    layoutManager = new LinearLayoutManager(getActivity());
    recyclerView.setLayoutManager(layoutManager);

    adapter = new GameUpdateAdapter(updatedGames);
    recyclerView.setAdapter(adapter);
  }

  @Subscribe
  public void downloadEvent(DownloadEvent event) {
    adapter.refresh();
  }

  @Subscribe
  public void ignoreEvent(IgnoreEvent event) {
    // Null when no local-game cache was found, in which case the event is ignored and nothing is
    // refreshed.
    if (updatedGames != null) {
      // Type 1 adds event.game and type 3 adds each game in event.games, always only if it is
      // still older than the offered version; any other type adds nothing but still refreshes.
      switch (event.ignoreType) {
        // a single game
        case 1:
          if (getInstalledVersionCode(event.game) < event.game.getVersionNumberCode()) {
            updatedGames.add(event.game);
          }
          break;

        // several games
        case 3:
          for (Game game : event.games) {
            if (getInstalledVersionCode(game) < game.getVersionNumberCode()) {
              updatedGames.add(game);
            }
          }
          break;
      }
      // Runs after every case so the rows reflect the changed list.
      adapter.refresh();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_game_update, container, false);
    ButterKnife.inject(this, view);
    // Registration must precede any event; onDestroyView unregisters it so the handlers stop once
    // the view is gone.
    EventBus.getBus().register(this);

    loadLists();
    setupRecyclerView();

    return view;
  }

  @Override public void onDestroyView() {
    EventBus.getBus().unregister(this);
    super.onDestroyView();
  }
}
