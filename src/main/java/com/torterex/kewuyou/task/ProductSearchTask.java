/*
 * Searches the account's products by name and returns them as Product objects. searchProducts
 * posts the tel and name, signed, to /Kapi/searchProduct; when errcode is 0 it sets success and
 * stores the list built by parseProducts in result, otherwise it records the error. Listeners
 * should read result only after onTaskFinished.
 */
package com.torterex.kewuyou.task;

import com.torterex.kewuyou.App;
import com.torterex.kewuyou.model.Product;
import com.torterex.kewuyou.net.HttpData;
import com.torterex.kewuyou.net.HttpDataService;
import com.torterex.kewuyou.task.base.Task;
import com.torterex.kewuyou.task.base.TaskListener;
import com.torterex.kewuyou.util.JSONUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductSearchTask extends Task {

	public ProductSearchTask(TaskListener listener) {
		super(listener);
	}

	public static class ProductSearchParams {
		public String name;
	}

	@Override
	public void run() {
		ProductSearchParams searchProductParams = (ProductSearchParams) input;
		searchProducts(searchProductParams);
	}

	/**
	 * Maps each object in prolist to a Product, copying ten string fields through
	 * JSONUtil.getStringOrDefault from the server's snake_case keys (cate_id to cateId and so on).
	 * Returns null when prolist is absent and an empty list when it is present but empty, so
	 * callers must handle both. A prolist that is not an array, or that holds a non-object, throws
	 * JSONException.
	 */
	private List<Product> parseProducts(JSONObject resd) throws JSONException {
		List<Product> products = null;
		if (resd.has("prolist")) {
			products = new ArrayList<Product>();
			JSONArray proListJsonArray = resd.getJSONArray("prolist");
			for (int i = 0; i < proListJsonArray.length(); i++) {
				JSONObject proListJsonObject = proListJsonArray.getJSONObject(i);

				Product product = new Product();
				product.id = JSONUtil.getStringOrDefault(proListJsonObject, "id");
				product.status = JSONUtil.getStringOrDefault(proListJsonObject, "status");
				product.name = JSONUtil.getStringOrDefault(proListJsonObject, "name");
				product.cateId = JSONUtil.getStringOrDefault(proListJsonObject, "cate_id");
				product.picUrl = JSONUtil.getStringOrDefault(proListJsonObject, "pic_url");
				product.originalPrice = JSONUtil.getStringOrDefault(proListJsonObject, "original_price");
				product.price = JSONUtil.getStringOrDefault(proListJsonObject, "price");
				product.updateTime = JSONUtil.getStringOrDefault(proListJsonObject, "update_time");
				product.description = JSONUtil.getStringOrDefault(proListJsonObject, "description");
				product.cateName = JSONUtil.getStringOrDefault(proListJsonObject, "cate_name");

				products.add(product);
			}
		}
		return products;
	}

	private void searchProducts(ProductSearchParams params) {
		List<BasicNameValuePair> basicNameValuePairs = new ArrayList<BasicNameValuePair>();
		// tel comes from App.getAccount() here rather than App.getInstance().
		basicNameValuePairs.add(new BasicNameValuePair("tel", App.getAccount().getTel()));
		basicNameValuePairs.add(new BasicNameValuePair("name", params.name));

		HttpData httpData = HttpDataService.post("/Kapi/searchProduct", HttpDataService.signParams(basicNameValuePairs));

		try {
			if (httpData != null && httpData.getData() != null) {
				JSONObject resd = new JSONObject(new String(httpData.getData()));
				final int errCode = resd.optInt("errcode");
				if (errCode != 0) {
					success = false;
					errorCode = errCode;
					errorMessage = resd.optString("errmsg");
				} else {
					// success is set before parsing; if parseProducts throws, the catch resets it
					// to false with code 2, and result is not assigned by this call.
					success = true;
					result = parseProducts(resd);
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
