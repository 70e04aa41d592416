/*
 * Fetches the current user's share history from the server and turns it into one ShareData object:
 * a list of share records plus top-level total, link and prize strings. run hands off to
 * requestShareHistory. That method posts the tel from App, signed through HttpDataService, and
 * fills the inherited success, errorCode, errorMessage and result fields. It then notifies the
 * listener. parseShareData runs only after the response's errcode reads as zero.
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetShareHistoryTask extends Task {

	/**
	 * Stored in result on success; records holds one entry per element of "list", and the other
	 * fields come from the top level of the response.
	 */
	public static class ShareData {
		public List<ShareRecord> records;
		public String total;
		public String linkUrl;
		public String prize;
	}

	/**
	 * One element of the "list" array, with each value read as a string through
	 * JSONUtil.getStringOrDefault.
	 */
	public static class ShareRecord {
		public String tel;
		public String price;
		public String status;
		public String createTime;
	}

	public GetShareHistoryTask(TaskListener listener) {
		super(listener);
	}

	private ShareData parseShareData(JSONObject json) throws JSONException {
		ShareData shareData = new ShareData();

		// getJSONArray throws JSONException when "list" is absent or not an array, so such a reply
		// ends as errorCode 2 rather than as an empty record list.
		JSONArray array = json.getJSONArray("list");
		List<ShareRecord> records = new ArrayList<ShareRecord>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.getJSONObject(i);

			ShareRecord record = new ShareRecord();
			record.tel = JSONUtil.getStringOrDefault(obj, "tel");
			record.createTime = JSONUtil.getStringOrDefault(obj, "create_time");
			record.price = JSONUtil.getStringOrDefault(obj, "price");
			record.status = JSONUtil.getStringOrDefault(obj, "status");

			records.add(record);
		}
		shareData.records = records;
		shareData.linkUrl = JSONUtil.getStringOrDefault(json, "link_url");
		shareData.total = JSONUtil.getStringOrDefault(json, "total");
		shareData.prize = JSONUtil.getStringOrDefault(json, "prize");

		return shareData;
	}

	private void requestShareHistory(Object input) {
		App app = App.getInstance();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tel", app.getTel()));

		HttpData data = HttpDataService.post("/Kapi/shareHistory", HttpDataService.signParams(params));

		try {
			if (data != null && data.getData() != null) {
				JSONObject json = new JSONObject(new String(data.getData()));
				// optInt gives 0 when "errcode" is missing or not numeric, so a body without it is
				// treated as success.
				int errorCode = json.optInt("errcode");
				if (errorCode != 0) {
					this.success = false;
					this.errorCode = errorCode;
					this.errorMessage = json.optString("errmsg");
				} else {
					this.success = true;
					this.result = parseShareData(json);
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
			// Being in finally, the listener is called on every handled path, including the parse
			// failure, and only after the fields above are set.
			this.listener.onTaskFinished(this);
		}
	}

	@Override
	public void run() {
		requestShareHistory(input);
	}
}
