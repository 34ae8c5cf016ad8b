/*
 * Name string for the local game provider, kept as one constant.
 */
package cn.com.obvotor.gamestore.app.tools.constant;

public interface Providers {
    String LOCAL_GAME_PROVIDER = "cn.com.obvotor.gamestore.provider.LocalGameProvider";
}
