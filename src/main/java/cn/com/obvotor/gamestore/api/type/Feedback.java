package cn.com.obvotor.gamestore.api.type;

import cn.com.obvotor.gamestore.api.type.common.BaseType;

import com.google.gson.annotations.SerializedName;

/**
 * 用于提交反馈意见的请求信息 (the same body as types.params.FeedbackInfo)
 */
public class Feedback extends BaseType {
    private String platform;

    @SerializedName("app_version")
    private String appVersion;

    @SerializedName("os_version")
    private String osVersion;

    private String model;

    private String content;

    private String contact;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }
}
