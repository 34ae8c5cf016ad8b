package base.tina.external.http;

import base.tina.scheduler.AbstractTimedJob;
import base.tina.flow.WakeMode;

import java.io.ByteArrayInputStream;
import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

/**
 * HttpTask is a special job indicates a http link which could lift up a post to remote server.
 */
public final class HttpTask extends AbstractTimedJob {

    /**
     * An simple data of sending stuff such as post data
     */
    public RequestData data;
    /**
     * A http-client instance
     */
    public HttpClient client;
    /**
     * A http-base request stub
     */
    public HttpRequestBase request;

    /**
     * Create a HttpTask with a given simple {@code data} which contains a target server address and post data.
     *
     * @param data the instance to be used in this task
     */
    public HttpTask(RequestData data) {
        // Zero job flags; HttpTask is not scheduled with a delay of its own.
        super(0);
        this.data = data;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final int getCode() {
        return -0x2FFF;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void connect() {
        // Any throwable, including the exception built below for a non-200 status, is rethrown
        // unchanged through sneakyThrow, so checked exceptions reach the caller without wrapping.
        try {
            // With no data or no url, connect does nothing and returns normally.
            if (data != null && data.url != null) {
                client = new DefaultHttpClient();
                // Connect and socket read timeouts are both 60000 ms, so one request can wait up
                // to 60 seconds for each.
                client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 60000);
                client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 60000);

                HttpUriRequest req;
                // No body and no stream means a GET; otherwise a POST, where the stream takes
                // precedence over the byte array when both are set.
                if (data.data == null && data.stream == null) {
                    HttpGet get = new HttpGet(URI.create(data.url));
                    req = get;
                    // The request is kept in a field so unlink and interruptWorker can abort it
                    // from another thread.
                    request = get;
                } else {
                    HttpPost post = new HttpPost(URI.create(data.url));
                    req = post;
                    request = post;
                    if (data.stream != null) {
                        post.setEntity(new InputStreamEntity(data.stream, data.streamLength));
                    } else {
                        ByteArrayInputStream in = new ByteArrayInputStream(data.data);
                        post.setEntity(new InputStreamEntity(in, data.data.length));
                    }
                }

                HttpResponse resp = client.execute(req);
                // Only status 200 counts as success; any other code, even another 2xx, is turned
                // into an exception.
                if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    byte[] res = EntityUtils.toByteArray(resp.getEntity());
                    // The result of onResponse is ignored; data is enqueued with WAKE_UP whatever
                    // it returns.
                    data.onResponse(res);
                    enqueueWith(data, WakeMode.WAKE_UP);
                } else {
                    throw new Exception("Http response code is : " + resp.getStatusLine().getStatusCode());
                }
            }
        } catch (Throwable e) {
            throw HttpTask.<RuntimeException>sneakyThrow(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void unlink() {
        // The request is aborted before the connection manager is shut down.
        if (request != null) {
            request.abort();
        }
        if (client != null) {
            client.getConnectionManager().shutdown();
        }
        client = null;
        // data is unlinked only after a timeout; otherwise only the reference is dropped.
        if (isTimedOut() && data != null) {
            data.unlink();
        }
        data = null;
        super.unlink();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void cancel() {
        repeating = true;
        super.cancel();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void interruptWorker() {
        if (request != null) {
            request.abort();
        }
    }

    /**
     * Rethrows any throwable, checked or not, without wrapping it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased at runtime, so the throwable is thrown as is; the
        // return type lets callers write "throw sneakyThrow(e)".
        throw (T) thrown;
    }
}
