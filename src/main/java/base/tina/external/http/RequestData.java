package base.tina.external.http;

import base.tina.scheduler.AbstractJob;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;

/**
 * RequestData is a data container for create HttpTask and property tweak.
 */
public abstract class RequestData extends AbstractJob {

    /**
     * remote url : protocol://x.x.x.x:port/fileAddress
     */
    protected String url;
    /**
     * downloaded data
     */
    byte[] data;
    /**
     * data stream to be sent
     */
    InputStream stream;
    /**
     * stream length
     */
    long streamLength;
    /**
     * indicates whether this request data should be cached
     */
    public boolean cacheable;

    /**
     * Create a RequestData with the given {@code url}.
     *
     * @param url remote url
     */
    public RequestData(String url) {
        this.url = url;
    }

    /**
     * set post data to be sent
     *
     * @param data byte array of stuff which should be sent in body
     */
    public final void setData(byte[] data) {
        // A non-null body turns the HttpTask into a POST, unless a stream is also set, which is
        // sent instead.
        this.data = data;
    }

    /**
     * internal handling callback when finished sending or receiving data
     *
     * @param response Http response data
     * @return indicates whether success or not
     * @throws java.io.UnsupportedEncodingException
     * @throws org.json.JSONException
     */
    public boolean onResponse(byte[] response) throws UnsupportedEncodingException, JSONException {
        // The default does nothing and reports false; HttpTask ignores the returned value.
        return false;
    }

    /**
     * unlink this job and recycle
     */
    @Override
    public final void unlink() {
        // streamLength and cacheable are not reset here.
        url = null;
        data = null;
        stream = null;
        super.unlink();
    }
}
