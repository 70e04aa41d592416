/*
 * Posts the stored phone number to "/Kapi/account" and parses the reply into an AccountInfo with
 * wallet, spread and commission figures, binding data, a bottom tip and a list of linked tips.
 * requestAccountInfo sets the inherited success, errorCode, errorMessage and result fields and
 * then notifies the listener in finally. parseAccountInfo runs only when errcode is 0.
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

/**
 * 获取我的账户信息
 */
public class GetMyAccountTask extends Task {

    public GetMyAccountTask(TaskListener listener) {
        super(listener);
    }
    @Override
    public void run() {
        // The input is not read; the phone number comes from App instead.
        requestAccountInfo(input);
    }

    private void requestAccountInfo(Object params) {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("tel", App.getInstance().getTel()));
        HttpData httpData = HttpDataService.post("/Kapi/account", HttpDataService.signParams(pairs));
        try {
            if (httpData != null && httpData.getData() != null) {
                JSONObject json = new JSONObject(new String(httpData.getData()));
                // optInt returns 0 for a missing or non-numeric errcode, so such a reply is taken
                // as success. The local variable shadows the inherited field.
                int errorCode = json.optInt("errcode");
                if (errorCode != 0) {
                    success = false;
                    this.errorCode = errorCode;
                    errorMessage = json.optString("errmsg");
                } else {
                    success = true;
                    result = parseAccountInfo(json);
                }
            } else {
                // Code 3 is set for status "-1"; code 1 is set for a null reply or a null body.
                if (httpData != null && httpData.getStatus().equals("-1")) {
                    errorCode = 3;
                    errorMessage = "\u5f53\u524d\u7f51\u7edc\u4e0d\u53ef\u7528\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e";
                } else {
                    errorCode = 1;
                    errorMessage = "\u65e0\u6570\u636e";
                }
                success = false;
            }
        } catch (JSONException e) {
            errorCode = 2;
            errorMessage = "\u6570\u636e\u89e3\u6790\u5f02\u5e38";
            success = false;
        } finally {
            // The listener is notified on each handled path, after the fields it reads have been
            // set.
            listener.onTaskFinished(this);
        }
    }

    private AccountInfo parseAccountInfo(JSONObject json) throws JSONException {
        // "account" is read without a has check, unlike "tip". A reply that lacks it throws
        // JSONException, so the task finishes with code 2 and no result.
        JSONObject accountJson = json.getJSONObject("account");
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.wallet = JSONUtil.getStringOrDefault(accountJson, "wallet");
        accountInfo.spread = JSONUtil.getStringOrDefault(accountJson, "spread");
        // The key read is "commision", and its value fills the commission field.
        accountInfo.commission = JSONUtil.getStringOrDefault(accountJson, "commision");

        // These four values come from the top level of the reply, not from the account object.
        accountInfo.binded = JSONUtil.getStringOrDefault(json, "binded");
        accountInfo.bindCode = JSONUtil.getStringOrDefault(json, "bind_code");
        accountInfo.wxName = JSONUtil.getStringOrDefault(json, "wx_name");
        accountInfo.bottomTip = JSONUtil.getStringOrDefault(json, "bottom_tip");

        // This section is optional; without it tips stays an empty list, in reply order otherwise.
        if (json.has("tip")) {
            JSONArray tipArray = json.getJSONArray("tip");
            for (int i = 0; i < tipArray.length(); ++i) {
                JSONObject tipJson = tipArray.getJSONObject(i);
                Tip tip = new Tip();
                tip.title = JSONUtil.getStringOrDefault(tipJson, "title");
                tip.linkUrl = JSONUtil.getStringOrDefault(tipJson, "link_url");
                accountInfo.tips.add(tip);
            }
        }
        return accountInfo;
    }

    /**
     * This is an inner class whose instances are built in parseAccountInfo; tips starts empty.
     */
    public class AccountInfo {
        public String wallet;
        public String spread;
        public String commission;
        public String binded;
        public String bindCode;
        public String wxName;
        public String bottomTip;
        public List<Tip> tips = new ArrayList<Tip>();
    }

    public class Tip {
        public String title;
        public String linkUrl;
    }
}
