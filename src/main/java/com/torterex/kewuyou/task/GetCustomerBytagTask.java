/*
 * Fetches the customers attached to one tag. run casts the task input to GetCustomerByTagParams.
 * loadCustomersByTag posts the current tel and the tag id to /Kapi/customerListOnTag, and
 * parseCustomers turns the reply's customerlist array into model Customer objects. The outcome is
 * written into the inherited success, errorCode, errorMessage and result fields, and the
 * listener's onTaskFinished is called from finally once they are set.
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

public class GetCustomerBytagTask extends Task {
    public GetCustomerBytagTask(TaskListener listener) {
        super(listener);
    }

    @Override
    public void run() {
        // input must be a GetCustomerByTagParams set before run. Any other type throws
        // ClassCastException, and a null input fails on params.tagId before the try block, so
        // onTaskFinished is not reached.
        GetCustomerByTagParams params = (GetCustomerByTagParams) input;
        loadCustomersByTag(params);
    }

    public static class GetCustomerByTagParams {
        public String tagId;
    }

    private void loadCustomersByTag(GetCustomerByTagParams params) {
        List<NameValuePair> requestParams = new ArrayList<NameValuePair>();
        // The tel is read from the App instance on each run, so whatever it holds at that moment
        // is sent.
        requestParams.add(new BasicNameValuePair("tel", App.getInstance().getTel()));
        requestParams.add(new BasicNameValuePair("id", params.tagId));
        HttpData httpData = HttpDataService.post("/Kapi/customerListOnTag", HttpDataService.signParams(requestParams));

        try {
            if (httpData != null && httpData.getData() != null) {
                // The bytes are decoded with the platform default charset. A body that is not
                // valid JSON raises JSONException and ends in the errorCode 2 branch.
                JSONObject responseJson = new JSONObject(new String(httpData.getData()));
                // optInt yields 0 when errcode is absent or not numeric, so a reply without
                // errcode counts as success. This local shadows the field, which is why the field
                // is written as this.errorCode.
                int errorCode = responseJson.optInt("errcode");
                if (errorCode != 0) {
                    success = false;
                    this.errorCode = errorCode;
                    errorMessage = responseJson.optString("errmsg");
                } else {
                    success = true;
                    result = parseCustomers(responseJson);
                }
            } else if (httpData != null && httpData.getStatus().equals("-1")) {
                // status "-1": no network connection
                success = false;
                errorCode = 3;
                errorMessage = "\u5f53\u524d\u7f51\u7edc\u4e0d\u53ef\u7528\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e";
            } else {
                // Reached when httpData is null, or when it has no data and a status other than
                // "-1".
                success = false;
                errorCode = 1;
                errorMessage = "\u65e0\u6570\u636e";
            }
        } catch (JSONException e) {
            success = false;
            errorCode = 2;
            errorMessage = "\u6570\u636e\u89e3\u6790\u5f02\u5e38";
        } finally {
            // Runs after every handled branch, including the JSON failure, so the listener sees
            // fields that are already filled in.
            listener.onTaskFinished(this);
        }
    }

    private List<Customer> parseCustomers(JSONObject responseJson) throws JSONException {
        // Stays null when the reply has no customerlist key, so a successful result may be null
        // rather than an empty list.
        List<Customer> customers = null;

        if (responseJson.has("customerlist")) {
            customers = new ArrayList<Customer>();

            JSONArray customerlistJSON = responseJson.getJSONArray("customerlist");

            for (int i = 0; i < customerlistJSON.length(); i++) {
                JSONObject customerJSON = customerlistJSON.getJSONObject(i);
                Customer customer = new Customer();
                // Only the id, name and picture URL are read from each entry; the other Customer
                // fields are left unset.
                customer.objectId = JSONUtil.getStringOrDefault(customerJSON, "customer_id");
                customer.name = JSONUtil.getStringOrDefault(customerJSON, "name");
                customer.picUrl = JSONUtil.getStringOrDefault(customerJSON, "pic_url");
                customers.add(customer);
            }
        }

        return customers;
    }
}
