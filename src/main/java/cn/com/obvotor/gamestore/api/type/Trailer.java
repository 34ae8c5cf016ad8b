/*
 * Upcoming or released game entry as Gson maps it, with reservation count, online date and package
 * download details. getGame turns it into a GameDetail by copying its id, name, package, media and
 * language fields onto a lazily created instance. Other code can then treat a trailer as a game.
 */
package cn.com.obvotor.gamestore.api.type;

import cn.com.obvotor.gamestore.api.type.common.BaseType;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Trailer extends BaseType {
    private long id;
    private String name;
    @SerializedName("category_name")
    private String categoryName;
    private int downloads;
    @SerializedName("publish_time")
    private Long publishTime = 0L;
    @SerializedName("icon_url")
    private String iconUrl;
    private int status;

    @SerializedName("is_reserved")
    private int isReserved;

    @SerializedName("online_date")
    private String onlineDate;

    @SerializedName("reserve_num")
    private int reserveNum;

    @SerializedName("version_num")
    private String versionNum;

    @SerializedName("package_md5")
    private String packageMd5;

    @SerializedName("package_resource_md5")
    private String packageResourceMd5;

    @SerializedName("package_url")
    private String packageUrl;

    @SerializedName("package_resource_url")
    private String packageResUrl;

    @SerializedName("package_length")
    private int length;

    @SerializedName("package_resource_length")
    private int resLength;

    @SerializedName("package")
    private String packageName;

    private List<GameDetail.Video> videos;

    private List<String> screenshots;

    private String recommended;

    private GameDetail game;

    private String language;

    public int getDownloads() {
        return downloads;
    }

    /**
     * The same GameDetail instance is returned on every call, and its copied fields are
     * overwritten from this trailer each time. Edits to those fields on the returned object do not
     * survive the next call. Fields not copied here keep whatever the JSON game object held.
     */
    public GameDetail getGame() {
        if (game == null) {
            game = new GameDetail();
        }
        game.setId(id);
        game.setName(name);
        game.setPackageMd5(packageMd5);
        game.setPackageResourceMd5(packageResourceMd5);
        game.setPackageUrl(packageUrl);
        game.setPackageResUrl(packageResUrl);
        game.setLength(length);
        game.setResLength(resLength);
        game.setScreenshots(screenshots);
        game.setVideos(videos);
        game.setRecommended(recommended);
        game.setLanguage(language);
        game.setCategoryName(categoryName);
        game.setIconUrl(iconUrl);
        game.setVersionNumber(versionNum);
        game.setPackageName(packageName);
        return game;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOnlineDate() {
        return onlineDate;
    }

    public Long getPublishTime() {
        return publishTime;
    }

    public String getRecommended() {
        return recommended;
    }

    public int getReserveNum() {
        return reserveNum;
    }

    public List<String> getScreenshots() {
        return screenshots;
    }

    public int getStatus() {
        return status;
    }

    public boolean isOnline() {
        // Only status 1 counts as online; any other value, including 0, does not.
        return status == 1;
    }

    public boolean isReserved() {
        // The JSON is_reserved flag arrives as an int; only 1 means reserved.
        return isReserved == 1;
    }
}
