/*
 * Update check reply read by Gson into private fields that keep the JSON key names, with package
 * mapped to pkg. Callers read it through getters, and validate checks that a usable download is
 * described.
 */
package cn.com.obvotor.gamestore.api.types;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class UpdateResponse {

	private Meta meta;
	private String name;
	@SerializedName("package")
	private String pkg;
	private int version_num;
	private String version_name;
	private String desc;
	private String icon_url;
	private long length;
	private String url;
	
	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public Meta getMeta() {
		return meta;
	}

	public String getName() {
		return name;
	}

	public String getPkg() {
		return pkg;
	}

	public int getVersion_num() {
		return version_num;
	}

	public String getVersion_name() {
		return version_name;
	}

	public String getIcon_url() {
		return icon_url;
	}
	
    public String getUrl() {
		return url;
	}

	public long getLength() {
		return length;
	}
	
	/**
	 * False if url or pkg is null or empty, or length is not positive; for example, url and pkg
	 * set with length 0 gives false.
	 */
	public boolean validate() {
		return ( !TextUtils.isEmpty(url) && !TextUtils.isEmpty(pkg) && length > 0);
	}

}
