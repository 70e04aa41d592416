/*
 * Performs an order operation whose endpoint and parameters both come from the inherited tag
 * string. operate adds the account tel, turns the segments after the tag's first "/" into
 * key/value pairs, signs them and posts to "/Kapi/" + tag, so the full tag, segments included,
 * also forms the URL path. The reply is classified into success, errorCode and errorMessage as in
 * the sibling tasks before the listener is called.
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

public class OrderDetailOperateTask extends Task {

	public OrderDetailOperateTask(TaskListener listener) {
		super(listener);
	}

	@Override
	public void run() {
		operate(input);
	}

	private void operate(Object input) {
		List<BasicNameValuePair> basicNameValuePairs = new ArrayList<BasicNameValuePair>();
		basicNameValuePairs.add(new BasicNameValuePair("tel", App.getInstance().getTel()));
		// The tag after its first "/" holds alternating key/value segments
		String[] keyValuePairs = tag.substring(tag.indexOf("/") + 1, tag.length()).split("/");
		// Steps by two and reads i + 1, so the segment count must be even: tag
		// "orderOp/id/5/op/cancel" yields id=5 and op=cancel. A tag without "/" makes indexOf
		// return -1, so the whole tag is split.
		for (int i = 0; i < keyValuePairs.length; i = i + 2) {
			basicNameValuePairs.add(new BasicNameValuePair(keyValuePairs[i], keyValuePairs[i + 1]));
		}

		List<NameValuePair> basicNameValuePairsSign = HttpDataService.signParams(basicNameValuePairs);
		HttpData httpData = HttpDataService.post("/Kapi/" + tag, basicNameValuePairsSign);

		try {
			if (httpData != null && httpData.getData() != null) {
				JSONObject resd = new JSONObject(new String(httpData.getData()));
				final int errCode = resd.optInt("errcode");
				if (errCode != 0) {
					success = false;
					errorCode = errCode;
					errorMessage = resd.optString("errmsg");
				} else {
					success = true;
				}
			} else {
				if (httpData != null && httpData.getStatus().equals("-1")) {
					success = false;
					errorCode = 3;
					errorMessage = "当前网络不可用，请检查网络设置";
				} else {
					success = false;
					errorCode = 1;
					errorMessage = "无数据";
				}
			}
		} catch (JSONException e) {
			success = false;
			errorCode = 2;
			errorMessage = "数据解析异常";
		} finally {
			listener.onTaskFinished(this);
		}

	}
}
