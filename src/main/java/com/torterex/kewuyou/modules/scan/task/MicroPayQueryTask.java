package com.torterex.kewuyou.modules.scan.task;

import android.app.Activity;
import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.torterex.kewuyou.component.polling.PollingTask;
import com.torterex.kewuyou.network.Volley;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;

/**
 * 轮询刷卡支付结果: each run sends micropayQuery for the order (times = how many queries so far,
 * starting at 1) and hands the reply's JSON text (errcode, errmsg, ...) to the CallBack, also when
 * the server answers with an error status. Replies are dropped once the callback's screen is
 * finishing; stopping the polling is the caller's (PollingManager.removeTask).
 */
public class MicroPayQueryTask extends PollingTask {

    public interface CallBack {
        void onResponse(String result);
    }

    private final Context mContext;
    private final CallBack mCallBack;
    private final String mOrderId;
    private int mTimes;

    /**
     * context must be the CallBack (the screen that polls).
     */
    public MicroPayQueryTask(Context context, String orderId) {
        mContext = context;
        mCallBack = (CallBack) context;
        mOrderId = orderId;
    }

    @Override
    public void run() {
        mTimes++;
        ApiRequest<Object> request = ApiRequests.newPayQueryRequest(mContext, mOrderId, mTimes);
        request.setListener(new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                deliver(new Gson().toJson(response));
            }
        });
        request.setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error instanceof ApiError && ((ApiError) error).responseString != null) {
                    deliver(((ApiError) error).responseString);
                }
            }
        });
        Volley.getInstance(mContext).addToRequestQueue(request);
    }

    private void deliver(String result) {
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        }
        mCallBack.onResponse(result);
    }
}
