/*
 * Holds the store data for one game, which Gson fills from JSON keys mapped through
 * @SerializedName: identity, ratings, version, timing and two download sources. Each source, the
 * package and the resource, has its own URL, length and md5. getDownloadUrl and getGameSize both
 * switch to the resource fields whenever packageResUrl is non-empty, so the URL and size they
 * report come from the same source. Game and GameDetail extend this class, and it is Serializable
 * along with them.
 */
package cn.com.obvotor.gamestore.api.type;

import android.text.TextUtils;

import cn.com.obvotor.gamestore.api.type.common.BaseType;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GameBase extends BaseType implements Serializable {
	private long id;

	private String name;
	/** 游戏的名字，英文 */
	@SerializedName("name_en")
	private String nameEn;
	/** 游戏的评论数 */
	@SerializedName("comment_num")
	private int commentNum;

	/** 游戏图片地址 */
	@SerializedName("icon_url")
	private String iconUrl;

	/** 游戏的分类名 */
	@SerializedName("category_name")
	private String categoryName;

	/** 星级 */
	private float stars;
	/** 我的评分 */
	@SerializedName("stars_me")
	private float starsMe;
	/** 总评分人数 */
	@SerializedName("stars_num")
	private int starsNum;

	/** 游戏下载链接 */
	@SerializedName("package_url")
	private String packageUrl;

	/** 游戏包名称 */
	@SerializedName("package")
	private String packageName;

	/** 游戏的包md5 */
	@SerializedName("package_md5")
	private String packageMd5;

	/**
	 * Second download source; when it is non-empty it overrides packageUrl in getDownloadUrl and
	 * length in getGameSize.
	 */
	@SerializedName("package_resource_url")
	private String packageResUrl;

	/**
	 * Size of the resource download, which getGameSize reports instead of length when
	 * packageResUrl is set.
	 */
	@SerializedName("package_resource_length")
	private int resLength;

	/** 游戏大小 */
	@SerializedName("package_length")
	private int length;

	/** 游戏更新资源的md5 */
	@SerializedName("package_resource_md5")
	private String packageResourceMd5;

	/** 游戏状态 */
	private int status;

	/** 版本号 */
	@SerializedName("version_num")
	private String versionNumber;

	/** 版本名 */
	@SerializedName("version_name")
	private String versionName;

	/** 游戏的解压后大小 */
	@SerializedName("resource_unzip_length")
	private long unZipLength;

	private String recommended;

	private String intro;

	/** 游戏首次上线时间 */
	@SerializedName("publish_time")
	private long publishTime;

	/** 游戏入库时间 */
	private long ctime;

	/** 游戏更新描述 */
	@SerializedName("update_desc")
	private String updateDesc;

	public String getCategoryName() {
		return categoryName;
	}

	public int getCommentNum() {
		return commentNum;
	}

	public long getCtime() {
		return ctime;
	}

	/**
	 * Prefers packageResUrl over packageUrl. For example, packageUrl "a.apk" with an empty
	 * packageResUrl returns "a.apk", while any non-empty packageResUrl wins. TextUtils.isEmpty
	 * treats a null packageResUrl as empty.
	 */
	public String getDownloadUrl() {
		String str = packageUrl;
		if (!TextUtils.isEmpty(packageResUrl)) {
			str = packageResUrl;
		}
		return str;
	}

	/**
	 * Picks the size that matches getDownloadUrl: resLength when packageResUrl is non-empty,
	 * otherwise length. Both getters must keep the same test to stay in step.
	 */
	public int getGameSize() {
		int i = length;
		if (!TextUtils.isEmpty(packageResUrl)) {
			i = resLength;
		}
		return i;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public long getId() {
		return id;
	}

	public String getIntro() {
		return intro;
	}

	public int getLength() {
		return length;
	}

	public String getName() {
		return name;
	}

	public String getNameEn() {
		return nameEn;
	}

	public String getPackageMd5() {
		return packageMd5;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getPackageResUrl() {
		return packageResUrl;
	}

	public String getPackageResourceMd5() {
		return packageResourceMd5;
	}

	public String getPackageUrl() {
		return packageUrl;
	}

	public long getPublishTime() {
		return publishTime;
	}

	public String getRecommended() {
		return recommended;
	}

	public int getResLength() {
		return resLength;
	}

	public float getStars() {
		return stars;
	}

	public float getStarsMe() {
		return starsMe;
	}

	public int getStarsNum() {
		return starsNum;
	}

	public long getUnZipLength() {
		return unZipLength;
	}

	public String getUpdateDesc() {
		return updateDesc;
	}

	public String getVersionName() {
		return versionName;
	}

	/**
	 * Parses the version string as an int. "12" gives 12, while null or a non-numeric value such
	 * as "1.2" prints the stack trace and returns 0.
	 */
	public int getVersionNumberCode() {
		int mVersionCode = 0;
		try {
			mVersionCode = Integer.parseInt(versionNumber);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return mVersionCode;
	}

	/**
	 * Only status 1 reads as online; any other value, including a missing field left at 0, reads
	 * as offline.
	 */
	public boolean isOnline() {
		return status == 1;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPackageMd5(String packageMd5) {
		this.packageMd5 = packageMd5;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setPackageResUrl(String packageResUrl) {
		this.packageResUrl = packageResUrl;
	}

	public void setPackageResourceMd5(String packageResourceMd5) {
		this.packageResourceMd5 = packageResourceMd5;
	}

	public void setPackageUrl(String packageUrl) {
		this.packageUrl = packageUrl;
	}

	public void setRecommended(String recommended) {
		this.recommended = recommended;
	}

	public void setResLength(int resLength) {
		this.resLength = resLength;
	}

	public void setStarsMe(float starsMe) {
		this.starsMe = starsMe;
	}

	public void setVersionNumber(String versionNumber) {
		this.versionNumber = versionNumber;
	}
}
