/*
 * Extends the basic game data with detail-page fields: screenshots, developer, language, platform
 * flags, a keymap and videos. Each int flag from JSON is exposed as a boolean that is true only
 * for the value 1. KeyState and Video are static nested types, while Keymap is an inner class
 * bound to its GameDetail instance.
 */
package cn.com.obvotor.gamestore.api.type;

import cn.com.obvotor.gamestore.api.type.common.BaseType;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GameDetail extends GameBase {
	/** 截图的url列表 */
	private List<String> screenshots;

	/** 开发者 */
	private String developer;

	/** 支持的语言 */
	private String language;
	/** 手机平台 1=支持 0=不支持 */
	@SerializedName("platform_mobile")
	private int platformMobil;
	/** 平板平台 1=支持 0=不支持 */
	@SerializedName("platform_tablet")
	private int platformTablet;

	@SerializedName("star_over")
	private int starOver;

	/** 支持的系统 */
	@SerializedName("adapt_pad_sys")
	private String adaptPadSys;

	/** 是否已适配平板 */
	private int adaptation;

	/**
	 * Starts as an empty Keymap, so it stays non-null unless parsing replaces it.
	 */
	private Keymap keymap = new Keymap();
	private List<Video> videos;

	public String getAdaptPadSys() {
		return adaptPadSys;
	}

	public int getAdaptation() {
		return adaptation;
	}

	public String getDeveloper() {
		return developer;
	}

	public Keymap getKeymap() {
		return keymap;
	}

	public String getLanguage() {
		return language;
	}

	public List<String> getScreenshots() {
		return screenshots;
	}

	public List<Video> getVideos() {
		return videos;
	}

	/**
	 * True only when platform_mobile was 1; a value of 0 or a missing key gives false.
	 */
	public boolean isPlatformMoblie() {
		return platformMobil == 1;
	}

	public boolean isPlatformTablet() {
		return platformTablet == 1;
	}

	public boolean isStarOver() {
		return starOver == 1;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setScreenshots(List<String> screenshots) {
		this.screenshots = screenshots;
	}

	public void setVideos(List<Video> videos) {
		this.videos = videos;
	}

	/**
	 * Non-static inner class, so each Keymap holds a reference to its enclosing GameDetail.
	 */
	public class Keymap extends BaseType implements Serializable {
		private String map;

		/**
		 * Starts empty, so getKeys returns an empty list rather than null unless parsing replaces
		 * it.
		 */
		private List<KeyState> keys = new ArrayList<KeyState>();

		public List<KeyState> getKeys() {
			return this.keys;
		}

		public String getMap() {
			return this.map;
		}
	}

	public static class KeyState extends BaseType implements Serializable {
		/** 按键名 */
		private String key;

		/** 按键状态 */
		@SerializedName("desc")
		private String state;

		public String getKey() {
			return key;
		}

		public String getState() {
			return state;
		}
	}

	public static class Video extends BaseType implements Serializable {
		@SerializedName("screnshot_url")
		private String screenShotUrl;

		public String getScreenShotUrl() {
			return screenShotUrl;
		}
	}

}
