/*
 * Describes one post parsed from JSON: its title, cover, post count, type name, author nickname,
 * and the forum and topic ids that locate it. Type and user arrive as nested JSON objects, each
 * reduced here to one field.
 */
package cn.com.obvotor.gamestore.api.type;

import cn.com.obvotor.gamestore.api.type.common.BaseType;

import com.google.gson.annotations.SerializedName;

public class GameInformation extends BaseType {

	/** 贴子数 */
	@SerializedName("posts_count")
	public int postsCount;

	/** 标题 */
	public String title;

	/** 贴子图 */
	public String cover;

	/** 贴子类型 */
	public GameInfoType type;
	
	/** 用户信息 */
	public GameInfoUser user;
	
	/** 论坛 ID */
	@SerializedName("forum_id")
	public long forumId;
	
	/** 贴子 ID */
	@SerializedName("topic_id")
	public long topicId;

	public static class GameInfoType extends BaseType {
		/** 类型名 */
		public String name;
	}

	public static class GameInfoUser extends BaseType {

		/** 昵称  */
		@SerializedName("nick_name")
		public String nickName;
	}

}
