package com.torterex.kewuyou.net;

import com.torterex.kewuyou.KwyApplication;
import com.torterex.kewuyou.utils.AppUtils;
import com.torterex.kewuyou.utils.MD5Utils;
import com.torterex.kewuyou.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The older generation's HTTP access: form POSTs to the same server as network/api/ApiRequests,
 * signed the same way as network/api/ParamsSignTool signs.
 */
public class HttpDataService {

    /** The tasks pass paths such as "/Kapi/editPwd"; ApiRequests calls the same host. */
    private static final String HOST = "https://www.shop-api.example";

    private static final String SIGN_KEY = "YOUR_SIGN_KEY";

    /** Connect and read timeout, the 30 s ApiRequests gives its slow requests. */
    private static final int TIMEOUT_MS = 30000;

    /**
     * POSTs the parameters form-urlencoded (UTF-8) to HOST + url, on the calling thread. The body
     * is kept whatever the HTTP status, since the server answers failures with errcode/errmsg too.
     * When the server cannot be reached the status is "-1" and there is no data.
     */
    public static HttpData post(String url, List<? extends NameValuePair> params) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(HOST + url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            byte[] body = encodeParams(params).getBytes("UTF-8");
            connection.setFixedLengthStreamingMode(body.length);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] data = in == null ? null : readAll(in);
            return new HttpData(data, String.valueOf(status));
        } catch (IOException e) {
            e.printStackTrace();
            return new HttpData(null, "-1");
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Returns the parameters plus nonce_str, time_stamp, ver_no and sign: the upper-case MD5 of
     * "k1=v1&k2=v2...&key=YOUR_SIGN_KEY" over all of them sorted by name, as ParamsSignTool
     * makes it (a repeated name counts once, with its last value).
     */
    public static List<NameValuePair> signParams(List<? extends NameValuePair> params) {
        List<NameValuePair> signed = new ArrayList<NameValuePair>(params);
        signed.add(new BasicNameValuePair("nonce_str", StringUtils.getRandomStr(32)));
        signed.add(new BasicNameValuePair("time_stamp", System.currentTimeMillis() / 1000 + ""));
        try {
            signed.add(new BasicNameValuePair("ver_no",
                    AppUtils.getPackageInfo(KwyApplication.getAppContext()).versionName));
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, String> sorted = new TreeMap<String, String>();
        for (NameValuePair pair : signed) {
            sorted.put(pair.getName(), pair.getValue());
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            text.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }
        text.append("key=").append(SIGN_KEY);
        String md5 = MD5Utils.MD5(text.toString());
        if (md5 != null) {
            signed.add(new BasicNameValuePair("sign", md5.toUpperCase()));
        }
        return signed;
    }

    /** "a=1&b=x+y", names and values URL-encoded as UTF-8; a null value is sent empty. */
    private static String encodeParams(List<? extends NameValuePair> params) throws IOException {
        StringBuilder body = new StringBuilder();
        for (NameValuePair pair : params) {
            if (body.length() > 0) {
                body.append("&");
            }
            body.append(URLEncoder.encode(pair.getName(), "UTF-8")).append("=");
            if (pair.getValue() != null) {
                body.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
            }
        }
        return body.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
