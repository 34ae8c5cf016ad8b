/*
 * Holds the feedback fields sent to the server. Gson writes appVersion and osVersion under
 * snake_case keys and every other field under its own name.
 */
package cn.com.obvotor.gamestore.api.types.params;

import com.google.gson.annotations.SerializedName;

/**
 * 用于提交反馈意见的请求信息
 */
public class FeedbackInfo {

    public String contact;

    public String content;

    public String platform;

    @SerializedName("app_version")
    public String appVersion;

    @SerializedName("os_version")
    public String osVersion;

    public String model;

}
