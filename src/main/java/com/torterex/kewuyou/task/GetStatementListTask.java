/*
 * Loads one page of account statements for the current tel, filtered by a caller-supplied type.
 * run casts input to GetStatementListParams. requestStatementList sends tel, type, page and
 * page_size, signed, and parses "list" into Statement objects on a zero errcode. Outcome fields
 * are set on each handled path before the listener is called in finally.
 */
package com.torterex.kewuyou.task;

import com.torterex.kewuyou.App;
import com.torterex.kewuyou.model.Statement;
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

public class GetStatementListTask extends Task {

	/**
	 * Paging and filter input; all three are strings sent unchanged as the "type", "page" and
	 * "page_size" form values.
	 */
	public static class GetStatementListParams {
		public String type;
		public String page;
		public String pageSize;
	}

	public GetStatementListTask(TaskListener listener) {
		super(listener);
	}

	/**
	 * No "list" key gives null, while an empty array gives an empty list, so callers can tell a
	 * missing page from an empty one. Example: {"errcode":0,"list":[]} yields success with an
	 * empty list.
	 */
	private List<Statement> parseStatementList(JSONObject json) throws JSONException {
		List<Statement> statelist = null;
		if (json.has("list")) {
			statelist = new ArrayList<Statement>();
			JSONArray array = json.getJSONArray("list");
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);

				// Each array element becomes one Statement with its six string fields copied by
				// key.
				Statement extraIncome = new Statement();
				extraIncome.objectId = JSONUtil.getStringOrDefault(obj, "id");
				extraIncome.createTime = JSONUtil.getStringOrDefault(obj, "create_time");
				extraIncome.price = JSONUtil.getStringOrDefault(obj, "price");
				extraIncome.title = JSONUtil.getStringOrDefault(obj, "title");
				extraIncome.type = JSONUtil.getStringOrDefault(obj, "type");
				extraIncome.remark = JSONUtil.getStringOrDefault(obj, "remark");

				statelist.add(extraIncome);
			}
		}
		return statelist;
	}

	private void requestStatementList(GetStatementListParams input) {
		App app = App.getInstance();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tel", app.getTel()));
		// Reading input fields here, before the try block, means a null params object throws
		// NullPointerException and the listener is not called.
		params.add(new BasicNameValuePair("type", input.type));
		params.add(new BasicNameValuePair("page", input.page));
		params.add(new BasicNameValuePair("page_size", input.pageSize));

		HttpData data = HttpDataService.post("/Kapi/statements", HttpDataService.signParams(params));

		try {
			if (data != null && data.getData() != null) {
				// Body bytes are decoded with the platform default charset before parsing; invalid
				// JSON leads to code 2.
				JSONObject json = new JSONObject(new String(data.getData()));
				int errorCode = json.optInt("errcode");
				if (errorCode != 0) {
					this.success = false;
					this.errorCode = errorCode;
					this.errorMessage = json.optString("errmsg");
				} else {
					this.success = true;
					this.result = parseStatementList(json);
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
		// The cast fails with ClassCastException if input was set to another type.
		requestStatementList((GetStatementListParams) input);
	}
}
