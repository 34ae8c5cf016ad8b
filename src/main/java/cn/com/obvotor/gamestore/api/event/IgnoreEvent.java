package cn.com.obvotor.gamestore.api.event;

import cn.com.obvotor.gamestore.api.type.Game;

import java.util.List;

/**
 * A change of the ignored updates: 1 one game back, 2 one game ignored, 3 all games back.
 */
public class IgnoreEvent {
    public Game game;
    public List<Game> games;
    public final int ignoreType;

    public IgnoreEvent(Game game, int ignoreType) {
        this.game = game;
        this.ignoreType = ignoreType;
    }

    public IgnoreEvent(List<Game> games, int ignoreType) {
        this.games = games;
        this.ignoreType = ignoreType;
    }
}
