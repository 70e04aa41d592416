/*
 * Sends a coupon to a customer and returns the resulting chat messages. sendCoupon posts tel,
 * customer_id, data, page_from and a fixed type, signed, to /Kapi/interactiveSend2Customer; on
 * errcode 0 it stores parseMessages' list of ChatMessage objects in result. Other outcomes set
 * errorCode and errorMessage as in the sibling tasks, and the listener is called after
 * classification.
 */
package com.torterex.kewuyou.task;

import com.torterex.kewuyou.App;
import com.torterex.kewuyou.modules.message.Constants;
import com.torterex.kewuyou.net.HttpData;
import com.torterex.kewuyou.net.HttpDataService;
import com.torterex.kewuyou.task.base.Task;
import com.torterex.kewuyou.task.base.TaskListener;
import com.torterex.kewuyou.util.JSONUtil;
import com.torterex.kewuyou.util.TimeUtils;
import com.torterex.kewuyou.widget.chat.model.ChatMessage;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendCouponTask extends Task {

	public SendCouponTask(TaskListener listener) {
		super(listener);
	}

	public static class SendCouponParams {
		public String customerId;
		public String data;
		public String pageFrom;
	}

	@Override
	public void run() {
		SendCouponParams sendCouponParams = (SendCouponParams) input;
		sendCoupon(sendCouponParams);
	}

	/**
	 * Turns each entry of list into a coupon ChatMessage. optJSONArray lets a missing list give an
	 * empty result instead of null, unlike the product and customer parsers.
	 */
	private List<ChatMessage> parseMessages(JSONObject resd) throws JSONException {
		JSONArray jsonArray = resd.optJSONArray("list");
		List<ChatMessage> chatMessageList = new ArrayList<ChatMessage>();

		for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
			JSONObject jsonObject = jsonArray.getJSONObject(i);

			ChatMessage model = new ChatMessage();
			// op "out" puts the message on the right-hand layout; any other value puts it on the
			// left.
			model.setLayoutType("out".equals(JSONUtil.getStringOrDefault(jsonObject, "op")) ? Constants.LayoutType.RIGHT : Constants.LayoutType.LEFT);
			model.setMessageContentType(Constants.ContentType.COUPON);
			model.setCustomerId(JSONUtil.getStringOrDefault(jsonObject, "customer_id"));
			model.setKwyUserId(JSONUtil.getStringOrDefault(jsonObject, "kwy_user_id"));
			// abs_createtime is expected in yyyy-MM-dd HH:mm:ss, converted by
			// TimeUtils.parseTimestamp to a string and then to a long for the create time.
			model.setCreateTime(Long.parseLong(TimeUtils.parseTimestamp(JSONUtil.getStringOrDefault(jsonObject, "abs_createtime"), "yyyy-MM-dd HH:mm:ss")));
			model.setDataId(JSONUtil.getStringOrDefault(jsonObject, "data_id"));
			// The message id must be numeric text, since it is parsed with Long.parseLong.
			model.setMessageId(Long.parseLong(JSONUtil.getStringOrDefault(jsonObject, "id")));

			// getJSONObject throws JSONException when data is missing or not an object, which
			// sendCoupon reports as code 2; link_url, title and price come from that nested
			// object.
			final JSONObject dataJsonObject = jsonObject.getJSONObject("data");
			model.setLinkUrl(JSONUtil.getStringOrDefault(dataJsonObject, "link_url"));
			model.setTitle(JSONUtil.getStringOrDefault(dataJsonObject, "title"));
			model.setPrice(JSONUtil.getStringOrDefault(dataJsonObject, "price"));

			chatMessageList.add(model);
		}

		return chatMessageList;
	}

	private void sendCoupon(SendCouponParams sendCouponParams) {
		List<BasicNameValuePair> basicNameValuePairs = new ArrayList<BasicNameValuePair>();
		basicNameValuePairs.add(new BasicNameValuePair("tel", App.getInstance().getTel()));
		basicNameValuePairs.add(new BasicNameValuePair("customer_id", sendCouponParams.customerId));
		basicNameValuePairs.add(new BasicNameValuePair("data", sendCouponParams.data));
		// type is fixed to "coupon", matching the COUPON content type that parseMessages gives
		// every returned message.
		basicNameValuePairs.add(new BasicNameValuePair("type", "coupon"));
		basicNameValuePairs.add(new BasicNameValuePair("page_from", sendCouponParams.pageFrom));

		HttpData httpData = HttpDataService.post("/Kapi/interactiveSend2Customer", HttpDataService.signParams(basicNameValuePairs));

		try {
			if (httpData != null && httpData.getData() != null) {
				JSONObject resd = new JSONObject(new String(httpData.getData()));
				final int errCode = resd.optInt("errcode");
				if (errCode != 0) {
					success = false;
					errorCode = errCode;
					errorMessage = resd.optString("errmsg");
				} else {
					success = true;
					result = parseMessages(resd);
				}
			} else {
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
			success = false;
			errorCode = 2;
			errorMessage = "数据解析异常";
		} finally {
			listener.onTaskFinished(this);
		}
	}
}
