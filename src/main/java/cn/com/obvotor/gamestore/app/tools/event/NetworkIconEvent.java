/*
 * Message object carrying one int icon value in a public field.
 */
package cn.com.obvotor.gamestore.app.tools.event;

public class NetworkIconEvent {
    public int icon;
    public NetworkIconEvent(int icon) {
        this.icon = icon;
    }
}
