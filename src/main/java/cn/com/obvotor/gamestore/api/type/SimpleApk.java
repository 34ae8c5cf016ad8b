/*
 * JSON value describing an installed package: its name under the key package, plus version number
 * and version name kept as strings. All three are set once in the constructor, and there are no
 * getters.
 */
package cn.com.obvotor.gamestore.api.type;

import cn.com.obvotor.gamestore.api.type.common.BaseType;

import com.google.gson.annotations.SerializedName;

public class SimpleApk extends BaseType{

    @SerializedName("package")
    private String pkg;

    private String version_num;

    private String version_name;

    public SimpleApk(String pkg, String version_num, String version_name) {
        this.pkg = pkg;
        this.version_num = version_num;
        this.version_name = version_name;
    }
}
