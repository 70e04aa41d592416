/*
 * Stand-in for the maker's upload-service library (com.sybenex.uploadservice), which no registry
 * serves: a multipart/form-data POST of text parameters and files, sent on a background thread,
 * that reports its progress, the server's answer or the error as the status broadcast that
 * UploadServiceBroadcastReceiver reads.
 */
package com.sybenex.uploadservice;

import android.content.Context;
import android.content.Intent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class MultipartUploadRequest {

    private static final int STATUS_IN_PROGRESS = 1;
    private static final int STATUS_COMPLETED = 2;
    private static final int STATUS_ERROR = 3;
    private static final String LINE_END = "\r\n";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private static class FileToUpload {
        final File file;
        final String parameterName;
        final String fileName;
        final String contentType;

        FileToUpload(File file, String parameterName, String fileName, String contentType) {
            this.file = file;
            this.parameterName = parameterName;
            this.fileName = fileName;
            this.contentType = contentType;
        }
    }

    private final Context context;
    private final String uploadId;
    private final URL url;
    private final List<String[]> parameters = new ArrayList<>();
    private final List<FileToUpload> files = new ArrayList<>();
    private UploadNotificationConfig notificationConfig;
    private String userAgent;
    private int maxRetries;

    public MultipartUploadRequest(Context context, String uploadId, String serverUrl) throws MalformedURLException {
        this.context = context.getApplicationContext();
        this.uploadId = uploadId;
        this.url = new URL(serverUrl);
    }

    /**
     * Sets the notification settings of the upload. The stand-in shows no notification, so they
     * are only kept.
     */
    public MultipartUploadRequest setNotificationConfig(UploadNotificationConfig config) {
        this.notificationConfig = config;
        return this;
    }

    /**
     * Sets the User-Agent header sent with the request.
     */
    public MultipartUploadRequest setCustomUserAgent(String customUserAgent) {
        this.userAgent = customUserAgent;
        return this;
    }

    /**
     * Sets how many more times a failed upload is tried.
     */
    public MultipartUploadRequest setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
        return this;
    }

    /**
     * Adds a text parameter.
     */
    public MultipartUploadRequest addParameter(String paramName, String paramValue) {
        parameters.add(new String[]{paramName, paramValue});
        return this;
    }

    /**
     * Adds a file part read from path, sent as parameterName with the given file name and content
     * type.
     */
    public MultipartUploadRequest addFileToUpload(String path, String parameterName, String fileName, String contentType)
            throws FileNotFoundException {
        File file = new File(path);
        if (!file.isFile()) {
            throw new FileNotFoundException("Could not find file at path: " + path);
        }
        files.add(new FileToUpload(file, parameterName, fileName, contentType));
        return this;
    }

    /**
     * Starts the upload on a background thread and returns its id.
     */
    public String startUpload() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                upload();
            }
        }, "upload-" + uploadId).start();
        return uploadId;
    }

    private void upload() {
        int attempt = 0;
        while (true) {
            try {
                send();
                return;
            } catch (IOException e) {
                if (attempt >= maxRetries) {
                    Intent intent = statusIntent(STATUS_ERROR);
                    intent.putExtra("errorException", e);
                    context.sendBroadcast(intent);
                    return;
                }
                attempt++;
            }
        }
    }

    private void send() throws IOException {
        String boundary = "-------UploadService" + System.currentTimeMillis();
        byte[] boundaryLine = ("--" + boundary + LINE_END).getBytes(UTF_8);
        byte[] closingLine = ("--" + boundary + "--" + LINE_END).getBytes(UTF_8);

        List<byte[]> paramParts = new ArrayList<>();
        for (String[] p : parameters) {
            paramParts.add(("Content-Disposition: form-data; name=\"" + p[0] + "\"" + LINE_END
                    + "Content-Type: text/plain; charset=UTF-8" + LINE_END + LINE_END
                    + p[1] + LINE_END).getBytes(UTF_8));
        }
        List<byte[]> fileHeaders = new ArrayList<>();
        for (FileToUpload f : files) {
            fileHeaders.add(("Content-Disposition: form-data; name=\"" + f.parameterName + "\"; filename=\""
                    + f.fileName + "\"" + LINE_END
                    + "Content-Type: " + f.contentType + LINE_END + LINE_END).getBytes(UTF_8));
        }

        long total = closingLine.length;
        for (byte[] part : paramParts) {
            total += boundaryLine.length + part.length;
        }
        for (int i = 0; i < files.size(); i++) {
            total += boundaryLine.length + fileHeaders.get(i).length + files.get(i).file.length() + LINE_END.length();
        }

        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        try {
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setFixedLengthStreamingMode((int) total);
            conn.setRequestProperty("Connection", "close");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            if (userAgent != null) {
                conn.setRequestProperty("User-Agent", userAgent);
            }

            long sent = 0;
            int lastProgress = -1;
            OutputStream out = conn.getOutputStream();
            for (byte[] part : paramParts) {
                out.write(boundaryLine);
                out.write(part);
                sent += boundaryLine.length + part.length;
            }
            byte[] buffer = new byte[4096];
            for (int i = 0; i < files.size(); i++) {
                out.write(boundaryLine);
                out.write(fileHeaders.get(i));
                sent += boundaryLine.length + fileHeaders.get(i).length;
                InputStream in = new FileInputStream(files.get(i).file);
                try {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        sent += n;
                        lastProgress = broadcastProgress(sent, total, lastProgress);
                    }
                } finally {
                    in.close();
                }
                out.write(LINE_END.getBytes(UTF_8));
                sent += LINE_END.length();
            }
            out.write(closingLine);
            sent += closingLine.length;
            out.flush();
            out.close();
            broadcastProgress(sent, total, lastProgress);

            int responseCode = conn.getResponseCode();
            InputStream response = responseCode / 100 == 2 ? conn.getInputStream() : conn.getErrorStream();
            String body = response == null ? "" : readAll(response);

            Intent intent = statusIntent(STATUS_COMPLETED);
            intent.putExtra("serverResponseCode", responseCode);
            intent.putExtra("serverResponseMessage", body);
            context.sendBroadcast(intent);
        } finally {
            conn.disconnect();
        }
    }

    private int broadcastProgress(long uploaded, long total, int lastProgress) {
        int progress = (int) (uploaded * 100 / total);
        if (progress != lastProgress) {
            Intent intent = statusIntent(STATUS_IN_PROGRESS);
            intent.putExtra("progress", progress);
            intent.putExtra("progressUploadedBytes", uploaded);
            intent.putExtra("progressTotalBytes", total);
            context.sendBroadcast(intent);
        }
        return progress;
    }

    private Intent statusIntent(int status) {
        Intent intent = new Intent(UploadService.getActionBroadcast());
        intent.setPackage(context.getPackageName());
        intent.putExtra("status", status);
        intent.putExtra("id", uploadId);
        return intent;
    }

    private static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return new String(bytes.toByteArray(), UTF_8);
        } finally {
            in.close();
        }
    }
}
