/*
 * Stand-in for the VolleyPlus multipart request, which no registry serves (the served Volley
 * 1.0.19 jar lacks it): a Volley request that sends its text parameters and files as one
 * multipart/form-data body and hands the server's answer to the listener as a String. Written
 * from its caller utils/ImageUploadHelper, which adds files by name and path, adds and signs the
 * text parameters, and parses the answer as JSON.
 */
package com.android.volley.toolbox;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

public class SimpleMultiPartRequest extends Request<String> {

    private static final String LINE_END = "\r\n";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Response.Listener<String> mListener;
    private final Map<String, MultiPartParam> mMultipartParams = new LinkedHashMap<>();
    private final Map<String, String> mFileUploads = new LinkedHashMap<>();
    private final String mBoundary = "VolleyMultiPart" + System.currentTimeMillis();

    public SimpleMultiPartRequest(int method, String url, Response.Listener<String> listener,
            Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
    }

    /**
     * Adds a text parameter, sent as its own form field.
     */
    public void addStringParam(String name, String value) {
        mMultipartParams.put(name, new MultiPartParam(value));
    }

    /**
     * Adds the file at filePath, sent as the form field name with the file's own name.
     */
    public void addFile(String name, String filePath) {
        mFileUploads.put(name, filePath);
    }

    /**
     * The text parameters added so far, in the order added (files are not among them).
     */
    public Map<String, MultiPartParam> getMultipartParams() {
        return mMultipartParams;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + mBoundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try {
            for (Map.Entry<String, MultiPartParam> param : mMultipartParams.entrySet()) {
                write(body, "--" + mBoundary + LINE_END
                        + "Content-Disposition: form-data; name=\"" + param.getKey() + "\"" + LINE_END
                        + "Content-Type: text/plain; charset=UTF-8" + LINE_END + LINE_END
                        + param.getValue().value + LINE_END);
            }
            for (Map.Entry<String, String> upload : mFileUploads.entrySet()) {
                File file = new File(upload.getValue());
                String contentType = URLConnection.guessContentTypeFromName(file.getName());
                if (contentType == null) {
                    contentType = "application/octet-stream";
                }
                write(body, "--" + mBoundary + LINE_END
                        + "Content-Disposition: form-data; name=\"" + upload.getKey() + "\"; filename=\""
                        + file.getName() + "\"" + LINE_END
                        + "Content-Type: " + contentType + LINE_END + LINE_END);
                InputStream in = new FileInputStream(file);
                try {
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        body.write(buffer, 0, n);
                    }
                } finally {
                    in.close();
                }
                write(body, LINE_END);
            }
            write(body, "--" + mBoundary + "--" + LINE_END);
        } catch (IOException e) {
            // Volley's dispatcher turns this into a VolleyError for the error listener.
            throw new IllegalStateException("Could not read an upload file", e);
        }
        return body.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) throws IOException {
        out.write(text.getBytes(UTF_8));
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }
}
