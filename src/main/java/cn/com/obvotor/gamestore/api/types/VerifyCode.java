/*
 * Wraps a single code string for Gson.
 */
package cn.com.obvotor.gamestore.api.types;

public class VerifyCode {
    public String code;
}
