/*
 * The request is one POST to "/Kapi/onStart" carrying only a fixed "public" pair and no tel, so it
 * does not depend on the user held by App. The result is a String picture URL. Failures map to the
 * same codes as the other tasks: the server's errcode, or 1, 2 and 3 for no body, bad JSON and
 * status "-1".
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

/**
 * 通知服务器app已经启动，并且获取启动时显示的图片
 */
public class GetSplashViewTask extends Task {

	public GetSplashViewTask(TaskListener listener) {
		super(listener);
	}

	private void requestSplashView(Object input) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("public", "public"));
		// The pair list goes out as built, without HttpDataService.signParams, unlike the signed
		// tasks.
		HttpData data = HttpDataService.post("/Kapi/onStart", params);
		try {
			if (data != null && data.getData() != null) {
				JSONObject json = new JSONObject(new String(data.getData()));
				int errorCode = json.optInt("errcode");
				if (errorCode != 0) {
					this.success = false;
					this.errorCode = errorCode;
					this.errorMessage = json.optString("errmsg");
				} else {
					this.success = true;
					// optString returns an empty string when "pic_url" is absent, so success here
					// never carries a null result; a missing key gives success with "".
					this.result = json.optString("pic_url");
				}
			} else if (data != null && data.getStatus().equals("-1")) {
				this.success = false;
				this.errorCode = 3;
				this.errorMessage = "当前网络不可用，请检查网络设置";
			} else {
				this.success = false;
				this.errorCode = 1;
				this.errorMessage = "无数据";
			}
		} catch (JSONException e) {
			this.success = false;
			this.errorCode = 2;
			this.errorMessage = "数据解析异常";
		} finally {
			// Called from finally, so the listener runs after the outcome fields are set on each
			// handled path.
			this.listener.onTaskFinished(this);
		}
	}

	@Override
	public void run() {
		requestSplashView(this.input);
	}

}
