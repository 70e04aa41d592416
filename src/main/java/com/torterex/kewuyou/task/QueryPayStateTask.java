/*
 * Queries pay state: run casts the input to QueryPayStateParams, and queryPayState posts tel, id
 * and times, signed, to /Kapi/micropayQuery. It differs from the sibling tasks in how it reports
 * the server's reply.
 */
package com.torterex.kewuyou.task;

import com.torterex.kewuyou.App;
import com.torterex.kewuyou.net.HttpData;
import com.torterex.kewuyou.net.HttpDataService;
import com.torterex.kewuyou.task.base.Task;
import com.torterex.kewuyou.task.base.TaskListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class QueryPayStateTask extends Task {
	public QueryPayStateTask(TaskListener listener) {
		super(listener);
	}

	public static class QueryPayStateParams {
		public String id;
		public String times;
	}

	@Override
	public void run() {
		QueryPayStateParams queryPayStateParams = (QueryPayStateParams) input;
		queryPayState(queryPayStateParams);
	}

	private void queryPayState(QueryPayStateParams params) {
		List<BasicNameValuePair> basicNameValuePairs = new ArrayList<BasicNameValuePair>();
		basicNameValuePairs.add(new BasicNameValuePair("tel", App.getInstance().getTel()));
		basicNameValuePairs.add(new BasicNameValuePair("id", params.id));
		basicNameValuePairs.add(new BasicNameValuePair("times", params.times));

		HttpData httpData = HttpDataService.post("/Kapi/micropayQuery", HttpDataService.signParams(basicNameValuePairs));

		try {
			if (httpData != null && httpData.getData() != null) {
				JSONObject resd = new JSONObject(new String(httpData.getData()));
				final int errCode = resd.optInt("errcode");
				// Any parsable JSON body sets success to true, even with a nonzero errcode;
				// errcode and errmsg are copied regardless. Callers must therefore inspect
				// errorCode, not success, to tell a server-side failure, while success only says
				// that a reply arrived and parsed.
				success = true;
				errorCode = errCode;
				errorMessage = resd.optString("errmsg");
			} else {
				// Without a body, code 3 marks status "-1" and code 1 covers every other case,
				// including a null HttpData.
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
