/*
 * Asks the server to grant the coupon with the given id to the given tags, signed with the current
 * tel. The reply carries no payload that is read: a zero errcode only sets success, and a non-zero
 * one keeps the server's errcode and errmsg. Missing data, JSON parse errors and status "-1" map
 * to codes 1, 2 and 3. The listener is always told at the end.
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

public class GrantCouponTask extends Task {

	/**
	 * Task input; id and tags are strings sent unchanged as the "id" and "tags" form values.
	 */
	public static class GrantCouponParams {
		public String id;
		public String tags;
	}

	public GrantCouponTask(TaskListener listener) {
		super(listener);
	}

	private void requestGrantCoupon(GrantCouponParams input) {
		App app = App.getInstance();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tel", app.getTel()));
		// input is read before the try block, so a null params object throws NullPointerException
		// and no request or listener call follows.
		params.add(new BasicNameValuePair("id", input.id));
		params.add(new BasicNameValuePair("tags", input.tags));

		HttpData data = HttpDataService.post("/Kapi/couponGrantByTag", HttpDataService.signParams(params));

		try {
			if (data != null && data.getData() != null) {
				JSONObject json = new JSONObject(new String(data.getData()));
				int errorCode = json.optInt("errcode");
				if (errorCode != 0) {
					this.success = false;
					this.errorCode = errorCode;
					this.errorMessage = json.optString("errmsg");
				} else {
					// result is not assigned on success, so callers should rely on success alone
					// for this task.
					this.success = true;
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
		// run casts input, so it must be a GrantCouponParams.
		requestGrantCoupon((GrantCouponParams) input);
	}

}
