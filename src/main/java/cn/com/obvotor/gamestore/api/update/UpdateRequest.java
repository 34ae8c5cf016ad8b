/*
 * JSON body for the update check: package name, current version code, a caller-supplied flag, and
 * platform_type, which is fixed at 1.
 */
package cn.com.obvotor.gamestore.api.update;

import cn.com.obvotor.gamestore.api.type.common.BaseType;

import com.google.gson.annotations.SerializedName;

public class UpdateRequest extends BaseType{

    @SerializedName("package")
    private String pkg;

    private int flag;

    @SerializedName("platform_type")
    private int platformType = 1;

    @SerializedName("version_num")
    private int versionNum;

    public UpdateRequest(String pkg, int versionNum, int flag) {
        this.pkg = pkg;
        this.versionNum = versionNum;
        this.flag = flag;
    }
}
