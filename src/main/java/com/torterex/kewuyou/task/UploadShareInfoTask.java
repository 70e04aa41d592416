/*
 * Posts a signed share record with "to" and "from" values for the app's stored phone number. The
 * reply is ignored: no success flag, result or listener callback is set.
 */
package com.torterex.kewuyou.task;

import com.torterex.kewuyou.App;
import com.torterex.kewuyou.net.HttpDataService;
import com.torterex.kewuyou.task.base.Task;
import com.torterex.kewuyou.task.base.TaskListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 上传分享信息
 */
public class UploadShareInfoTask extends Task {

    public UploadShareInfoTask(TaskListener listener) {
        super(listener);
    }

    /**
     * The return value of post is discarded. Callers cannot tell whether the record was accepted.
     */
    private void uploadShareInfo(UploadShareInfoParams params) {

        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("tel", App.getInstance().getTel()));
        nvps.add(new BasicNameValuePair("to", params.to));
        nvps.add(new BasicNameValuePair("from", params.from));
        HttpDataService.post("/Kapi/shareKeep", HttpDataService.signParams(nvps));
    }

    @Override
    public void run() {
        UploadShareInfoParams params = (UploadShareInfoParams) input;
        uploadShareInfo(params);
    }

    /**
     * to and from are sent under keys of the same names.
     */
    public static class UploadShareInfoParams {
        public String to;
        public String from;
    }
}
