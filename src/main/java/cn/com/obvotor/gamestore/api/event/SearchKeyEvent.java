package cn.com.obvotor.gamestore.api.event;

public class SearchKeyEvent {
    public final String key;

    public SearchKeyEvent(String key) {
        this.key = key;
    }
}
