package com.torterex.kewuyou.network.api;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.torterex.kewuyou.network.Request;
import com.torterex.kewuyou.utils.GsonHelper;

import java.io.UnsupportedEncodingException;

/**
 * A request of the merchant API. The whole JSON reply (errcode, errmsg, alert and the data) is
 * parsed into T with Gson. A reply that the server marks as failed by its HTTP status reaches the
 * listeners as an ApiError carrying the reply's errcode and errmsg, and so does every other
 * failure (with the original error as its cause) but a reply that can't be parsed, which stays a
 * ParseError.
 */
public class ApiRequest<T> extends Request<T> {

    private final TypeToken<T> mTypeToken;

    public ApiRequest(int method, String url, TypeToken<T> typeToken, Context context) {
        super(method, url);
        mTypeToken = typeToken;
        setShouldCache(false);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            T result = GsonHelper.get().fromJson(json, mTypeToken.getType());
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JsonParseException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        super.deliverError(error instanceof ApiError || error instanceof ParseError ? error : ApiError.wrap(error));
    }
}
