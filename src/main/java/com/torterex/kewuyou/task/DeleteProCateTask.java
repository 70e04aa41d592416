/*
 * Sends a signed request to /Kapi/productCategoryDelete to delete one product category, identified
 * by the id in DeleteProCateParams and paired with the tel held by App. The outcome goes into the
 * inherited success, errorCode and errorMessage fields. run casts the inherited input to
 * DeleteProCateParams, so input must hold one before run is called. The listener is told exactly
 * once, from the finally block, whatever the outcome.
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

/**
 * 删除商品类目 Task
 */
public class DeleteProCateTask extends Task {

    public DeleteProCateTask(TaskListener listener) {
        super(listener);
    }

    public static class DeleteProCateParams {
        public String categoryId;
    }

    @Override
    public void run() {
        deleteProductCategory((DeleteProCateParams) input);
    }

    private void deleteProductCategory(DeleteProCateParams params) {
        List<BasicNameValuePair> paramsList = new ArrayList<BasicNameValuePair>();
        paramsList.add(new BasicNameValuePair("tel", App.getInstance().getTel()));
        paramsList.add(new BasicNameValuePair("id", params.categoryId));
        HttpData httpData = HttpDataService.post("/Kapi/productCategoryDelete",
                HttpDataService.signParams(paramsList));
        try {
            if (httpData != null && httpData.getData() != null) {
                JSONObject jsonObject = new JSONObject(new String(httpData.getData()));
                // optInt gives 0 when errcode is absent, so a reply without errcode counts as a
                // successful delete.
                int errCode = jsonObject.optInt("errcode");
                if (errCode != 0) {
                    success = false;
                    errorCode = errCode;
                    errorMessage = jsonObject.optString("errmsg");
                } else {
                    // Nothing is placed in result on success; callers learn only that the delete
                    // went through.
                    success = true;
                }
            } else {
                // With no body, a status of "-1" becomes code 3 (network unavailable); a null
                // httpData or any other status becomes code 1 (no data).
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
            // Code 2 covers a body that is not valid JSON, even when the HTTP exchange itself
            // succeeded.
            success = false;
            errorCode = 2;
            errorMessage = "数据解析异常";
        } finally {
            listener.onTaskFinished(this);
        }
    }

}
