package cn.com.obvotor.gamestore.api.type;

import cn.com.obvotor.gamestore.api.type.common.BaseType;

import com.google.gson.annotations.SerializedName;

public class Comment extends BaseType {
	private long id;
	@SerializedName("is_praised")
	private int isPraised;
	@SerializedName("praised_total")
	private int praisedTotal;

	public long getId() {
		return id;
	}

	public int getPraisedTotal() {
		return praisedTotal;
	}

	public boolean isPraised() {
		return isPraised == 1;
	}
}
