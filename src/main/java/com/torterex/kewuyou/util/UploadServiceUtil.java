/*
 * Uploads one or more files in a single multipart request. The request carries a signed parameter
 * set built from the logged-in phone number and is tied to an Activity that shows any setup error
 * as a toast. Each call builds a fresh request with its own random id and hands it to the upload
 * library to run.
 */
package com.torterex.kewuyou.util;

import com.sybenex.uploadservice.MultipartUploadRequest;
import com.torterex.kewuyou.App;
import com.torterex.kewuyou.base.BaseActivity;
import com.torterex.kewuyou.net.HttpDataService;

import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UploadServiceUtil {

    /**
     * One file entry: its path on disk, the form field name it is sent under, the file name to
     * report, and its content type, all passed straight to addFileToUpload.
     */
    public static class UploadFile {
        public String filePath;
        public String parameterName;
        public String fileName;
        public String contentType;
    }

    private BaseActivity activity;
    private boolean uploading = false;

    public UploadServiceUtil(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Errors raised while building the request are caught and shown as toasts instead of being
     * thrown. An empty list still sends the signed parameters with no files.
     */
    public void upload(List<UploadFile> fList) {
        try {
            //Creating a multi part request
            String uploadId = UUID.randomUUID().toString();
            // The library retries a failed upload at most twice.
            MultipartUploadRequest request = new MultipartUploadRequest(activity, uploadId, "http://upload.example/Kapi/uploadImage")
                    .setNotificationConfig(null)
                    .setCustomUserAgent("KeWuYou/1.4.3")
                    .setMaxRetries(2);

            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("tel", App.getInstance().getTel()));
            // The tel parameter is passed through HttpDataService.signParams, and the returned
            // list replaces the original, so all of its entries are sent.
            params = HttpDataService.signParams(params);
            for(NameValuePair p : params) {
                request.addParameter(p.getName(), p.getValue()); //Adding text parameter to the request
            }

            for(UploadFile f : fList) {
                request.addFileToUpload(f.filePath, f.parameterName, f.fileName, f.contentType);
            }

            // Only starts the upload; success or failure after this point is reported by the
            // library, not by this method.
            request.startUpload();
        } catch (FileNotFoundException exc) {
            activity.showToast(exc.getMessage());
        } catch (IllegalArgumentException exc) {
            activity.showToast("Missing some arguments. " + exc.getMessage());
        } catch (MalformedURLException exc) {
            activity.showToast(exc.getMessage());
        }
    }
}
