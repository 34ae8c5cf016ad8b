/*
 * Server reply to an update check, giving the package, download URL, description and size in
 * bytes. validate accepts it only when url and package are non-empty and length is positive, so a
 * length of 0 fails.
 */
package cn.com.obvotor.gamestore.api.update;

import android.text.TextUtils;

import cn.com.obvotor.gamestore.api.type.common.BaseType;

import com.google.gson.annotations.SerializedName;

public class UpdateResponse extends BaseType{

    @SerializedName("package")
    private String pkg;

    private String url;

    private String desc;

    private long length;

    public String getDesc() {
        return desc;
    }

    public long getLength() {
        return length;
    }

    public String getUrl() {
        return url;
    }

    public boolean validate() {
        return !TextUtils.isEmpty(url)
                && !TextUtils.isEmpty(pkg)
                && length > 0;
    }

}
