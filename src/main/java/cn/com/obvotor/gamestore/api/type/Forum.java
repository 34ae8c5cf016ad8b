package cn.com.obvotor.gamestore.api.type;

import cn.com.obvotor.gamestore.api.type.common.BaseType;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Forum extends BaseType implements Serializable {

	/** ID */
	public long id;

	/** 名称 */
	public String name;

	/** logo 地址 */
	@SerializedName("logo_src")
	public String logoSrc;

	/** 主题数 */
	@SerializedName("topics_count")
	public int topicCount;

	@Override
	public boolean equals(Object paramObject) {
		if (this == paramObject) {
			return true;
		}

		if (paramObject instanceof Forum) {
			Forum localForumClass = (Forum) paramObject;
			return id == localForumClass.id;
		}
		return false;

	}

	@Override
	public int hashCode() {
		return (int) (id ^ id >>> 32);
	}
}
