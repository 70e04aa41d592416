/*
 * Volley HTTP stack that adds one step to running a request: a request of this package's Request
 * type gets onPreparePerformRequest called just before the parent class opens the connection. The
 * constructors only forward the optional URL rewriter and SSL socket factory.
 */
package com.torterex.kewuyou.network;

import com.android.volley.AuthFailureError;

import java.io.IOException;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

import org.apache.http.HttpResponse;

public class HurlStack extends com.android.volley.toolbox.HurlStack {

    public HurlStack() {
    }

    public HurlStack(UrlRewriter urlRewriter) {
        super(urlRewriter);
    }

    public HurlStack(UrlRewriter urlRewriter, SSLSocketFactory sslSocketFactory) {
        super(urlRewriter, sslSocketFactory);
    }

    @Override
    public HttpResponse performRequest(com.android.volley.Request<?> baseRequest, Map<String, String> additionalHeaders) throws IOException, AuthFailureError {

        // Other Volley requests skip the hook and go straight to the parent.
        if(baseRequest instanceof Request){
            ((Request<?>) baseRequest).onPreparePerformRequest();
        }

        return super.performRequest(baseRequest, additionalHeaders);
    }


}
