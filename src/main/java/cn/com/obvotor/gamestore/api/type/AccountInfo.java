package cn.com.obvotor.gamestore.api.type;

import cn.com.obvotor.gamestore.api.type.common.BaseType;

/**
 * The body of sign-up and sign-in.
 */
public class AccountInfo extends BaseType {
    public String email;

    public String password;

    public AccountInfo(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
