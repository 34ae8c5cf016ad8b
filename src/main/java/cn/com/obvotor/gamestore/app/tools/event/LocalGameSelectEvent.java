/*
 * Message object that carries one Game in a public, mutable field.
 */
package cn.com.obvotor.gamestore.app.tools.event;

import cn.com.obvotor.gamestore.api.types.Game;

public class LocalGameSelectEvent {
    public Game game;
    public LocalGameSelectEvent(Game game) {
        this.game = game;
    }
}
