/*
 * Binds tags to a customer on the server. run casts input to SetCustomerTagTaskParams.
 * setCustomerTags posts tel, id, tagids and names as a signed form, sets success, errorCode and
 * errorMessage from the reply, and notifies the listener from finally. No result value is set, so
 * callers check only success and the error fields.
 */
package com.torterex.kewuyou.task;

import com.torterex.kewuyou.App;
import com.torterex.kewuyou.net.HttpData;
import com.torterex.kewuyou.net.HttpDataService;
import com.torterex.kewuyou.task.base.Task;
import com.torterex.kewuyou.task.base.TaskListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SetCustomerTagTask extends Task {

    public SetCustomerTagTask(TaskListener listener) {
        super(listener);
    }

    @Override
    public void run() {
        setCustomerTags((SetCustomerTagTaskParams) input);
    }

    private void setCustomerTags(SetCustomerTagTaskParams params) {

        List<NameValuePair> oparams = new ArrayList<NameValuePair>();
        oparams.add(new BasicNameValuePair("tel", App.getInstance().getTel()));
        oparams.add(new BasicNameValuePair("id", params.id));
        // tagIds and names are each sent as one string, exactly as given; nothing here splits or
        // joins them.
        oparams.add(new BasicNameValuePair("tagids", params.tagIds));
        oparams.add(new BasicNameValuePair("names", params.names));
        HttpData hd = HttpDataService.post("/Kapi/customerBindTags", HttpDataService.signParams(oparams));
            try {
                if (hd != null && hd.getData() != null) {
                    JSONObject json = new JSONObject(new String(hd.getData()));
                    int errcode = json.optInt("errcode");
                    // A nonzero errcode is copied straight into errorCode, so server codes share
                    // the field with the local codes 1, 2 and 3 set below.
                    if (errcode != 0) {
                        success = false;
                        errorCode = errcode;
                        errorMessage = json.optString("errmsg");
                    } else {
                        success = true;
                    }
                } else if (hd != null && hd.getStatus().equals("-1")) {
                    success = false;
                    errorCode = 3;
                    errorMessage = "当前网络不可用，请检查网络设置";
                } else {
                    success = false;
                    errorCode = 1;
                    errorMessage = "无数据";
                }
            } catch (JSONException e) {
                errorCode = 2;
                errorMessage = "数据解析异常";
                success = false;
                return;
            } finally {
                // Called after the fields are set on every path; the return in the catch still
                // runs this block first.
                listener.onTaskFinished(this);
            }
    }

    public static class SetCustomerTagTaskParams {
        public String id;
        public String tagIds;
        public String names;
    }
}
