/*
 * Handles a successful trailer refresh: it stores the new trailer on the activity, caches its JSON
 * under the per-game key that readTrailerFromIntent reads on the next launch, and rebinds the
 * views.
 */
package cn.com.obvotor.gamestore.app.activity.trailer;

import cn.com.obvotor.gamestore.api.ApiManager;
import cn.com.obvotor.gamestore.api.type.Trailer;

import com.google.gson.Gson;

import rx.functions.Action1;

class TrailerLoadedAction implements Action1<Trailer> {
    final TrailerDetailActivity activity;

    TrailerLoadedAction(TrailerDetailActivity activity) {
        super();
        this.activity = activity;
    }

    public void onTrailerLoaded(Trailer newTrailer) {
        this.activity.trailer = newTrailer;
        // The cache key is built from the new trailer's game id, so the cache stays keyed by the
        // id the server returned.
        ApiManager.saveCache(this.activity, "index/trailer/detail/" + this.activity.trailer.getGame().getId(), new Gson().toJson(this.activity.trailer));
        this.activity.bindTrailerData();
    }

    @Override
    public void call(Trailer newTrailer) {
        this.onTrailerLoaded(newTrailer);
    }
}
