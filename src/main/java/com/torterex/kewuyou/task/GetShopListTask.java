/*
 * Loads the shop list for the current tel and turns each element of the reply's "shoplist" into a
 * Shop. requestShopList posts a signed request and decodes the body as JSON. On a zero errcode it
 * stores the parsed list in result. A server error keeps the server's errcode and errmsg. Local
 * failures map to fixed codes: 1 for no body, 2 for a parse error and 3 for status "-1". The
 * finally block tells the listener in each of these cases.
 */
package com.torterex.kewuyou.task;

import com.torterex.kewuyou.App;
import com.torterex.kewuyou.model.Shop;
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

public class GetShopListTask extends Task {

	public GetShopListTask(TaskListener listener) {
		super(listener);
	}

	/**
	 * Keeps absent and empty apart: no "shoplist" key yields null, while an empty array yields an
	 * empty list. Example: {"errcode":0} gives success with result null;
	 * {"errcode":0,"shoplist":[{"id":"7"}]} gives one Shop whose objectId is "7".
	 */
	private List<Shop> parseShopList(JSONObject json) throws JSONException {
		List<Shop> shoplist = null;
		if (json.has("shoplist")) {
			shoplist = new ArrayList<Shop>();
			JSONArray array = json.getJSONArray("shoplist");
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);

				Shop shop = new Shop();
				shop.objectId = JSONUtil.getStringOrDefault(obj, "id");
				shop.title = JSONUtil.getStringOrDefault(obj, "title");
				shop.subtitle = JSONUtil.getStringOrDefault(obj, "subtitle");
				shop.picUrl = JSONUtil.getStringOrDefault(obj, "pic_url");
				shop.current = JSONUtil.getStringOrDefault(obj, "current");

				shoplist.add(shop);
			}
		}
		return shoplist;
	}

	private void requestShopList(Object input) {
		App app = App.getInstance();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tel", app.getTel()));

		HttpData data = HttpDataService.post("/Kapi/shopList", HttpDataService.signParams(params));

		try {
			if (data != null && data.getData() != null) {
				// new String(byte[]) decodes with the platform default charset, and a body that is
				// not a JSON object throws JSONException and becomes errorCode 2.
				JSONObject json = new JSONObject(new String(data.getData()));
				int errorCode = json.optInt("errcode");
				if (errorCode != 0) {
					this.success = false;
					this.errorCode = errorCode;
					this.errorMessage = json.optString("errmsg");
				} else {
					this.success = true;
					this.result = parseShopList(json);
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
		requestShopList(input);
	}
}
