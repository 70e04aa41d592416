/*
 * Compresses a batch of images and uploads them as one signed multipart POST. compress starts a
 * background thread that sends one handler message per image, carrying the compressed path or
 * null. The handler collects these in the static newImagePath list and, once its size equals
 * needUploadImageCount, calls startUpload on the activity, which must implement
 * ImageUploadListener. The response's urls array reaches the Listener given to setListener, and
 * failures are shown as toasts. Both the list and the count are static, shared by every instance.
 */
package com.torterex.kewuyou.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.MultiPartParam;
import com.android.volley.toolbox.SimpleMultiPartRequest;
import com.torterex.kewuyou.modules.account.AccountUtils;
import com.torterex.kewuyou.network.Volley;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.network.api.ParamsSignTool;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageUploadHelper {
    /**
     * Cached instance for the current activity; get rebuilds it whenever a different activity,
     * compared by identity, asks.
     */
    private static ImageUploadHelper mInstance;
    /**
     * Set by compress to the batch size and read by the handler to detect completion.
     */
    private static int needUploadImageCount;
    private Activity mActivty;
    private Listener mListener;
    private static List<String> newImagePath = new ArrayList<>();
    /**
     * Built with the no-argument Handler constructor, so messages run on the looper of the thread
     * that constructed the helper.
     */
    ImageCompressHandler mImageCompressHandler;


    public ImageUploadHelper(Activity activity) {
        this.mActivty = activity;
        this.mImageCompressHandler = new ImageCompressHandler(activity);
    }

    public static ImageUploadHelper get(Activity activity) {
        if (mInstance == null || mInstance.mActivty != activity) {
            mInstance = new ImageUploadHelper(activity);
        }
        return mInstance;
    }

    /**
     * A new thread per batch; each image yields exactly one message, either with the path or empty
     * with obj null, so the handler receives imagePaths.size() messages.
     */
    private void startImageCompressTask(final List<String> imagePaths, final boolean isScale) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < imagePaths.size(); i++) {
                    LogUtils.d("正在压缩图片(" + (i + 1) + "/" + needUploadImageCount + ")");
                    String newImagePath = ImageUtil.compressImage(mActivty, imagePaths.get(i), isScale);
                    if (newImagePath != null) {
                        Message message = new Message();
                        message.obj = newImagePath;
                        mImageCompressHandler.sendMessage(message);
                    } else {
                        LogUtils.d("压缩图片第(" + (i + 1) + "张出错");
                        mImageCompressHandler.sendEmptyMessage(0);
                    }
                }
            }
        }).start();
    }


    /**
     * Null or empty input only shows a toast; otherwise earlier results are cleared, so only this
     * batch counts toward completion.
     */
    public void compress(List<String> imagePaths, boolean isScale) {
        if (imagePaths == null || imagePaths.size() == 0) {
            ToastUtils.show("上传图片为空", mActivty);
        } else {
            if (newImagePath.size() > 0) {
                newImagePath.clear();
            }
            needUploadImageCount = imagePaths.size();
            startImageCompressTask(imagePaths, isScale);
        }
    }

    /**
     * Shows the shared progress dialog, attaches the files, signs the string params and queues the
     * request; both response paths dismiss the dialog. On errcode 0 the urls go to the listener in
     * order, any other code shows errmsg, and malformed JSON shows a generic failure toast.
     */
    public void startUpload() {
        DialogUtil.showProgressDialog(mActivty, "正在上传图片...");
        SimpleMultiPartRequest request = new SimpleMultiPartRequest(Request.Method.POST, "http://upload.example/api/uploadImage",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        DialogUtil.dismissProgressDialog();
                        LogUtils.d(response);
                        try {
                            JSONObject responseString = new JSONObject(response);
                            int code = responseString.getInt("errcode");
                            if (code == 0) {
                                if (mListener != null) {
                                    JSONArray urlsJson = responseString.getJSONArray("urls");
                                    List<String> imageUrls = new ArrayList<>();
                                    for (int i = 0; i < urlsJson.length(); i++) {
                                        imageUrls.add(urlsJson.getString(i));
                                    }
                                    mListener.onSuccess(imageUrls);
                                }
                            } else {
                                String errMessage = responseString.optString("errmsg");
                                ToastUtils.show(errMessage, mActivty);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.show("图片上传失败", mActivty);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DialogUtil.dismissProgressDialog();
                ToastUtils.show(ApiError.getErrorString(mActivty, error), mActivty);
            }
        });

        // Null or empty entries left by failed compressions are skipped; each file part is named
        // after its file name.
        for (String imagePath : newImagePath) {
            if (!TextUtils.isEmpty(imagePath)) {
                File file = new File(imagePath);
                request.addFile(file.getName(), file.getAbsolutePath());
            }
        }
        addRequestParamsAndSign(request);
        Volley.getInstance(mActivty).addToRequestQueue(request);
    }

    public ImageUploadHelper setListener(Listener listener) {
        this.mListener = listener;
        return this;
    }

    public interface Listener {
        void onSuccess(List<String> imageUrls);
    }

    /**
     * Static nested class holding a WeakReference, so a pending message does not keep the activity
     * alive; messages arriving after it is collected are dropped.
     */
    static class ImageCompressHandler extends Handler {
        WeakReference<Activity> mActivityReference;

        ImageCompressHandler(Activity activity) {
            mActivityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Activity activity = mActivityReference.get();
            if (activity != null) {
                // Throws when the activity cannot receive startUpload.
                if (!(activity instanceof ImageUploadListener)) {
                    throw new IllegalArgumentException(activity.toString() + "needs implements ImageUploadListener");
                }
                // A failed image shows a toast, but its null is still added, so the count is still
                // reached and the upload later skips that entry.
                if (msg.obj == null) {
                    ToastUtils.show("图片压缩失败", activity);
                }
                newImagePath.add((String) msg.obj);
                // With three images, the third message brings the size to 3 and triggers the
                // upload.
                if (newImagePath.size() == needUploadImageCount) { //全部图片压缩完毕以后，开始上传
                    LogUtils.d("压缩完成");
                    ((ImageUploadListener) activity).startUpload();
                }
            }
        }
    }

    /**
     * Adds tel (the account's login name, or a fixed default when there is none), a 32-character
     * random nonce_str, a time_stamp in seconds and ver_no, then signs them.
     */
    private void addRequestParamsAndSign(SimpleMultiPartRequest multiPartRequest) {
        String tel = "00000000000";
        if (AccountUtils.getInstance().getAccount() != null && !TextUtils.isEmpty(AccountUtils.getInstance().getAccount().getLoginName())) {
            tel = AccountUtils.getInstance().getAccount().getLoginName();
        }
        multiPartRequest.addStringParam("tel", tel);
        multiPartRequest.addStringParam("nonce_str", StringUtils.getRandomStr(32));
        multiPartRequest.addStringParam("time_stamp", "" + System.currentTimeMillis() / 1000L);
        multiPartRequest.addStringParam("ver_no", AppUtils.getPackageInfo(mActivty).versionName);
        //  签名算法
        Map<String, String> mapParams = ParamsSignTool.sortMapByKey(convertMultiPartMap(multiPartRequest.getMultipartParams()));
        // Joins the key-sorted params as k=v pairs with "&", drops the leading "&", appends the
        // key entry, takes the MD5 and upper-cases it; e.g. tel=a and nonce_str=b become
        // "nonce_str=b&tel=a" before the key entry.
        String sign = "";
        for (Map.Entry<String, String> entry : mapParams.entrySet()) {
            sign += "&" + entry.getKey() + "=" + entry.getValue();
        }
        sign = sign.substring(1);
        sign += "&key=YOUR_SIGN_KEY";
        sign = MD5Utils.MD5(sign);
        // When MD5Utils returns null, no sign param is added.
        if (sign != null) {
            multiPartRequest.addStringParam("sign", sign.toUpperCase());
        }
    }

    /**
     * Flattens each MultiPartParam to its value string; returns null for a null or empty map.
     */
    private Map<String, String> convertMultiPartMap(Map<String, MultiPartParam> multipartParams) {
        if (multipartParams == null || multipartParams.isEmpty()) {
            return null;
        }
        Map<String, String> mapParams = new HashMap<>();
        for (Map.Entry<String, MultiPartParam> multipartParam : multipartParams.entrySet()) {
            String key = multipartParam.getKey();
            String value = multipartParam.getValue().value;
            mapParams.put(key, value);
        }
        return mapParams;
    }

    private void printRequestParams(Map<String, MultiPartParam> multipartParams) {
        if (multipartParams == null || multipartParams.isEmpty()) {
            return;
        }
        for (Map.Entry<String, MultiPartParam> entry : multipartParams.entrySet()) {
            Log.d("ImageUploadHelper", entry.getKey() + "=" + entry.getValue().value);
        }
    }
}
