/*
 * Wraps Volley failures so callers get the server's errcode and errmsg whenever a response body
 * exists, and turns any failure into a short user-facing message. wrap picks the constructor. With
 * a network response, the body is decoded using the header charset and parsed as JSON. Without
 * one, the original error becomes the cause. getErrorString checks that cause first, then the
 * parsed fields. For codes 11 and 22 it also shows a dialog whose button clears cached data and
 * badges, logs out and reopens the login screen.
 */
package com.torterex.kewuyou.network.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.activeandroid.query.Delete;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.torterex.kewuyou.KwyApplication;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.account.AccountUtils;
import com.torterex.kewuyou.modules.loginAndReg.ui.LoginActivity;
import com.torterex.kewuyou.modules.main.dao.Badge;
import com.torterex.kewuyou.utils.DialogUtil;
import com.torterex.kewuyou.utils.DiskCacheHelper;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiError extends VolleyError {

    /**
     * Raw decoded body; stays null when the response lacks headers or data, or when the charset is
     * unsupported.
     */
    public String responseString;
    public JSONObject responseJson;

    /**
     * Filled from "errcode" and "errmsg"; both stay null if the body is not a JSON object or lacks
     * those keys.
     */
    public String code;
    public String message;

    /**
     * Maps server errcode values to string resource ids.
     */
    private static final Map<String, Integer> ERROR_CODE_STRING_RES_MAP;
    static {
        ERROR_CODE_STRING_RES_MAP = new HashMap<String, Integer>();
        ERROR_CODE_STRING_RES_MAP.put("1", R.string.api_error_gerneral_error);
        ERROR_CODE_STRING_RES_MAP.put("11", R.string.api_error_account_not_registered);
        ERROR_CODE_STRING_RES_MAP.put("20", R.string.api_error_not_binded_shop);
        ERROR_CODE_STRING_RES_MAP.put("21", R.string.api_error_not_binded_wechat);
        ERROR_CODE_STRING_RES_MAP.put("22", R.string.api_error_account_be_limited);
        ERROR_CODE_STRING_RES_MAP.put("23", R.string.api_error_wating_user_pay_complete);
        ERROR_CODE_STRING_RES_MAP.put("24", R.string.api_error_pay_fail_retry);
    }

    protected ApiError(NetworkResponse response) {
        super(response);

        // Returning early leaves every parsed field null, though super still holds the response.
        if (response.headers == null || response.data == null) {
            return;
        }

        // Uses the charset named in Content-Type, or Volley's default when the header names none.
        String charset = HttpHeaderParser.parseCharset(response.headers);
        try {
            responseString = new String(response.data, charset);
            // Parsing runs only after decoding succeeds, so responseString is never null here.
            parseResponse();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * super(Throwable) stores the original error as the cause, which getErrorString inspects for
     * connection and timeout failures.
     */
    protected ApiError(VolleyError volleyError) {
        super(volleyError);
    }

    /**
     * Example: a TimeoutError with no networkResponse becomes an ApiError whose cause is that
     * TimeoutError, so getErrorString later returns "连接超时".
     */
    public static ApiError wrap(VolleyError volleyError) {
        if(volleyError.networkResponse != null) {
            return new ApiError(volleyError.networkResponse);
        }
        return new ApiError(volleyError);
    }

    private void parseResponse() {
        try {
            responseJson = new JSONObject(responseString);
            code = responseJson.optString("errcode", null);
            message = responseJson.optString("errmsg", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Cause checks come before the ApiError branch because a wrapped connection failure is itself
     * an ApiError with null code and message.
     */
    public static String getErrorString(final Activity activity, VolleyError volleyError) {
        String errorString;
        if(volleyError.getCause() instanceof NoConnectionError) {
            errorString = "网络连接异常";
        } else if (volleyError.getCause() instanceof TimeoutError) {
            errorString = "连接超时";
        } else if (volleyError instanceof ApiError) {
            ApiError apiError = (ApiError)volleyError;
            // Only codes 11 and 22 open the logout dialog; every other code just yields its
            // message.
            if (!TextUtils.isEmpty(apiError.code)) {
                switch (apiError.code) {
                    case "11": //未注册
                    case "22": //账户受限
                        showErrorDialog(activity, apiError.message);
                        break;
                    default:
                        break;
                }
            }
            errorString = apiError.message;
            // An ApiError built from a response has no cause, so an empty errmsg there gives
            // "未知异常".
            if (TextUtils.isEmpty(errorString)) {
                errorString = apiError.getCause() instanceof ParseError ? "数据异常" : "未知异常";
            }
        } else if (volleyError instanceof ParseError) {
            errorString = "数据异常";
        } else {
            errorString = "未知异常";
        }
        return errorString;
    }

    private static void showErrorDialog(final Activity activity, String message) {

        // A finishing activity can no longer host the dialog.
        if(activity.isFinishing()) {
            return;
        }

        // The button handler clears the disk cache, deletes every Badge row and logs out, in that
        // order, before scheduling the login screen.
        DialogUtil.showMessageDialog(activity, message, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                // 清理缓存
                DiskCacheHelper.delete(KwyApplication.getAppContext());

                // 清消息角标
                new Delete().from(Badge.class).execute();

                AccountUtils.getInstance().logout();

                // The no-argument Handler binds to the looper of the thread running the dialog
                // callback; the login screen opens 600 ms after logout.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openLoginActivity(activity);
                    }
                }, 600);
            }
        });
    }

    private static void openLoginActivity(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK drops the whole back stack so login starts a fresh
        // task; finish also ends the calling activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public String toString() {
        return "ApiError{" +
                "responseString='" + responseString + '\'' +
                ", responseJson=" + responseJson +
                ", code=" + code +
                ", message='" + message + '\'' +
                "} " + super.toString();
    }
}
