/*
 * Fetches one page of the user's customers. run casts input to GetCustomerListParams,
 * loadCustomerList posts tel, page and page_size to /Kapi/customerList3, and parseCustomerList
 * maps the customerlist array into model Customer objects. The response's top-level total is
 * copied onto every customer of the page. The outcome is reported through the inherited success,
 * errorCode, errorMessage and result fields, and then onTaskFinished is called from the finally
 * block.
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

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetCustomerListTask extends Task {
    public GetCustomerListTask(TaskListener listener) {
        super(listener);
    }

    @Override
    public void run() {
        // input must be a GetCustomerListParams. A null input fails on params.page before any
        // request is sent.
        GetCustomerListParams params = (GetCustomerListParams) input;
        loadCustomerList(params);
    }

    /**
     * Both values are sent as strings exactly as given, with no defaults or range checks.
     */
    public static class GetCustomerListParams {
        public String page;
        public String pageSize;
    }

    private void loadCustomerList(GetCustomerListParams params) {
        List<NameValuePair> requestParams = new ArrayList<NameValuePair>();
        requestParams.add(new BasicNameValuePair("tel", App.getInstance().getTel()));

        requestParams.add(new BasicNameValuePair("page", params.page));
        requestParams.add(new BasicNameValuePair("page_size", params.pageSize));
        HttpData httpData = HttpDataService.post("/Kapi/customerList3", HttpDataService.signParams(requestParams));

        try {
            if (httpData != null && httpData.getData() != null) {
                JSONObject responseJson = new JSONObject(new String(httpData.getData()));
                // optInt returns 0 for a missing errcode, so such replies take the success branch.
                int errorCode = responseJson.optInt("errcode");
                if (errorCode != 0) {
                    success = false;
                    this.errorCode = errorCode;
                    errorMessage = responseJson.optString("errmsg");
                } else {
                    // success is set before parsing. A parse failure is caught below, which sets
                    // success back to false and leaves result unassigned.
                    success = true;
                    result = parseCustomerList(responseJson);
                }
            } else if (httpData != null && httpData.getStatus().equals("-1")) {
                // status "-1": no network connection
                success = false;
                errorCode = 3;
                errorMessage = "\u5f53\u524d\u7f51\u7edc\u4e0d\u53ef\u7528\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e";
            } else {
                // Reached for a null HttpData, or for an empty body with a status other than "-1".
                success = false;
                errorCode = 1;
                errorMessage = "\u65e0\u6570\u636e";
            }
        } catch (JSONException e) {
            // This includes a reply without customerlist, because parseCustomerList reads that key
            // with getJSONArray.
            success = false;
            errorCode = 2;
            errorMessage = "\u6570\u636e\u89e3\u6790\u5f02\u5e38";
        } finally {
            listener.onTaskFinished(this);
        }
    }

    private List<Customer> parseCustomerList(JSONObject responseJson) throws JSONException {
        // customerlist is a required key here: if it is missing, this throws rather than returning
        // null or an empty list.
        JSONArray customerlistJSON = responseJson.getJSONArray("customerlist");
        List<Customer> customers = new ArrayList<Customer>();

        for (int i = 0; i < customerlistJSON.length(); i++) {
            JSONObject customerJSON = customerlistJSON.getJSONObject(i);
            Customer customer = new Customer();
            customer.objectId = JSONUtil.getStringOrDefault(customerJSON, "customer_id");
            customer.name = JSONUtil.getStringOrDefault(customerJSON, "name");
            customer.picUrl = JSONUtil.getStringOrDefault(customerJSON, "pic_url");
            customer.subTitle = JSONUtil.getStringOrDefault(customerJSON, "sub_title");
            customer.time = JSONUtil.getStringOrDefault(customerJSON, "time");
            customer.level = JSONUtil.getStringOrDefault(customerJSON, "level");
            // total comes from the outer response, not from the entry, so every customer in the
            // page carries the same value. With an empty page it is stored nowhere. optString
            // keeps a missing total from throwing.
            customer.total = responseJson.optString("total");
            customers.add(customer);
        }

        return customers;
    }
}
