/*
 * Performs a staff operation on the server, selected by op and applied to the given id. run casts
 * input to StaffOpParams. staffOperate always sends tel, id and op, adds name, pwd and remark only
 * when they are non-empty, posts the signed form, and maps the reply to success, errorCode and
 * errorMessage. The listener is notified from finally on every path.
 */
package com.torterex.kewuyou.task;

import android.text.TextUtils;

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

public class StaffOpTask extends Task {

    public StaffOpTask(TaskListener listener) {
        super(listener);
    }

    @Override
    public void run() {
        staffOperate((StaffOpParams) input);
    }

    private void staffOperate(StaffOpParams params) {

        List<NameValuePair> oparams = new ArrayList<NameValuePair>();
        oparams.add(new BasicNameValuePair("tel", App.getInstance().getTel()));
        oparams.add(new BasicNameValuePair("id", params.id));
        // id and op are added unconditionally, even when null or empty.
        oparams.add(new BasicNameValuePair("op", params.op));
        // TextUtils.isEmpty is true for both null and "", so an empty optional field is left out
        // of the form rather than sent blank; for example, name="" with remark="x" sends only
        // remark.
        if (!TextUtils.isEmpty(params.name)) {
            oparams.add(new BasicNameValuePair("name", params.name));
        }
        if (!TextUtils.isEmpty(params.pwd)) {
            oparams.add(new BasicNameValuePair("pwd", params.pwd));
        }
        if (!TextUtils.isEmpty(params.remark)) {
            oparams.add(new BasicNameValuePair("remark", params.remark));
        }
        HttpData hd = HttpDataService.post("/Kapi/staffOp", HttpDataService.signParams(oparams));
            try {
                if (hd != null && hd.getData() != null) {
                    JSONObject json = new JSONObject(new String(hd.getData()));
                    int errcode = json.optInt("errcode");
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
                // The return leaves the method, but the finally block still notifies the listener
                // first.
                return;
            } finally {
                listener.onTaskFinished(this);
            }
    }

    public static class StaffOpParams {
        public String id;
        public String op;
        public String name;
        public String pwd;
        public String remark;
    }
}
