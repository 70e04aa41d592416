/*
 * Fetches the current user's tag list and maps each element of the reply's "taglist" to a Tag.
 * requestTagList posts the signed tel with a fixed flag of "Y". On a zero errcode it puts the
 * parsed list in result. Otherwise it records the server's errcode and errmsg, or code 1, 2 or 3.
 * It then calls the listener from finally.
 */
package com.torterex.kewuyou.task;

import com.torterex.kewuyou.App;
import com.torterex.kewuyou.model.Tag;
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

public class GetTagListTask extends Task {

	public GetTagListTask(TaskListener listener) {
		super(listener);
	}

	private List<Tag> parseTagList(JSONObject json) throws JSONException {
		List<Tag> taglist = null;
		// A missing "taglist" key returns null; an empty array returns an empty list; a non-array
		// value throws JSONException and ends as code 2.
		if (json.has("taglist")) {
			taglist = new ArrayList<Tag>();
			JSONArray array = json.getJSONArray("taglist");
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);

				Tag tag = new Tag();
				tag.objectId = JSONUtil.getStringOrDefault(obj, "id");
				tag.name = JSONUtil.getStringOrDefault(obj, "tag_name");
				// The element's "total" value is stored in the Tag's value field, and "tag_name"
				// in its name.
				tag.value = JSONUtil.getStringOrDefault(obj, "total");

				taglist.add(tag);
			}
		}
		return taglist;
	}

	private void requestTagList(Object input) {
		App app = App.getInstance();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tel", app.getTel()));
		// The flag value is fixed, so every call sends the same pair alongside tel.
		params.add(new BasicNameValuePair("flag", "Y"));

		HttpData data = HttpDataService.post("/Kapi/tagList", HttpDataService.signParams(params));

		try {
			if (data != null && data.getData() != null) {
				JSONObject json = new JSONObject(new String(data.getData()));
				// A reply without errcode reads as 0 here and is parsed as a success.
				int errorCode = json.optInt("errcode");
				if (errorCode != 0) {
					this.success = false;
					this.errorCode = errorCode;
					this.errorMessage = json.optString("errmsg");
				} else {
					this.success = true;
					this.result = parseTagList(json);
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
			// The finally block runs after the JSONException handler too, so a parse failure still
			// reaches the listener.
			this.listener.onTaskFinished(this);
		}
	}

	@Override
	public void run() {
		requestTagList(input);
	}
}
