/*
 * Shared base of the OAuth parameter types, adding client_id on top of Raw.
 */
package cn.com.obvotor.gamestore.api.types.params;

import cn.com.obvotor.gamestore.api.types.Raw;

public class OAuth extends Raw {
    public String client_id;


}
