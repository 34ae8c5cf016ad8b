/*
 * Describes a forum parsed from JSON; two forums are equal only when their ids match.
 */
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
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}

		if (o instanceof Forum) {
			Forum forum = (Forum) o;
			return id == forum.id;
		}
		return false;

	}

	@Override
	public int hashCode() {
		// Folds the 64-bit id into 32 bits the same way Long.hashCode does, which keeps it
		// consistent with the id-only equals.
		return (int) (id ^ id >>> 32);
	}
}
