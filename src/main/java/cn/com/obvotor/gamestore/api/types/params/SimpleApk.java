/*
 * Pairs a package name with its version string. Gson writes the name under the key package, which
 * cannot be a Java field name because it is a keyword.
 */
package cn.com.obvotor.gamestore.api.types.params;

import com.google.gson.annotations.SerializedName;

/**
 * 用于过滤的App信息
 */
public class SimpleApk {

    @SerializedName("package")
    String pkg;
    String version_num;

    public SimpleApk(String pkg, String version_num) {
        this.pkg = pkg;
        this.version_num = version_num;
    }
}
