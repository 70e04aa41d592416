package com.torterex.kewuyou.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Volley request that collects its form parameters one by one (addParam), so that ParamsSignTool
 * can sign them before the request is queued. Its listeners may be set after construction, and
 * HurlStack calls onPreparePerformRequest just before the connection is opened.
 */
public abstract class Request<T> extends com.android.volley.Request<T> {

    private final Map<String, String> mParams = new HashMap<>();
    private Response.Listener<T> mListener;
    private Response.ErrorListener mErrorListener;

    public Request(int method, String url) {
        super(method, url, null);
    }

    public void addParam(String key, String value) {
        mParams.put(key, value == null ? "" : value);
    }

    /**
     * A GET (setDiscount) carries its parameters in the query string, since Volley sends a body
     * only with POST/PUT.
     */
    @Override
    public String getUrl() {
        String url = super.getUrl();
        if (getMethod() != Method.GET || mParams.isEmpty()) {
            return url;
        }
        StringBuilder query = new StringBuilder(url).append(url.indexOf('?') < 0 ? '?' : '&');
        try {
            for (Map.Entry<String, String> param : mParams.entrySet()) {
                query.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8")).append('&');
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return query.substring(0, query.length() - 1);
    }

    /**
     * The parameters as added; Volley sends them as the form body of a POST.
     */
    @Override
    public Map<String, String> getParams() {
        return mParams;
    }

    public Request<T> setListener(Response.Listener<T> listener) {
        mListener = listener;
        return this;
    }

    public Request<T> setErrorListener(Response.ErrorListener errorListener) {
        mErrorListener = errorListener;
        return this;
    }

    /**
     * Runs on the network thread right before the request is performed. Nothing is needed by
     * default.
     */
    public void onPreparePerformRequest() {
    }

    @Override
    protected void deliverResponse(T response) {
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        if (mErrorListener != null) {
            mErrorListener.onErrorResponse(error);
        }
    }
}
