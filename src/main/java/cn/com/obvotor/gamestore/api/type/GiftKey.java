/*
 * Pairs a gift with its key string and forwards icon and name lookups to the gift, returning null
 * when no gift is set.
 */
package cn.com.obvotor.gamestore.api.type;

import cn.com.obvotor.gamestore.api.type.common.BaseType;

public class GiftKey extends BaseType {

	/**
	 * gift
	 */
	public Gift gift;

	/**
	 * gift key
	 */
	public String key;

	public String getGameIconUrl() {
		String url = null;
		if (gift != null) {
			url = gift.getGameIconUrl();
		}
		return url;
	}

	public String getGiftName() {
		String name = null;
		if (gift != null) {
			name = gift.getGiftName();
		}
		return name;
	}
}
