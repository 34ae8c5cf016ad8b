/*
 * RxJava error callback for the hot-games load: call casts its argument to Throwable and passes it
 * to onLoadError, which does nothing with it.
 */
package cn.com.obvotor.gamestore.app.fragment.search;

import rx.functions.Action1;

class HotGamesErrorAction implements Action1 {
	final SearchHotFragment fragment;

	HotGamesErrorAction(SearchHotFragment fragment) {
		this.fragment = fragment;
	}

	public void onLoadError(Throwable throwable) {
		// 忽略错误，保留缓存数据
	}

	@Override
	public void call(Object error) {
		onLoadError((Throwable) error);
	}
}
