/*
 * Carries a numeric status code and a message, exposed read-only through getters.
 */
package cn.com.obvotor.gamestore.api.type.common;

public class Meta extends BaseType {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

}
