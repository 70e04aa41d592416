/*
 * Edits one customer record through /Kapi/CustomerOp, sending the account tel, the customer id, an
 * op value and one extra field chosen by CustomerOpParams.type. Type 0 adds the customer's phone,
 * type 1 adds a remark name, and any other value sends neither. The JSON reply then sets the
 * inherited result fields as in the other tasks, with the listener called in finally.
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

/** 提交编辑客户接口信息 */
public class CustomerOpTask extends Task {
    public CustomerOpTask(TaskListener listener) {
        super(listener);
    }

    @Override
    public void run() {
        // input must be a CustomerOpParams; type is 0 when never set, so the customer phone branch
        // is the default.
        CustomerOpParams params = (CustomerOpParams) input;
        customerOp(params);
    }

    private void customerOp(CustomerOpParams params) {
        List<BasicNameValuePair> signParams = new ArrayList<BasicNameValuePair>();
        signParams.add(new BasicNameValuePair("tel", App.getInstance().getTel()));
        signParams.add(new BasicNameValuePair("id", params.customerId));
        signParams.add(new BasicNameValuePair("op", params.op));
        // Example: type 1 with remarkName set sends tel, id, op and remark_name; customerTel is
        // left out even if it is filled.
        if (params.type == 0) { // type=0时, 提交客户电话
            signParams.add(new BasicNameValuePair("customer_tel", params.customerTel));
        } else if (params.type == 1) { // type=1时, 提交备注名
            signParams.add(new BasicNameValuePair("remark_name", params.remarkName));
        }
        HttpData httpData =
                HttpDataService.post("/Kapi/CustomerOp", HttpDataService.signParams(signParams));
        try {
            if (httpData != null && httpData.getData() != null) {
                JSONObject jsonObject = new JSONObject(new String(httpData.getData()));
                // A missing errcode reads as 0 through optInt, so such a reply is treated as
                // success.
                int errorCode = jsonObject.optInt("errcode");
                if (errorCode != 0) {
                    success = false;
                    this.errorCode = errorCode;
                    errorMessage = jsonObject.optString("errmsg");
                } else {
                    success = true;
                }
            } else if (httpData != null && httpData.getStatus().equals("-1")) {
                success = false;
                errorCode = 3;
                errorMessage = "当前网络不可用，请检查网络设置";
            } else {
                success = false;
                errorCode = 1;
                errorMessage = "无数据";
            }
        } catch (JSONException e) {
            success = false;
            errorCode = 2;
            errorMessage = "数据解析异常";
        } finally {
            listener.onTaskFinished(this);
        }
    }

    /** 编辑客户信息提交时所需的参数 */
    public static class CustomerOpParams {
        /** 客户Id */
        public String customerId;
        /** 操作 */
        public String op;
        /** 客户电话 */
        public String customerTel;
        /** 备注名 */
        public String remarkName;
        /** 请求的类型，0-提交客户电话；1-提交备注名 */
        public int type;
    }
}
