/*
 * Reports a failed trailer refresh as a toast showing the error message; the trailer already on
 * screen is kept.
 */
package cn.com.obvotor.gamestore.app.activity.trailer;

import rx.functions.Action1;

class TrailerLoadErrorAction implements Action1<Throwable> {
    final TrailerDetailActivity activity;

    TrailerLoadErrorAction(TrailerDetailActivity activity) {
        super();
        this.activity = activity;
    }

    public void onError(Throwable throwable) {
        this.activity.showToast(throwable.getMessage());
    }

    @Override
    public void call(Throwable throwable) {
        this.onError(throwable);
    }
}
