/*
 * Posts the phone number from an IndexDataParams to "/Kapi/index" and turns the JSON reply into an
 * IndexData holding shop, user, function entries, statistics, graph points, notices and a few
 * plain strings. run hands the task input to requestIndexData. That method sets the inherited
 * success, errorCode, errorMessage and result fields and then reports to the listener.
 * parseIndexData builds the result only when the reply's errcode is 0, and the nested classes are
 * plain holders filled from matching JSON keys.
 */
package com.torterex.kewuyou.task;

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
 * 获取首页数据
 */
public class GetIndexDataTask extends Task {

    public GetIndexDataTask(TaskListener listener) {
        super(listener);
    }

    @Override
    public void run() {
        // input must be an IndexDataParams; any other type fails the cast before the request is
        // made, and the listener is not called.
        requestIndexData((IndexDataParams) input);
    }

    private void requestIndexData(IndexDataParams params) {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("tel", params.tel));
        // post returns the reply directly, so the rest of the method runs on the same thread once
        // the request has completed.
        HttpData httpData = HttpDataService.post("/Kapi/index", HttpDataService.signParams(pairs));
        try {
            // A reply with a body is parsed. A null HttpData or a null body falls to the else
            // branch, which sets code 3 for a status of "-1" and code 1 for every other case.
            if (httpData != null && httpData.getData() != null) {
                // The body bytes are decoded with the platform default charset; malformed JSON
                // throws JSONException and ends up as code 2.
                JSONObject json = new JSONObject(new String(httpData.getData()));
                // optInt yields 0 when errcode is missing or not numeric, so such a reply is
                // treated as success. This local shadows the inherited field, which is why the
                // next branch writes this.errorCode.
                int errorCode = json.optInt("errcode");
                if (errorCode != 0) {
                    success = false;
                    this.errorCode = errorCode;
                    errorMessage = json.optString("errmsg");
                } else {
                    success = true;
                    result = parseIndexData(json);
                }
            } else {
                // This line is also reached when httpData is null, and the null check keeps
                // getStatus from being called then. A null status would make equals throw an
                // exception the catch does not handle, although finally still notifies the
                // listener.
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
            // Placed in finally so the listener hears about every outcome above, including a parse
            // failure; it receives the task itself and reads the fields set before this call.
            listener.onTaskFinished(this);
        }
    }

    /**
     * Each section is guarded by has, because getJSONObject and getJSONArray throw JSONException
     * on a missing key. Absent sections leave shop and user null and the lists empty. An array
     * element that is not an object still throws, which fails the whole parse as code 2.
     */
    private IndexData parseIndexData(JSONObject json) throws JSONException {
        IndexData indexData = new IndexData();
        if (json.has("shop")) {
            JSONObject shopJson = json.getJSONObject("shop");
            Shop shop = new Shop();
            shop.shopId = JSONUtil.getStringOrDefault(shopJson, "id");
            shop.shopName = JSONUtil.getStringOrDefault(shopJson, "name");
            shop.shopPicUrl = JSONUtil.getStringOrDefault(shopJson, "pic_url");
            indexData.shop = shop;
        }

        if (json.has("user")) {
            JSONObject userJson = json.getJSONObject("user");
            User user = new User();
            user.wallet = JSONUtil.getStringOrDefault(userJson, "wallet");
            user.tel = JSONUtil.getStringOrDefault(userJson, "tel");
            user.type = JSONUtil.getStringOrDefault(userJson, "type");
            user.score = JSONUtil.getStringOrDefault(userJson, "score");
            indexData.user = user;
        }

        if (json.has("functionlist")) {
            JSONArray functionJsonArray = json.getJSONArray("functionlist");
            // Entries keep the reply's order; a three-element functionlist, for example, adds
            // three Function objects at indexes 0 to 2.
            for (int i = 0; i < functionJsonArray.length(); ++i) {
                Function function = new Function();
                JSONObject functionJson = functionJsonArray.getJSONObject(i);
                function.name = JSONUtil.getStringOrDefault(functionJson, "name");
                function.picUrl = JSONUtil.getStringOrDefault(functionJson, "pic_url");
                function.linkUrl = JSONUtil.getStringOrDefault(functionJson, "link_url");
                indexData.functions.add(function);
            }
        }

        if (json.has("statistics")) {
            JSONArray statisticsJsonArray = json.getJSONArray("statistics");
            for (int i = 0; i < statisticsJsonArray.length(); ++i) {
                Statistics statistics = new Statistics();
                JSONObject statisticsJson = statisticsJsonArray.getJSONObject(i);
                statistics.name = JSONUtil.getStringOrDefault(statisticsJson, "name");
                statistics.value = JSONUtil.getStringOrDefault(statisticsJson, "value");
                statistics.linkUrl = JSONUtil.getStringOrDefault(statisticsJson, "link_url");
                indexData.statistics.add(statistics);
            }
        }

        if (json.has("graph_data")) {
            JSONArray graphDataJsonArray = json.getJSONArray("graph_data");
            for (int i = 0; i < graphDataJsonArray.length(); ++i) {
                GraphData graphData = new GraphData();
                JSONObject graphDataJson = graphDataJsonArray.getJSONObject(i);
                graphData.date = JSONUtil.getStringOrDefault(graphDataJson, "date");
                graphData.totalPrice = JSONUtil.getStringOrDefault(graphDataJson, "total_price");
                indexData.graphData.add(graphData);
            }
        }

        if (json.has("max_data")) {
            indexData.maxData = JSONUtil.getStringOrDefault(json, "max_data");
        }

        if (json.has("muti_shop")) {
            indexData.mutiShop = JSONUtil.getStringOrDefault(json, "muti_shop");
        }

        // Unlike the keys around it, this one is read without a has check, leaving the missing-key
        // case to JSONUtil.getStringOrDefault.
        indexData.scoreUrl = JSONUtil.getStringOrDefault(json, "score_url");

        if (json.has("broadcastlist")) {
            JSONArray noticeJsonArray = json.getJSONArray("broadcastlist");
            for (int i = 0; i < noticeJsonArray.length(); ++i) {
                Notice notice = new Notice();
                JSONObject noticeJson = noticeJsonArray.getJSONObject(i);
                notice.id = JSONUtil.getStringOrDefault(noticeJson, "id");
                notice.title = JSONUtil.getStringOrDefault(noticeJson, "title");
                notice.linkUrl = JSONUtil.getStringOrDefault(noticeJson, "link_url");
                indexData.notices.add(notice);
            }
        }
        return indexData;
    }

    /**
     * This is the result of a successful index request. The lists start empty so callers can
     * iterate them even when the reply omits a section.
     */
    public static class IndexData {
        public Shop shop;
        public User user;
        public ArrayList<Function> functions = new ArrayList<Function>();
        public ArrayList<Statistics> statistics = new ArrayList<Statistics>();
        public ArrayList<GraphData> graphData = new ArrayList<GraphData>();
        public String maxData;
        public String mutiShop;
        public String scoreUrl;
        public ArrayList<Notice> notices = new ArrayList<Notice>();
    }

    /**
     * This is the task input; tel is sent as the "tel" request parameter.
     */
    public static class IndexDataParams {
        public String tel;
    }

    public static class Shop {
        public String shopId;
        public String shopName;
        public String shopPicUrl;
    }

    public static class Notice {
        public String id;
        public String title;
        public String linkUrl;
    }

    public static class User {
        public String wallet;
        public String tel;
        public String type;
        public String score;
    }

    public static class Function {
        public String name;
        public String picUrl;
        public String linkUrl;
    }

    public static class Statistics {
        public String name;
        public String value;
        public String linkUrl;
    }

    /**
     * Each point keeps date and totalPrice as the strings read from the reply, with no numeric
     * conversion.
     */
    public static class GraphData {
        public String date;
        public String totalPrice;
    }
}
