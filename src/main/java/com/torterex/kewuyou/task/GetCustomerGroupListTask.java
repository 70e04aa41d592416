/*
 * Loads the user's customers in one tel-only request to /Kapi/customerList. The reply's
 * order_customerlist and focus_customerlist arrays are merged into a single list of the nested
 * Customer type, with order entries first and each entry tagged with its group. loadCustomerGroups
 * ignores its argument, and run only forwards the task input to it. Results and errors go into the
 * inherited success, errorCode, errorMessage and result fields, and then the listener's
 * onTaskFinished is called from finally.
 */
package com.torterex.kewuyou.task;

import com.torterex.kewuyou.App;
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

public class GetCustomerGroupListTask extends Task {
    public GetCustomerGroupListTask(TaskListener listener) {
        super(listener);
    }

    @Override
    public void run() {
        // input is forwarded but never read, so nothing needs to be set before run.
        loadCustomerGroups(input);
    }

    /**
     * This nested Customer is separate from the model Customer used by the other tasks. It carries
     * group so that entries from both arrays can share one list.
     */
    public static class Customer {
        public String customerId;
        public String name;
        public String picUrl;
        public String subTitle;
        public String time;
        public String level;
        // 0: from the order customer list, 1: from the focus customer list
        public int group;
    }

    private void loadCustomerGroups(Object params) {
        List<NameValuePair> requestParams = new ArrayList<NameValuePair>();
        requestParams.add(new BasicNameValuePair("tel", App.getInstance().getTel()));
        HttpData httpData = HttpDataService.post("/Kapi/customerList", HttpDataService.signParams(requestParams));

        try {
            if (httpData != null && httpData.getData() != null) {
                JSONObject responseJson = new JSONObject(new String(httpData.getData()));
                // optInt reads a missing errcode as 0, which selects the success branch.
                int errorCode = responseJson.optInt("errcode");
                if (errorCode != 0) {
                    success = false;
                    this.errorCode = errorCode;
                    errorMessage = responseJson.optString("errmsg");
                } else {
                    // success is set before parsing. If parseCustomerGroups throws, the catch
                    // turns success back to false and result is not assigned.
                    success = true;
                    result = parseCustomerGroups(responseJson);
                }
            } else if (httpData != null && httpData.getStatus().equals("-1")) {
                // status "-1": no network connection
                success = false;
                errorCode = 3;
                errorMessage = "\u5f53\u524d\u7f51\u7edc\u4e0d\u53ef\u7528\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e";
            } else {
                // errorCode 1 covers a null httpData as well as a reply with no data whose status
                // is not "-1".
                success = false;
                errorCode = 1;
                errorMessage = "\u65e0\u6570\u636e";
            }
        } catch (JSONException e) {
            // This also catches a reply that lacks either order_customerlist or
            // focus_customerlist, because getJSONArray throws for a missing key.
            success = false;
            errorCode = 2;
            errorMessage = "\u6570\u636e\u89e3\u6790\u5f02\u5e38";
        } finally {
            listener.onTaskFinished(this);
        }
    }

    private List<Customer> parseCustomerGroups(JSONObject responseJson) throws JSONException {
        // Both arrays are required, even when they are empty. If either key is missing, nothing is
        // returned and the task fails with errorCode 2.
        JSONArray orderCustomerListJSON = responseJson.getJSONArray("order_customerlist");
        JSONArray focusCustomerListJSON = responseJson.getJSONArray("focus_customerlist");

        List<Customer> customers = new ArrayList<Customer>();

        // Order customers come first. For example, 2 order entries and 3 focus entries give
        // indices 0–1 with group 0 and indices 2–4 with group 1.
        for (int i = 0; i < orderCustomerListJSON.length(); i++) {
            JSONObject customerJSON = orderCustomerListJSON.getJSONObject(i);
            Customer customer = new Customer();
            customer.customerId = JSONUtil.getStringOrDefault(customerJSON, "customer_id");
            customer.name = JSONUtil.getStringOrDefault(customerJSON, "name");
            customer.picUrl = JSONUtil.getStringOrDefault(customerJSON, "pic_url");
            customer.subTitle = JSONUtil.getStringOrDefault(customerJSON, "sub_title");
            customer.time = JSONUtil.getStringOrDefault(customerJSON, "time");
            customer.level = JSONUtil.getStringOrDefault(customerJSON, "level");
            customer.group = 0;
            customers.add(customer);
        }

        // The field mapping is the same as in the loop above; only group differs. Callers should
        // tell the two kinds apart by group, not by position.
        for (int i = 0; i < focusCustomerListJSON.length(); i++) {
            JSONObject customerJSON = focusCustomerListJSON.getJSONObject(i);
            Customer customer = new Customer();
            customer.customerId = JSONUtil.getStringOrDefault(customerJSON, "customer_id");
            customer.name = JSONUtil.getStringOrDefault(customerJSON, "name");
            customer.picUrl = JSONUtil.getStringOrDefault(customerJSON, "pic_url");
            customer.subTitle = JSONUtil.getStringOrDefault(customerJSON, "sub_title");
            customer.time = JSONUtil.getStringOrDefault(customerJSON, "time");
            customer.level = JSONUtil.getStringOrDefault(customerJSON, "level");
            customer.group = 1;
            customers.add(customer);
        }

        return customers;
    }

}
