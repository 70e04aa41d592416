/*
 * Runs the chat screen for one customer. It reads the customer from the intent, attaches a
 * CustomerMessageListResource and shows the resource's list through CustomerMessageListAdapter.
 * The resource reports loads and changes through the Listener callbacks at the end of the class,
 * which keep the adapter and the refresh spinner in step. Sends, envelope openings and the
 * customer detail lookup go out through RequestFragment with a request code, and onVolleyResponse
 * routes each answer by that code. New and updated messages are posted on EventBus as events
 * rather than put into the adapter here; the static isTopActivity and oppositeId are read from
 * outside the screen.
 */
package com.torterex.kewuyou.modules.message.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.VolleyError;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.eventbus.CustomerMessageListRefreshEvent;
import com.torterex.kewuyou.eventbus.MessageAddEvent;
import com.torterex.kewuyou.eventbus.MessageListRefreshEvent;
import com.torterex.kewuyou.eventbus.MessageUpdateEvent;
import com.torterex.kewuyou.modules.account.AccountUtils;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.modules.coupon.bean.CouponInfo;
import com.torterex.kewuyou.modules.coupon.ui.CouponListNewActivity;
import com.torterex.kewuyou.modules.customer.bean.CustomerDetailData;
import com.torterex.kewuyou.modules.customer.ui.CustomerDetailActivity;
import com.torterex.kewuyou.modules.main.info.MessageListData;
import com.torterex.kewuyou.modules.message.Constants;
import com.torterex.kewuyou.modules.message.adapter.CustomerMessageListAdapter;
import com.torterex.kewuyou.modules.message.bean.CustomerMessageListData;
import com.torterex.kewuyou.modules.message.bean.SendCouponResult;
import com.torterex.kewuyou.modules.message.bean.SendTextResult;
import com.torterex.kewuyou.modules.message.bean.UnpackRendenvResult;
import com.torterex.kewuyou.modules.message.data.CustomerMessageListResource;
import com.torterex.kewuyou.modules.message.view.RedenvDialog;
import com.torterex.kewuyou.modules.order.ui.DinnerOrderDetailActivity;
import com.torterex.kewuyou.modules.order.ui.OrderDetailActivity;
import com.torterex.kewuyou.modules.order.ui.OtherOrderDetailActivity;
import com.torterex.kewuyou.modules.recharge.ui.RechargeDetailActivity;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.util.TimeUtils;
import com.torterex.kewuyou.utils.DialogUtil;
import com.torterex.kewuyou.utils.RouteUtil;
import com.torterex.kewuyou.utils.StringUtils;
import com.torterex.kewuyou.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.List;

/**
 * Conversation with one customer. Opened from the Messages tab with the tapped conversation
 * (EXTRA_OUTSIDE_MESSAGE) or by the route activity://interactive with the customer id in the
 * extra "id". Shows the messages held by CustomerMessageListResource (pull down for older ones),
 * sends text, coupons and red envelopes, opens envelopes and the orders and recharges that
 * messages refer to.
 */
public class CustomerMessageListActivity extends BaseActivity implements CustomerMessageListResource.Listener,
        RequestFragment.Listener, View.OnClickListener {

    /**
     * Prefixing the extra key with the class name keeps it distinct from extras used by other
     * screens.
     */
    private static final String KEY_PREFIX = CustomerMessageListActivity.class.getName();
    /**
     * The conversation row (MessageListData.MessagelistBean) the screen was opened from.
     */
    public static final String EXTRA_OUTSIDE_MESSAGE = KEY_PREFIX + "extra_outside_message";

    /**
     * True while this screen is in front. With oppositeId, PushReceiver tells a push for the open
     * conversation (it only refreshes the list) from one that needs a notification.
     */
    public static boolean isTopActivity = false;
    /**
     * Customer id of the conversation last opened; never null.
     */
    public static String oppositeId = "";

    /**
     * Codes 1 to 4 identify RequestFragment requests and are handled in onVolleyResponse; codes 10
     * and 11 are for startActivityForResult and are handled in onActivityResult.
     */
    private static final int REQUEST_CODE_SEND_TEXT = 1;
    private static final int REQUEST_CODE_SEND_COUPON = 2;
    private static final int REQUEST_CODE_UNPACK_RENDENV = 3;
    private static final int REQUEST_CODE_CUSTOMER_DETAIL = 4;

    private static final int REQUEST_CODE_SEND_RENDEV = 10;
    private static final int REQUEST_CODE_SELECT_COUPON = 11;

    /**
     * Messages typed here carry a local id until the server has stored them.
     */
    private static final String LOCAL_ID_PREFIX = "local-";

    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.et_message)
    EditText mMessageEdit;

    /**
     * Null when the screen is opened by route without an "id" extra; the name and photo URL stay
     * null until a conversation row or the customer detail supplies them.
     */
    private String mCustomerId;
    private String mCustomerName;
    private String mCustomerPhotoUrl;

    private CustomerMessageListResource mCustomerMessageListResource;
    private CustomerMessageListAdapter mAdapter;

    /**
     * Created during construction on the main thread, so mLoadLatest also runs on the main thread
     * and may touch views and the adapter.
     */
    private final Handler mHandler = new Handler();
    /**
     * Set once the resource has started loading the newest page from the server.
     */
    private boolean mLatestLoadStarted = false;
    /**
     * Runs 500 ms after onCreate and then again every 500 ms until onLoadMessageList reports a
     * newest-page load and sets mLatestLoadStarted; onDestroy removes any pending run.
     */
    private final Runnable mLoadLatest = new Runnable() {
        @Override
        public void run() {
            mCustomerMessageListResource.load(false);
            // The resource ignores the call while it still reads its disk cache; try again later.
            if (!mLatestLoadStarted) {
                mHandler.postDelayed(this, 500);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_message_list);
        ButterKnife.bind(this);

        // Null when the intent has no such extra, which is the route case handled below.
        MessageListData.MessagelistBean conversation = getIntent().getParcelableExtra(EXTRA_OUTSIDE_MESSAGE);
        if (conversation != null) {
            mCustomerId = conversation.getCustomer_id();
            mCustomerName = conversation.getName();
            mCustomerPhotoUrl = conversation.getPic_url();
        } else {
            // activity://interactive?id=<customer id>
            mCustomerId = getIntent().getStringExtra("id");
        }
        // Keeps oppositeId non-null: a missing id is stored as an empty string.
        oppositeId = mCustomerId == null ? "" : mCustomerId;
        // The fixed fallback title shows until a name is known, either from the conversation row
        // or later from onCustomerDetailResponse.
        setTitle(StringUtils.isEmpty(mCustomerName) ? "消息" : mCustomerName);

        // get() can be null until the resource has a list; send and addMessage check for that
        // before relying on it.
        mCustomerMessageListResource = CustomerMessageListResource.attachTo(this, mCustomerId);
        mAdapter = new CustomerMessageListAdapter(mCustomerMessageListResource.get(),
                AccountUtils.getInstance().getAccount().getShopIcon(), mCustomerPhotoUrl, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Stacking from the end keeps a short conversation at the bottom of the screen, next to
        // the input field, as in a chat.
        layoutManager.setStackFromEnd(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);

        // Pulling down loads the page before the oldest message shown.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With messages shown, load(true) asks for the page before the oldest one. With an
                // empty list there is no oldest message to page from, so load(false) fetches the
                // newest page instead.
                mCustomerMessageListResource.load(mAdapter.getItemCount() > 0);
            }
        });

        // Registered here and unregistered in onDestroy, so onEventMainThread receives refresh
        // events only for the life of this screen.
        EventBus.getDefault().register(this);

        // Opened by route: the name and avatar come from the customer's detail.
        if (conversation == null && !StringUtils.isEmpty(mCustomerId)) {
            ApiRequest<CustomerDetailData> request = ApiRequests.newGetCustomerDetailRequest(this, mCustomerId);
            RequestFragment.startRequest(REQUEST_CODE_CUSTOMER_DETAIL, request, null, this);
        }

        // 延时加载最新消息
        mHandler.postDelayed(mLoadLatest, 500);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isTopActivity is true only between onResume and onPause.
        isTopActivity = true;
        // Set again on resume because another conversation screen opened meanwhile may have
        // overwritten the shared static.
        oppositeId = mCustomerId == null ? "" : mCustomerId;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isTopActivity = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending run stops mLoadLatest from calling the resource after it is
        // detached below.
        mHandler.removeCallbacks(mLoadLatest);
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
        mCustomerMessageListResource.detach();
    }

    /**
     * A push for this conversation arrived: reload the newest page.
     */
    @Keep
    public void onEventMainThread(CustomerMessageListRefreshEvent event) {
        // load(false) fetches the newest page, so the pushed message appears at the end.
        mCustomerMessageListResource.load(false);
    }

    // ---------------------------------------------------------------- sending

    @OnClick(R.id.btn_send)
    void send() {
        // Text of only spaces trims to empty and is not sent; the field keeps what was typed.
        String text = mMessageEdit.getText().toString().trim();
        if (StringUtils.isEmpty(text)) {
            return;
        }
        // The typed text stays in the field, so nothing is lost while the first page is still
        // loading.
        if (mCustomerMessageListResource.get() == null) {
            ToastUtils.show("消息加载中，请稍候", this);
            return;
        }
        mMessageEdit.setText("");
        // The message shows at once as "sending" and is updated when the server answers.
        CustomerMessageListData.ListBean message = new CustomerMessageListData.ListBean();
        // The id is "local-" plus the current milliseconds; getLastMessageId skips any id with
        // this prefix until the server's id replaces it.
        message.setId(LOCAL_ID_PREFIX + System.currentTimeMillis());
        message.setType("text");
        message.setOp("out");
        CustomerMessageListData.ListBean.DataBean data = new CustomerMessageListData.ListBean.DataBean();
        data.setTitle(text);
        message.setData(data);
        message.setSend_state(Constants.SendState.SENDING);
        // Both times get the same local clock string until the server's answer supplies its own
        // times.
        String now = TimeUtils.dateTimeFormat.format(new Date());
        message.setCreate_time(now);
        message.setAbs_createtime(now);
        // The event shows the message first; sendText then passes the same object as request
        // state, so the response updates that very instance.
        EventBus.getDefault().post(new MessageAddEvent(message));
        sendText(message);
    }

    private void sendText(CustomerMessageListData.ListBean message) {
        // Called before the new message has a server id, so lastId is the newest message already
        // stored; when there is none, "0" is sent.
        String lastId = getLastMessageId();
        ApiRequest<SendTextResult> request = ApiRequests.newSendTextMessageRequest(this, mCustomerId,
                message.getData().getTitle(), lastId == null ? "0" : lastId);
        RequestFragment.startRequest(REQUEST_CODE_SEND_TEXT, request, message, this);
    }

    private void resendText(final CustomerMessageListData.ListBean message) {
        DialogUtil.showConfirmDialog(this, "确定重新发送此消息吗？", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // The same object is sent again; its id still carries the local prefix, so
                // getLastMessageId does not treat it as stored.
                message.setSend_state(Constants.SendState.SENDING);
                EventBus.getDefault().post(new MessageUpdateEvent(message));
                sendText(message);
            }
        });
    }

    @OnClick(R.id.btn_coupon)
    void selectCoupon() {
        Intent intent = new Intent(this, CouponListNewActivity.class);
        // In select mode the coupon list returns the chosen CouponInfo, which onActivityResult
        // hands to sendCoupon.
        intent.putExtra(CouponListNewActivity.EXTRA_MODE, CouponListNewActivity.MODE_SELECT);
        startActivityForResult(intent, REQUEST_CODE_SELECT_COUPON);
    }

    private void sendCoupon(CouponInfo coupon) {
        // The progress dialog stays until onSendCouponResponse dismisses it, on success and on
        // failure alike.
        DialogUtil.showProgressDialog(this, "发送中...");
        ApiRequest<SendCouponResult> request = ApiRequests.newSendCouponRequest(this, mCustomerId, coupon.id,
                getLastMessageId());
        RequestFragment.startRequest(REQUEST_CODE_SEND_COUPON, request, null, this);
    }

    @OnClick(R.id.btn_redenv)
    void sendRendenv() {
        Intent intent = new Intent(this, SendRendevActivity.class);
        // SendRendevActivity returns the stored message under RESULT_SEND_RENDEV, which
        // onActivityResult adds to the list.
        intent.putExtra(SendRendevActivity.EXTRA_CUSTOMER_ID, mCustomerId);
        startActivityForResult(intent, REQUEST_CODE_SEND_RENDEV);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen or a result without data changes nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_SELECT_COUPON:
                CouponInfo coupon = (CouponInfo) data.getSerializableExtra(CouponListNewActivity.EXTRA_SELECT_RESULT);
                if (coupon != null) {
                    sendCoupon(coupon);
                }
                break;
            case REQUEST_CODE_SEND_RENDEV:
                CustomerMessageListData.ListBean sent = data.getParcelableExtra(SendRendevActivity.RESULT_SEND_RENDEV);
                if (sent != null) {
                    addMessage(sent);
                }
                // Posted whenever the envelope screen returns OK with data, even when it returned
                // no message.
                EventBus.getDefault().post(new MessageListRefreshEvent());
                break;
        }
    }

    /**
     * A message stored by the server goes to the end of the list; without a list yet, the newest
     * page is loaded instead.
     */
    private void addMessage(CustomerMessageListData.ListBean message) {
        // With no list loaded, a single added message has nowhere to go, so the whole newest page
        // is fetched and will include it.
        if (mCustomerMessageListResource.get() != null) {
            EventBus.getDefault().post(new MessageAddEvent(message));
        } else {
            mCustomerMessageListResource.load(false);
        }
    }

    /**
     * Id of the newest message the server has stored, or null when there is none.
     */
    private String getLastMessageId() {
        // Walks from the end. For ids "12", "15", "local-…" it skips the local one and returns
        // "15"; it returns null for an empty list or one holding only local messages.
        List<CustomerMessageListData.ListBean> list = mAdapter.getList();
        for (int i = list.size() - 1; i >= 0; i--) {
            String id = list.get(i).getId();
            if (id != null && !id.startsWith(LOCAL_ID_PREFIX)) {
                return id;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- taps on messages

    @Override
    public void onClick(View v) {
        // Views without an Integer tag under R.id.tag_click_content, or whose position is past the
        // end of the list, are ignored.
        Object tag = v.getTag(R.id.tag_click_content);
        if (!(tag instanceof Integer) || (Integer) tag >= mAdapter.getItemCount()) {
            return;
        }
        CustomerMessageListData.ListBean message = mAdapter.getItem((Integer) tag);
        int id = v.getId();
        // The failure icon asks for confirmation and then sends the message again.
        if (id == R.id.icon_progress_failed) {
            resendText(message);
        } else if (id == R.id.image_photo) {
            // The customer's avatar opens the customer.
            if ("in".equals(message.getOp()) && !StringUtils.isEmpty(mCustomerId)) {
                Intent intent = new Intent(this, CustomerDetailActivity.class);
                intent.putExtra(CustomerDetailActivity.EXTRA_CUSTOMER_ID, mCustomerId);
                startActivity(intent);
            }
        } else {
            openMessage(message);
        }
    }

    /**
     * Opens what a message refers to: the order, the recharge, the red envelope or the link of an
     * authorization message. Text, tip and coupon messages open nothing.
     */
    private void openMessage(CustomerMessageListData.ListBean message) {
        String type = message.getType();
        // order and delivery open the same screen; only the authority extra differs between them.
        if ("order".equals(type) || "delivery".equals(type)) {
            Intent intent = new Intent(this, OrderDetailActivity.class);
            intent.putExtra("id", message.getData_id());
            intent.putExtra("authority", "delivery".equals(type) ? "orderDeliveryDetail" : "orderDetail");
            intent.putExtra(OrderDetailActivity.EXTRA_MESSAGE, message);
            startActivity(intent);
        } else if ("scan".equals(type) || "index".equals(type) || "swipe".equals(type)) {
            Intent intent = new Intent(this, OtherOrderDetailActivity.class);
            intent.putExtra("id", message.getData_id());
            intent.putExtra("authority", "downpayDetail");
            startActivity(intent);
        } else if ("orderDinner".equals(type) || "orderDinnerPay".equals(type)) {
            Intent intent = new Intent(this, DinnerOrderDetailActivity.class);
            intent.putExtra("id", message.getData_id());
            startActivity(intent);
        } else if ("recharge".equals(type)) {
            Intent intent = new Intent(this, RechargeDetailActivity.class);
            intent.putExtra(RechargeDetailActivity.EXTRA_ID, message.getData_id());
            intent.putExtra(RechargeDetailActivity.EXTRA_MESSAGE, message);
            startActivity(intent);
        } else if ("redenv".equals(type)) {
            openRendenv(message);
        } else if ("auth".equals(type) && message.getData() != null) {
            RouteUtil.open(this, message.getData().getLink_url());
        }
    }

    /**
     * A customer's envelope is first shown closed (RedenvDialog) and opened with its open button;
     * the shop's own envelopes open directly.
     */
    private void openRendenv(final CustomerMessageListData.ListBean message) {
        if ("in".equals(message.getOp())) {
            // The dialog shows the customer's photo and name, which may still be null, and the
            // envelope title, or an empty string when the message has no data.
            RedenvDialog dialog = new RedenvDialog(this, mCustomerPhotoUrl,
                    message.getData() == null ? "" : message.getData().getTitle(), mCustomerName);
            dialog.setRedenvListener(new RedenvDialog.RedenvListener() {
                @Override
                public void open() {
                    unpackRendenv(message);
                }
            });
            dialog.show();
        } else {
            unpackRendenv(message);
        }
    }

    /**
     * redenvUnpack: id is the envelope (the message's data_id), op the message's direction.
     */
    private void unpackRendenv(CustomerMessageListData.ListBean message) {
        DialogUtil.showProgressDialog(this, "加载中...");
        // The message travels as request state, so the response can write the envelope status back
        // into its row.
        ApiRequest<UnpackRendenvResult> request = ApiRequests.newUnpackRendenvRequest(this,
                message.getData_id(), message.getOp());
        RequestFragment.startRequest(REQUEST_CODE_UNPACK_RENDENV, request, message, this);
    }

    // ---------------------------------------------------------------- responses

    @Override
    public void onVolleyResponse(int requestCode, boolean successful, Object result, VolleyError error, Object requestState) {
        // Any code not listed is ignored. Each cast matches the request type and state that were
        // started with that code.
        switch (requestCode) {
            case REQUEST_CODE_SEND_TEXT:
                onSendTextResponse(successful, (SendTextResult) result, error,
                        (CustomerMessageListData.ListBean) requestState);
                break;
            case REQUEST_CODE_SEND_COUPON:
                onSendCouponResponse(successful, (SendCouponResult) result, error);
                break;
            case REQUEST_CODE_UNPACK_RENDENV:
                onUnpackRendenvResponse(successful, (UnpackRendenvResult) result, error,
                        (CustomerMessageListData.ListBean) requestState);
                break;
            case REQUEST_CODE_CUSTOMER_DETAIL:
                onCustomerDetailResponse(successful, (CustomerDetailData) result);
                break;
        }
    }

    private void onSendTextResponse(boolean successful, SendTextResult result, VolleyError error,
                                    CustomerMessageListData.ListBean message) {
        // A reply without the stored message counts as a failure. The row then shows failed, but
        // the error toast appears only when the request itself failed.
        if (successful && result != null && result.getList() != null) {
            // The local message takes the stored message's id and time, and shows as sent.
            CustomerMessageListData.ListBean stored = result.getList();
            // Taking the server id lets getLastMessageId return this message for the next send.
            message.setId(stored.getId());
            // When the server omits a time, the local time from send() stays.
            if (stored.getCreate_time() != null) {
                message.setCreate_time(stored.getCreate_time());
            }
            if (stored.getAbs_createtime() != null) {
                message.setAbs_createtime(stored.getAbs_createtime());
            }
            message.setSend_state(Constants.SendState.SUCCESS);
            EventBus.getDefault().post(new MessageUpdateEvent(message));
            // Tells other screens to refresh their conversation list after a successful send.
            EventBus.getDefault().post(new MessageListRefreshEvent());
        } else {
            message.setSend_state(Constants.SendState.FAILED);
            EventBus.getDefault().post(new MessageUpdateEvent(message));
            if (!successful) {
                ToastUtils.show(ApiError.getErrorString(this, error), this);
            }
        }
    }

    private void onSendCouponResponse(boolean successful, SendCouponResult result, VolleyError error) {
        // Dismissed first, so the dialog closes on both paths.
        DialogUtil.dismissProgressDialog();
        if (successful) {
            // Adds one message per coupon sent; with no list, only the refresh below happens.
            if (result != null && result.getList() != null) {
                for (CustomerMessageListData.ListBean message : result.getList()) {
                    addMessage(message);
                }
            }
            EventBus.getDefault().post(new MessageListRefreshEvent());
        } else {
            ToastUtils.show(ApiError.getErrorString(this, error), this);
        }
    }

    private void onUnpackRendenvResponse(boolean successful, UnpackRendenvResult result, VolleyError error,
                                         CustomerMessageListData.ListBean message) {
        DialogUtil.dismissProgressDialog();
        // A successful reply without an envelope shows nothing and no toast.
        if (successful && result != null && result.getRedenvelop() != null) {
            UnpackRendenvResult.RedenvelopBean redenvelop = result.getRedenvelop();
            // The envelope's row shows its status in the price field.
            if (message.getData() != null && !StringUtils.isEmpty(redenvelop.getStatus())) {
                message.getData().setPrice(redenvelop.getStatus());
                EventBus.getDefault().post(new MessageUpdateEvent(message));
            }
            Intent intent = new Intent(this, RendenvDetailActivity.class);
            intent.putExtra(RendenvDetailActivity.EXTRA_RENDENV, redenvelop);
            startActivity(intent);
        } else if (!successful) {
            ToastUtils.show(ApiError.getErrorString(this, error), this);
        }
    }

    private void onCustomerDetailResponse(boolean successful, CustomerDetailData result) {
        // The adapter check guards a response arriving before it is created.
        if (!successful || result == null || result.getCustomer() == null || mAdapter == null) {
            return;
        }
        CustomerDetailData.CustomerBean customer = result.getCustomer();
        // A non-empty remark name wins: remark "" and name "Li" gives "Li".
        mCustomerName = StringUtils.isEmpty(customer.getRemark_name()) ? customer.getName() : customer.getRemark_name();
        mCustomerPhotoUrl = customer.getHead_pic_url();
        if (!StringUtils.isEmpty(mCustomerName)) {
            setTitle(mCustomerName);
        }
        // The adapter draws the avatar in every incoming row, so every row is redrawn.
        mAdapter.setOppositePhotoUrl(mCustomerPhotoUrl);
        mAdapter.notifyDataSetChanged();
    }

    // ---------------------------------------------------------------- CustomerMessageListResource

    @Override
    public void onLoadMessageList(int requestCode, boolean loadMore) {
        // Only a newest-page load sets the flag, which stops mLoadLatest from retrying; loading
        // older pages does not.
        if (!loadMore) {
            mLatestLoadStarted = true;
        }
        // Null after ButterKnife.unbind, so a late callback does not touch a released view.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void onLoadMessageListAppended(int requestCode, List<CustomerMessageListData.ListBean> messages) {
        // Older messages go before the ones shown.
        for (int i = 0; i < messages.size(); i++) {
            mAdapter.add(i, messages.get(i));
        }
        // The first message shown before may now hide or show its time label.
        if (messages.size() > 0 && mAdapter.getItemCount() > messages.size()) {
            mAdapter.notifyItemChanged(messages.size());
        }
    }

    @Override
    public void onLoadMessageListChanged(int requestCode, List<CustomerMessageListData.ListBean> messages) {
        // A replaced list jumps to the newest message at the bottom.
        mAdapter.replace(messages);
        scrollToBottom();
    }

    @Override
    public void onLoadMessageListComplete(int requestCode, boolean loadMore) {
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoadMessageListError(int requestCode, boolean loadMore, VolleyError error) {
        // Only a toast is shown here; the spinner is not stopped by this callback.
        ToastUtils.show(ApiError.getErrorString(this, error), this);
    }

    @Override
    public void onMessageChanged(int requestCode, int position, CustomerMessageListData.ListBean updateMessage) {
        // Positions past the end of the adapter are ignored.
        if (position < mAdapter.getItemCount()) {
            mAdapter.set(position, updateMessage);
        }
    }

    @Override
    public void onMessageAdded(int requestCode, CustomerMessageListData.ListBean addedMessage) {
        // New messages go to the end, which is the newest position, and the list scrolls to them.
        mAdapter.add(addedMessage);
        scrollToBottom();
    }

    private void scrollToBottom() {
        // The last index is the newest message; an empty list or a released view is skipped.
        if (mRecyclerView != null && mAdapter.getItemCount() > 0) {
            mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
        }
    }
}
