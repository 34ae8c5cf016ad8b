/*
 * Holds one advertisement record that Gson fills from JSON, mapping snake_case keys through
 * @SerializedName. The class offers only getters, so nothing here changes an instance after
 * parsing.
 */
package cn.com.obvotor.gamestore.api.type;

import cn.com.obvotor.gamestore.api.type.common.BaseType;

import com.google.gson.annotations.SerializedName;

public class Ad extends BaseType {
	/**
	 * 广告类型
	 */
	private int type;

	/**
	 * 链接地址
	 */
	private String link;

	/**
	 * 图片地址
	 */
	private String image;

	/**
	 * APP id
	 */
	@SerializedName("game_id")
	private long gameId;

	/**
	 * 论坛 id
	 */
	@SerializedName("forum_id")
	private long forumId;

	/**
	 * 专题 id
	 */
	@SerializedName("special_id")
	private long specialId;

	/**
	 * 专题名称
	 */
	@SerializedName("special_name")
	private String specialName;

	/**
	 * 专题内容
	 */
	@SerializedName("special_desc")
	private String specialDesc;

	/**
	 * 专题封面
	 */
	@SerializedName("special_cover")
	private String specialCover;

	/**
	 * 专题帖 id
	 */
	@SerializedName("topic_id")
	private long topicId;

	/**
	 * An id missing from the JSON keeps the default 0, as do the other long ids in this class.
	 */
	public long getForumId() {
		return forumId;
	}

	public long getGameId() {
		return gameId;
	}

	public String getImage() {
		return image;
	}

	public String getLink() {
		return link;
	}

	public String getSpecialCover() {
		return specialCover;
	}

	public String getSpecialDesc() {
		return specialDesc;
	}

	public long getSpecialId() {
		return specialId;
	}

	public String getSpecialName() {
		return specialName;
	}

	public long getTopicId() {
		return topicId;
	}

	/**
	 * Returns the raw numeric type as received; nothing here maps it to a meaning or checks which
	 * id fields are set.
	 */
	public int getType() {
		return type;
	}

}
