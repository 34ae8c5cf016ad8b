/*
 * Describes an over-the-air update as Gson maps it (target model, version, file MD5, download URL,
 * description, update time and size), all exposed read-only through getters.
 */
package cn.com.obvotor.gamestore.api.type;

import cn.com.obvotor.gamestore.api.type.common.BaseType;

import com.google.gson.annotations.SerializedName;

public class OtaInfo extends BaseType {
    private String model;

    private String version;
    /**
     * The field name matches the JSON key file_md5 directly; getFileMd5 exposes it.
     */
    private String file_md5;
    private String url;
    private String description;
    @SerializedName("update_time")
    private long time;

    private int size;

    public String getDescription() {
        return description;
    }

    public String getFileMd5() {
        return file_md5;
    }

    public String getModel() {
        return model;
    }

    public int getSize() {
        return size;
    }

    public long getTime() {
        return time;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }
}
