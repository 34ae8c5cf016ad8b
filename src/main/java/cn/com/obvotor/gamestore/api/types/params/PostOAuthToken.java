/*
 * Adds client_secret and grant_type to OAuth; both subclasses shown fix grant_type in their
 * constructors.
 */
package cn.com.obvotor.gamestore.api.types.params;

public class PostOAuthToken extends OAuth {
    public String client_secret;
    public String grant_type;
}
