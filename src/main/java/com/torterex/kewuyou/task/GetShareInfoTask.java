/*
 * Asks the server for the content to share for a given source and maps the reply's "info" object
 * to a ShareInfo with text, title, image URL and link. run casts input to GetShareInfoParams, so a
 * params object must be set before the task runs. requestShareInfo posts the signed tel and
 * source, records the outcome in the inherited fields and then calls the listener.
 */
package com.torterex.kewuyou.task;

import com.torterex.kewuyou.App;
import com.torterex.kewuyou.net.HttpData;
import com.torterex.kewuyou.net.HttpDataService;
import com.torterex.kewuyou.sharesdk.model.ShareInfo;
import com.torterex.kewuyou.task.base.Task;
import com.torterex.kewuyou.task.base.TaskListener;
import com.torterex.kewuyou.util.JSONUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class GetShareInfoTask extends Task {

	/**
	 * Task input; source is sent unchanged as the "source" form value.
	 */
	public static class GetShareInfoParams {
		public String source;
	}

	public GetShareInfoTask(TaskListener listener) {
		super(listener);
	}

	/**
	 * Returns null rather than an empty ShareInfo when there is no "info" key, so success can come
	 * with a null result; an "info" that is not an object throws JSONException and becomes
	 * errorCode 2.
	 */
	private ShareInfo parseShareInfo(JSONObject json) throws JSONException {
		ShareInfo shareInfo = null;
		if (json.has("info")) {
			JSONObject object = json.getJSONObject("info");

			shareInfo = new ShareInfo();
			shareInfo.setText(JSONUtil.getStringOrDefault(object, "description"));
			shareInfo.setTitle(JSONUtil.getStringOrDefault(object, "title"));
			shareInfo.setImageUrl(JSONUtil.getStringOrDefault(object, "pic_url"));
			shareInfo.setUrl(JSONUtil.getStringOrDefault(object, "link_url"));
		}
		return shareInfo;
	}

	private void requestShareInfo(GetShareInfoParams input) {
		App app = App.getInstance();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tel", app.getTel()));
		// Runs before the try block, so a null input throws NullPointerException here, no request
		// is sent and the listener is not called.
		params.add(new BasicNameValuePair("source", input.source));

		HttpData data = HttpDataService.post("/Kapi/share", HttpDataService.signParams(params));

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
					this.result = parseShareInfo(json);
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
			// The listener reads success, errorCode, errorMessage and result, so every branch
			// above must set them before this runs.
			this.listener.onTaskFinished(this);
		}
	}

	@Override
	public void run() {
		requestShareInfo((GetShareInfoParams) input);
	}
}
