package cn.com.obvotor.gamestore.app.activity.trailer;

import rx.functions.Action1;

class TrailerDetailActivity$3 implements Action1<Throwable> {
    final TrailerDetailActivity activity;

    TrailerDetailActivity$3(TrailerDetailActivity activity) {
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
