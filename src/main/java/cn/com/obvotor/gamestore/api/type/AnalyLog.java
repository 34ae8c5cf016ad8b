/*
 * Bundles user-online and game-download log lists so that both travel in one payload.
 */
package cn.com.obvotor.gamestore.api.type;

import cn.com.obvotor.gamestore.api.type.common.BaseType;

import java.util.List;

public class AnalyLog extends BaseType {

	private List<LogUserOnline> user_online;
	/**
	 * This list is write-only here: the class has a setter for it but no getter.
	 */
	private List<LogGameDownload> app_downloads;

	public List<LogUserOnline> getUser_online() {
		return user_online;
	}

	public void setApp_downloads(List<LogGameDownload> app_downloads) {
		this.app_downloads = app_downloads;
	}

	public void setUser_online(List<LogUserOnline> user_online) {
		this.user_online = user_online;
	}
}
