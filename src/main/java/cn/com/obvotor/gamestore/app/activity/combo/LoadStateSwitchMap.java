/*
 * Maps each LoadState ordinal to a case number, 1 for success and 2 for failure, leaving every
 * other state at 0.
 */
package cn.com.obvotor.gamestore.app.activity.combo;

import cn.com.obvotor.gamestore.api.constants.AppConstants;

class LoadStateSwitchMap {
	static final int[] $SwitchMap$cn$com$ngds$gamestore$api$constants$AppConstants$LoadState = new int[AppConstants.LoadState.values().length];

	static {
		// Each entry is set inside its own try, so a constant that is absent at runtime throws a
		// NoSuchFieldError that is swallowed, leaving that slot at 0.
		try {
			$SwitchMap$cn$com$ngds$gamestore$api$constants$AppConstants$LoadState[AppConstants.LoadState.LOAD_SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$cn$com$ngds$gamestore$api$constants$AppConstants$LoadState[AppConstants.LoadState.LOAD_FAIL.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
	}
}
