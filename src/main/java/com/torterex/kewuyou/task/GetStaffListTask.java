/*
 * Retrieves the staff of the current tel and builds a Staff for each element of the reply's
 * "stafflist". requestStaffList posts signed params, parses on a zero errcode and stores the list
 * in result. On failure it keeps the server's errcode and errmsg, or sets code 1, 2 or 3. The
 * listener is then called from finally.
 */
package com.torterex.kewuyou.task;

import com.torterex.kewuyou.App;
import com.torterex.kewuyou.model.Staff;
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

public class GetStaffListTask extends Task {

	public GetStaffListTask(TaskListener listener) {
		super(listener);
	}

	/**
	 * Requires "stafflist" to exist, since a missing key throws JSONException and ends as code 2,
	 * but turns an empty array into null. Example: "stafflist":[] gives success with result null;
	 * one element gives a one-item list.
	 */
	private List<Staff> parseStaffList(JSONObject json) throws JSONException {
		JSONArray array = json.getJSONArray("stafflist");
		List<Staff> staffs = new ArrayList<Staff>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.getJSONObject(i);

			Staff staff = new Staff();
			staff.id = JSONUtil.getStringOrDefault(o, "id");
			staff.name = JSONUtil.getStringOrDefault(o, "name");
			staff.tel = JSONUtil.getStringOrDefault(o, "tel");
			staff.remark = JSONUtil.getStringOrDefault(o, "remark");

			staffs.add(staff);
		}
		// Callers must therefore treat a null result on success as no staff rather than as a
		// failure.
		return staffs.size() == 0 ? null : staffs;
	}

	private void requestStaffList(Object input) {
		App app = App.getInstance();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tel", app.getTel()));

		HttpData data = HttpDataService.post("/Kapi/stafflist", HttpDataService.signParams(params));

		try {
			if (data != null && data.getData() != null) {
				JSONObject json = new JSONObject(new String(data.getData()));
				// optInt yields 0 for a missing or non-numeric errcode, which sends the reply down
				// the success path.
				int errorCode = json.optInt("errcode");
				if (errorCode != 0) {
					this.success = false;
					this.errorCode = errorCode;
					this.errorMessage = json.optString("errmsg");
				} else {
					this.success = true;
					this.result = parseStaffList(json);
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
		requestStaffList(input);
	}
}
