package cn.com.obvotor.gamestore.app.tools.event;

/**
 * The TV home's second-row tab that was chosen: 0 recommend, 1 special, 2 ranking, 3 classify,
 * 4 back to the first page.
 */
public class SecondTabEvent {
    private final int tab;

    public SecondTabEvent(int tab) {
        this.tab = tab;
    }

    public int getTab() {
        return tab;
    }
}
