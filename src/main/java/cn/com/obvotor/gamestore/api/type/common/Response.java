package cn.com.obvotor.gamestore.api.type.common;

/**
 * The store API's envelope: {"meta":{"code","message"},"data":…,"pagination":{…}}.
 */
public class Response<T> extends BaseType {
    private Meta meta;
    private T data;
    private Pagination pagination;

    public Meta getMeta() {
        return meta;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
