/*
 * Sets a password for a phone number on the server. run casts input to SetPwdParams. setPassword
 * posts tel and password as a signed form, maps the reply's errcode to success, errorCode and
 * errorMessage, and notifies the listener from finally.
 */
package com.torterex.kewuyou.task;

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

public class SetPwdTask extends Task {

	public SetPwdTask(TaskListener listener) {
		super(listener);
	}

	@Override
	public void run() {
		setPassword((SetPwdParams) input);
	}

	private void setPassword(SetPwdParams params) {
		List<NameValuePair> oparams = new ArrayList<NameValuePair>();
		// Unlike the other tasks, tel comes from the params rather than from
		// App.getInstance().getTel(), so the caller chooses which number the password is set for.
		oparams.add(new BasicNameValuePair("tel", params.tel));
		// The password goes into the signed form exactly as given; nothing here hashes or
		// validates it.
		oparams.add(new BasicNameValuePair("password", params.password));
		HttpData hd = HttpDataService.post("/Kapi/setPwd", HttpDataService.signParams(oparams));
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
            return;
        } finally {
            listener.onTaskFinished(this);
        }
	}

        public static class SetPwdParams {
                public String tel;
                public String password;
        }
}
