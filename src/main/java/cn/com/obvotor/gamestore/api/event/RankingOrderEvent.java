package cn.com.obvotor.gamestore.api.event;

public class RankingOrderEvent {
    public final String order;

    public RankingOrderEvent(String order) {
        this.order = order;
    }
}
