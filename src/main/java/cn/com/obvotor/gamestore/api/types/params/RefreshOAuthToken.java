/*
 * Builds the form body for exchanging a refresh token. The constructor sets the three credentials
 * and fixes grant_type to refresh_token. toRequestBody joins them as client_id, client_secret,
 * grant_type and refresh_token pairs separated by &.
 */
package cn.com.obvotor.gamestore.api.types.params;

public class RefreshOAuthToken extends PostOAuthToken {

    public RefreshOAuthToken(String client_id, String client_secret, String refresh_token) {
        this.client_id = client_id;
        this.client_secret = client_secret;
        this.refresh_token = refresh_token;
        this.grant_type = "refresh_token";
    }

    public String refresh_token;

    /**
     * Values are appended exactly as stored. For example, client a, secret b and token r give
     * client_id=a&client_secret=b&grant_type=refresh_token&refresh_token=r.
     */
    public String toRequestBody() {
        StringBuilder builder = new StringBuilder();
        String connectSymbol = "&";
        builder.append("client_id=")
                .append(client_id)
                .append(connectSymbol)
                .append("client_secret=")
                .append(client_secret)
                .append(connectSymbol)
                .append("grant_type=")
                .append(grant_type)
                .append(connectSymbol)
                .append("refresh_token=")
                .append(refresh_token);
        return builder.toString();
    }
}
