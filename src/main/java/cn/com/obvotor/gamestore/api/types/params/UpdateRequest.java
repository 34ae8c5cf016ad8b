/*
 * Update-check request whose fields are private and set only through the constructor or the
 * setters. Gson writes pkg under the key package.
 */
package cn.com.obvotor.gamestore.api.types.params;

import com.google.gson.annotations.SerializedName;

/**
 * 用于检测更新时的请求信息
 */
public class UpdateRequest {

    private int platform_type;

    @SerializedName("package")
    private String pkg;

    private int version_num;

    private int flag;

    public UpdateRequest(String pkg, int version_num, int flag) {
        // platform_type starts at 1 for every instance and changes only through setPlatform_type.
        this.platform_type = 1;
        this.pkg = pkg;
        this.version_num = version_num;
        this.flag = flag;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setVersion_num(int version_num) {
        this.version_num = version_num;
    }

    public void setPlatform_type(int platform_type) {
        this.platform_type = platform_type;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
