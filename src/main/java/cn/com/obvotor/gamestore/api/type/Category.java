package cn.com.obvotor.gamestore.api.type;

import cn.com.obvotor.gamestore.api.type.common.BaseType;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Category extends BaseType implements Serializable {
    private long id;

    private String name;

    /** 分类图标 */
    @SerializedName("icon_url")
    private String iconUrl;

    /** 游戏数 */
    private int total;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getTotal() {
        return total;
    }
}
