package cn.com.obvotor.gamestore.api.constants;

/**
 * The base URLs of the store API and of the forum API (newgamer), chosen by the
 * environment that the manifest's meta-data "environment" names. The sources do not
 * name the store's hosts: the production ones here are placeholders. "local" points
 * both at this machine; {@link #setApiUrl} and {@link #setNewgamerApiUrl} point them
 * anywhere, before the first request builds the API clients.
 */
public class RequestUrl {
    static final String PRODUCTION_API_URL = "http://api.gamestore.example";
    static final String PRODUCTION_NEWGAMER_API_URL = "http://api.newgamer.example";
    static final String LOCAL_API_URL = "http://127.0.0.1:8080";
    static final String LOCAL_NEWGAMER_API_URL = "http://127.0.0.1:8080";

    private static final RequestUrl instance = new RequestUrl();

    private String apiUrl = PRODUCTION_API_URL;
    private String newgamerApiUrl = PRODUCTION_NEWGAMER_API_URL;

    protected RequestUrl() {
    }

    public static RequestUrl getInstance() {
        return instance;
    }

    public void setEnvironment(String environment) {
        boolean local = "local".equals(environment);
        apiUrl = local ? LOCAL_API_URL : PRODUCTION_API_URL;
        newgamerApiUrl = local ? LOCAL_NEWGAMER_API_URL : PRODUCTION_NEWGAMER_API_URL;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public String getNewgamerApiUrl() {
        return newgamerApiUrl;
    }

    public void setNewgamerApiUrl(String newgamerApiUrl) {
        this.newgamerApiUrl = newgamerApiUrl;
    }
}
