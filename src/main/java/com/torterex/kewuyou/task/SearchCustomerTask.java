/*
 * Searches customers by keyword: run casts the input to SearchCustomerParams, and searchCustomers
 * posts tel and keyword, signed, to /Kapi/customerSearch, storing parseCustomers' list in result
 * on errcode 0. Errors go to errorCode and errorMessage: the server's own code, or 3 for an empty
 * reply with status "-1", 1 for other empty replies and 2 for bad JSON. The listener is notified
 * after each classified outcome.
 */
package com.torterex.kewuyou.task;

import com.torterex.kewuyou.App;
import com.torterex.kewuyou.model.Customer;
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

public class SearchCustomerTask extends Task {

	public SearchCustomerTask(TaskListener listener) {
		super(listener);
	}

	public static class SearchCustomerParams {
		public String keyword;
	}

	@Override
	public void run() {
		SearchCustomerParams searchCustomerParams = (SearchCustomerParams) input;
		searchCustomers(searchCustomerParams);
	}

	/**
	 * Builds one Customer per entry of customerlist, copying customer_id, name, pic_url, sub_title
	 * and time via JSONUtil.getStringOrDefault. Gives null when the key is missing and an empty
	 * list for an empty array; a non-array value or a non-object element throws JSONException,
	 * which the caller turns into code 2.
	 */
	private List<Customer> parseCustomers(JSONObject resd) throws JSONException {
		List<Customer> customers = null;
		if (resd.has("customerlist")) {
			customers = new ArrayList<Customer>();
			JSONArray customerListJsonArray = resd.getJSONArray("customerlist");
			for (int i = 0; i < customerListJsonArray.length(); i++) {
				JSONObject customerListJsonObject = customerListJsonArray.getJSONObject(i);

				Customer customer = new Customer();
				customer.customerId = JSONUtil.getStringOrDefault(customerListJsonObject, "customer_id");
				customer.name = JSONUtil.getStringOrDefault(customerListJsonObject, "name");
				customer.picUrl = JSONUtil.getStringOrDefault(customerListJsonObject, "pic_url");
				customer.subTitle = JSONUtil.getStringOrDefault(customerListJsonObject, "sub_title");
				customer.time = JSONUtil.getStringOrDefault(customerListJsonObject, "time");

				customers.add(customer);
			}
		}
		return customers;
	}

	private void searchCustomers(SearchCustomerParams searchCustomerParams) {
		List<BasicNameValuePair> basicNameValuePairs = new ArrayList<BasicNameValuePair>();
		basicNameValuePairs.add(new BasicNameValuePair("tel", App.getInstance().getTel()));
		basicNameValuePairs.add(new BasicNameValuePair("keyword", searchCustomerParams.keyword));

		HttpData httpData = HttpDataService.post("/Kapi/customerSearch", HttpDataService.signParams(basicNameValuePairs));

		try {
			if (httpData != null && httpData.getData() != null) {
				JSONObject resd = new JSONObject(new String(httpData.getData()));
				final int errCode = resd.optInt("errcode");
				if (errCode != 0) {
					success = false;
					errorCode = errCode;
					errorMessage = resd.optString("errmsg");
				} else {
					// success is set first; a parse failure on the next line is caught and flips
					// it back to false with code 2.
					success = true;
					result = parseCustomers(resd);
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
