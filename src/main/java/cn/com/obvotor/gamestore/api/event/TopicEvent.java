package cn.com.obvotor.gamestore.api.event;

/**
 * A topic was posted, in the topic type given (null: any type).
 */
public class TopicEvent {
    public Long typeId;

    public TopicEvent() {
    }

    public TopicEvent(Long typeId) {
        this.typeId = typeId;
    }
}
