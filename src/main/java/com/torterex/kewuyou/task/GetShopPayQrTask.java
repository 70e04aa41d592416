/*
 * Fetches the image URL of the current user's shop payment QR code. requestShopPayQr posts the
 * signed tel. On a zero errcode it stores the "pic_url" string as result. Other outcomes set the
 * error code and message. The listener is called last.
 */
package com.torterex.kewuyou.task;

import com.torterex.kewuyou.App;
import com.torterex.kewuyou.net.HttpData;
import com.torterex.kewuyou.net.HttpDataService;
import com.torterex.kewuyou.task.base.Task;
import com.torterex.kewuyou.task.base.TaskListener;
import com.torterex.kewuyou.util.JSONUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class GetShopPayQrTask extends Task {

	public GetShopPayQrTask(TaskListener listener) {
		super(listener);
	}

	/**
	 * Cannot throw, unlike the list parsers, so the only JSONException this request can meet comes
	 * from building the JSONObject out of the response body.
	 */
	private String parsePayQrUrl(JSONObject json) {
		return JSONUtil.getStringOrDefault(json, "pic_url");
	}

	private void requestShopPayQr(Object input) {
		App app = App.getInstance();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tel", app.getTel()));

		HttpData data = HttpDataService.post("/Kapi/shopPayQr", HttpDataService.signParams(params));

		try {
			if (data != null && data.getData() != null) {
				JSONObject json = new JSONObject(new String(data.getData()));
				// A missing errcode reads as 0 through optInt, so the reply is then parsed as a
				// success.
				int errorCode = json.optInt("errcode");
				if (errorCode != 0) {
					this.success = false;
					this.errorCode = errorCode;
					this.errorMessage = json.optString("errmsg");
				} else {
					this.success = true;
					this.result = parsePayQrUrl(json);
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
			this.listener.onTaskFinished(this);
		}
	}

	@Override
	public void run() {
		requestShopPayQr(input);
	}
}
