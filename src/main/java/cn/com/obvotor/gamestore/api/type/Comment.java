/*
 * Holds one user comment parsed from JSON, with the author's nickname and avatar and the praise
 * counters, all read-only.
 */
package cn.com.obvotor.gamestore.api.type;

import cn.com.obvotor.gamestore.api.type.common.BaseType;

import com.google.gson.annotations.SerializedName;

public class Comment extends BaseType {
	private long id;
	@SerializedName("is_praised")
	private int isPraised;
	@SerializedName("praised_total")
	private int praisedTotal;
	private String content;
	private long ctime;
	@SerializedName("nick_name")
	private String nickName;
	@SerializedName("avatar_url")
	private String avatarUrl;

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public String getContent() {
		return content;
	}

	public long getCtime() {
		return ctime;
	}

	public long getId() {
		return id;
	}

	public String getNickName() {
		return nickName;
	}

	public int getPraisedTotal() {
		return praisedTotal;
	}

	/**
	 * The server sends is_praised as an int, and only the value 1 counts as praised. A value of 0
	 * or 2, or a missing key, all read as false.
	 */
	public boolean isPraised() {
		return isPraised == 1;
	}
}
