/*
 * Carries client_id and mobile for requesting an SMS verification code.
 */
package cn.com.obvotor.gamestore.api.types.params;

/**
 * 用于获取短信验证码时的请求信息
 */
public class OAuthSmsCode extends OAuth {

    public String mobile;

    //内部使用
    private String zone;
    //内部使用
    private String phoneNum;

}
