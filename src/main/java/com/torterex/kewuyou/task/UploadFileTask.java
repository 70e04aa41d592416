/*
 * Uploads one local file as a multipart/form-data POST straight over HttpURLConnection to
 * uploadUrl. The body is written in this order: the signed form fields, then an "img" file part,
 * then the file bytes, then the closing delimiter. Every part shares the class-wide boundary. The
 * response is read as JSON, and on errcode 0 its "url" becomes the result. Each path ends by
 * notifying the listener.
 */
package com.torterex.kewuyou.task;

import android.text.TextUtils;

import com.torterex.kewuyou.App;
import com.torterex.kewuyou.net.HttpDataService;
import com.torterex.kewuyou.task.base.Task;
import com.torterex.kewuyou.task.base.TaskListener;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class UploadFileTask extends Task {
    /**
     * One random UUID is created per class load and shared by all uploads. It must match between
     * the Content-Type header and every part delimiter.
     */
    private static final String boundary = UUID.randomUUID().toString();
    /**
     * A public, mutable, absolute URL. It is not routed through HttpDataService.post, so it is not
     * resolved against any shared base path.
     */
    public static String uploadUrl = "http://www.api.example/Kapi/uploadImage";

    public UploadFileTask(TaskListener listener) {
        super(listener);
    }

    /**
     * Form-encodes in UTF-8. For example, "a b" becomes "a+b".
     */
    private String urlEncode(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(value, "UTF-8");
    }

    /**
     * params.tel is used when it is non-empty; otherwise the app's stored number is used. Each
     * signed pair becomes its own part: a delimiter line, a header line, a blank line, then the
     * URL-encoded value.
     */
    private void writeFormFields(DataOutputStream outputStream, String tel) throws IOException {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        if (TextUtils.isEmpty(tel)) {
            nvps.add(new BasicNameValuePair("tel", App.getInstance().getTel()));
        } else {
            nvps.add(new BasicNameValuePair("tel", tel));
        }

        for (NameValuePair nvp : HttpDataService.signParams(nvps)) {
            String key = nvp.getName();
            String value = nvp.getValue();
            outputStream.writeBytes("--" + boundary + "\r\n");
            outputStream.writeBytes("Content-Disposition: form-data; name=\"" + key + "\"\r\n");
            outputStream.writeBytes("\r\n");
            outputStream.writeBytes(urlEncode(value) + "\r\n");
        }
    }

    private void uploadFile(UploadFileParams params) {
        File fileObj = new File(params.filePath);
        if(fileObj == null){
            return ;
        }
        try {
            URL url = new URL(uploadUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // 15 * 1000 = 15000 ms, applied to both the read timeout and the connect timeout.
            conn.setReadTimeout(15 * 1000);
            conn.setConnectTimeout(15 * 1000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Charset", "utf-8");
            conn.setRequestProperty("connection", "keep-alive");
            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);

            DataOutputStream outputStream = new DataOutputStream(conn.getOutputStream());

            String prefix = "--";
            String LINE_END = "\r\n";
            String boundaryLine = prefix + boundary + LINE_END;
            // The part is named "img" and carries only the file's name, not its directory path.
            String contentDescription = "Content-Disposition: form-data; name=\"img\"; filename=\"" + fileObj.getName() + "\"\r\n";

            // The form fields go before the file part. The server sees them first, each opened by
            // its own boundary line.
            writeFormFields(outputStream, params.tel);

            String contentType = "Content-Type: multipart/form-data; charset=utf-8\r\n";
            outputStream.write((boundaryLine + contentDescription + contentType + "\r\n").getBytes());

            InputStream inputStream = new FileInputStream(fileObj);
            // The file is copied in 1024-byte chunks. Only the count returned by each read is
            // written, so a short final chunk does not add stale buffer bytes.
            final int bufferSize = 1024;
            byte[] buffer = new byte[bufferSize];
            int length = 0;
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }

            inputStream.close();
            // A CRLF ends the file content. "--boundary--" then closes the multipart body.
            outputStream.write(LINE_END.getBytes());
            boundaryLine = "--" + boundary + "--" + LINE_END;
            outputStream.write(boundaryLine.getBytes());
            outputStream.flush();
            // Reading the response stream completes the request. Each byte is cast to a char, so
            // only single-byte characters survive intact.
            inputStream = conn.getInputStream();

            StringBuilder strBuilder = new StringBuilder();
            int ch;
            while ((ch = inputStream.read()) != -1) {
                strBuilder.append((char) ch);
            }

            String jsonStr = strBuilder.toString();
            // An empty response skips the JSON handling and leaves success and result untouched.
            if (!jsonStr.equals("")) {
                JSONObject data = new JSONObject(jsonStr);
                int errorCode = data.optInt("errcode");
                if (errorCode != 0) {
                    this.success = false;
                    this.errorCode = errorCode;
                    this.errorMessage = data.optString("errmsg");
                } else {
                    this.success = true;
                    this.result = data.optString("url");
                }
            }

        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            this.errorMessage = "连接超时";
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // In finally, so the listener is notified even when the upload throws.
            listener.onTaskFinished(this);
        }
    }

    @Override
    public void run() {
        UploadFileParams params = (UploadFileParams) input;
        uploadFile(params);
    }

    /**
     * filePath names the file to send. tel is optional and falls back to the stored number when
     * empty.
     */
    public static class UploadFileParams {
        public String filePath;
        public String tel;
    }
}
