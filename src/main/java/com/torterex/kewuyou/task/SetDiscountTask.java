/*
 * Sets a discount for a price on the server. run casts input to SetDiscountParams and calls
 * setDiscount. setDiscount posts tel, price and discount as a signed form, maps the reply to
 * success, errorCode and errorMessage, and notifies the listener in finally. setDiscount is
 * public, so calling it directly also triggers the listener.
 */
package com.torterex.kewuyou.task;

import com.torterex.kewuyou.App;
import com.torterex.kewuyou.net.HttpData;
import com.torterex.kewuyou.net.HttpDataService;
import com.torterex.kewuyou.task.base.Task;
import com.torterex.kewuyou.task.base.TaskListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SetDiscountTask extends Task {

	public SetDiscountTask(TaskListener listener) {
		super(listener);
	}

	@Override
	public void run() {
        setDiscount((SetDiscountParams) input);
	}

	/**
	 * Local codes are 1 for no body, 2 for unparsable JSON, and 3 for a missing body with status
	 * "-1"; otherwise errorCode is the server's errcode.
	 */
	public void setDiscount(SetDiscountParams params) {
        List<NameValuePair> oparams = new ArrayList<>();
        oparams.add(new BasicNameValuePair("tel", App.getInstance().getTel()));
        oparams.add(new BasicNameValuePair("price", params.price));
        oparams.add(new BasicNameValuePair("discount", params.discount));
        HttpData hd = HttpDataService.post("/Kapi/setDiscount", HttpDataService.signParams(oparams));
        try {
            if (hd != null && hd.getData() != null) {
                JSONObject json = new JSONObject(new String(hd.getData()));
                // A missing errcode reads as 0 and is treated as success.
                int errcode = json.optInt("errcode");
                if (errcode != 0) {
                    success = false;
                    errorCode = errcode;
                    errorMessage = json.optString("errmsg");
                } else {
                    success = true;
                }
            } else if (hd != null && hd.getStatus().equals("-1")) {
                success = false;
                errorCode = 3;
                errorMessage = "当前网络不可用，请检查网络设置";
            } else {
                success = false;
                errorCode = 1;
                errorMessage = "无数据";
            }
        } catch (JSONException e) {
            errorCode = 2;
            errorMessage = "数据解析异常";
            success = false;
        } finally {
            listener.onTaskFinished(this);
        }
	}

        public static class SetDiscountParams {
                public String price;
                public String discount;
        }
}
