package cn.com.obvotor.gamestore.api;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.com.obvotor.gamestore.api.constants.RequestUrl;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import storeserver.StoreServer;

/** The store server replacement on 127.0.0.1, shared by the API tests, and Observables run as the app runs them. */
public class ApiTestSupport {
    static StoreServer server;

    public static StoreServer startServer() throws Exception {
        if (server == null) {
            server = new StoreServer(0);
            server.start();
        }
        RequestUrl.getInstance().setApiUrl(server.getBaseUrl());
        RequestUrl.getInstance().setNewgamerApiUrl(server.getBaseUrl());
        return server;
    }

    /** Subscribes on the main thread as the screens do and waits for the end: the value, or the error. */
    static Object run(Observable<?> observable) throws InterruptedException {
        final Object[] result = new Object[2];
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(
                v -> result[0] = v, e -> result[1] = e, () -> result[1] = Boolean.TRUE);
        for (int i = 0; i < 1000 && result[1] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return result[1] instanceof Throwable ? result[1] : result[0];
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Observable<T> observable) throws InterruptedException {
        Object result = run(observable);
        if (result instanceof Throwable) {
            throw new AssertionError((Throwable) result);
        }
        return (T) result;
    }

    public static Throwable error(Observable<?> observable) throws InterruptedException {
        Object result = run(observable);
        assertTrue("expected an error, got " + result, result instanceof Throwable);
        return (Throwable) result;
    }
}
