/*
 * Registers a staff member under the shop account identified by App's phone number, posting the
 * name, staff phone, password and remark to /Kapi/staffCreate. The staff password goes in the pwd
 * field as given, and HttpDataService.post receives the list after it passes through signParams.
 * Reply handling sets success, errorCode and errorMessage and ends with
 * listener.onTaskFinished(this).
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

/** 提交创建员工接口信息 */
public class CreateStaffTask extends Task {
    public CreateStaffTask(TaskListener listener) {
        super(listener);
    }

    @Override
    public void run() {
        // input must hold a CreateStaffParams.
        CreateStaffParams params = (CreateStaffParams) input;
        createStaff(params);
    }

    private void createStaff(CreateStaffParams params) {
        List<BasicNameValuePair> signParams = new ArrayList<BasicNameValuePair>();
        signParams.add(new BasicNameValuePair("tel", App.getInstance().getTel()));
        signParams.add(new BasicNameValuePair("name", params.name));
        // staffTel is the new member's number, separate from the account tel added above.
        signParams.add(new BasicNameValuePair("staff_tel", params.staffTel));
        signParams.add(new BasicNameValuePair("pwd", params.password));
        signParams.add(new BasicNameValuePair("remark", params.remark));
        HttpData httpData =
                HttpDataService.post("/Kapi/staffCreate", HttpDataService.signParams(signParams));
        try {
            if (httpData != null && httpData.getData() != null) {
                JSONObject jsonObject = new JSONObject(new String(httpData.getData()));
                // Example: a body {"errcode":1001,"errmsg":"x"} gives success false, errorCode
                // 1001 and message "x"; {"errcode":0} gives success true.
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
            // Reached when the body is not valid JSON; the finally block still notifies the
            // listener afterwards.
            success = false;
            errorCode = 2;
            errorMessage = "数据解析异常";
        } finally {
            listener.onTaskFinished(this);
        }
    }

    /** 添加员工提交的数据信息 */
    public static class CreateStaffParams {
        /** 员工名称 */
        public String name;
        /** 员工电话 */
        public String staffTel;
        /** 员工密码 */
        public String password;
        /** 备注信息 */
        public String remark;
    }
}
