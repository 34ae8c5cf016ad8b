/*
 * Single callback interface that hands a GiftKey to its implementer.
 */
package cn.com.obvotor.gamestore.api.interf;

import cn.com.obvotor.gamestore.api.type.GiftKey;

public interface ComboInterface {

	/**
	 * Called with the GiftKey as its only argument; the declaration itself has no return value or
	 * checked exceptions.
	 */
	void onSuceesApplyGiftKey(GiftKey giftKey);
}
