/*
 * Drives a chat screen with one customer. It keeps the messages list shown by a ChatListAdapter,
 * fills it first from the local ActiveAndroid cache and then from the server, and sends and
 * resends messages. Server requests are GetChatListTask and SendMessageTask objects tagged with a
 * what code: 119 for history, 121 for new messages, 222 for a send and 223 for a resend. onTask
 * posts each finished task to taskHandler, and handleMessage acts on it by that code. Paging state
 * (localExhausted, noMoreData, pageIndex, pullRefreshing) is shared by onConfirm, onRefresh and
 * the 119 branch. The input bar swaps between a panel toggle button and a send button, and
 * subclasses supply the extra panel, listeners and per-message hooks.
 */
package com.torterex.kewuyou.widget.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.activeandroid.query.Select;
import com.torterex.kewuyou.App;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.base.BaseActivity;
import com.torterex.kewuyou.model.Customer;
import com.torterex.kewuyou.task.GetChatListTask;
import com.torterex.kewuyou.task.GetChatListTask.GetChatListParams;
import com.torterex.kewuyou.task.SendMessageTask;
import com.torterex.kewuyou.task.SendMessageTask.SendMessageParams;
import com.torterex.kewuyou.task.base.Task;
import com.torterex.kewuyou.util.CommonUtils;
import com.torterex.kewuyou.util.DialogUtil;
import com.torterex.kewuyou.util.StringUtil;
import com.torterex.kewuyou.util.UIHelper;
import com.torterex.kewuyou.util.VibratorUtil;
import com.torterex.kewuyou.widget.EmptyLayout;
import com.torterex.kewuyou.widget.TextViewFixTouchConsume;
import com.torterex.kewuyou.widget.chat.ChatListAdapter.BaseMessageHolder;
import com.torterex.kewuyou.widget.chat.model.ChatMessage;
import com.torterex.kewuyou.widget.chat.model.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天窗口基类
 *
 */
public abstract class BaseChatActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        TextWatcher, View.OnClickListener, View.OnLongClickListener, View.OnTouchListener, TextViewFixTouchConsume.UrlClickListener {

    /**
     * Set true in onResume and false in onPause, together with currentCustomerId, so other code
     * can tell whether a chat is in the foreground and with which customer; both are static, so
     * they hold only the most recently resumed chat screen's values.
     */
    public static boolean chatVisible = false;
    public static String currentCustomerId = "";
    protected ListView chatListView;
    protected SwipeRefreshLayout refreshLayout;
    protected ImageButton toggleButton;
    protected TextView sendButton;
    protected EditText inputEditText;
    protected LinearLayout functionPanel;
    protected LinearLayout extraPanel;
    protected Customer customer;
    protected ChatListAdapter adapter;
    /**
     * Messages in display order, oldest first; the adapter is built over this list, so every
     * change is followed by notifyDataSetChanged. Cached and server history are inserted at index
     * 0, while new, sent and system messages are appended at the end.
     */
    protected ArrayList<ChatMessage> messages = new ArrayList<>();
    /**
     * What codes for the UI handler: 777 toggles the function panel, possibly after a delay, and
     * 778 scrolls the list to its last row.
     */
    private final int togglePanelMessage = 777;
    protected final int scrollToBottomMessage = 778;
    /**
     * 输入状态
     */
    private int inputMode = 0;
    private EmptyLayout emptyLayout;
    /**
     * Receives finished tasks from onTask; it is separate from handler, which deals with panel,
     * scroll and subclass messages.
     */
    private MyHandler<BaseChatActivity> taskHandler;
    /**
     * 是否可以发送
     */
    private boolean canSend = true;
    /**
     * 功能面板是否可见
     */
    private boolean panelVisible = false;
    private boolean hasInputText = false;
    /**
     * One-based page number for loadChatPage; the 119 branch advances it after each non-empty
     * server reply.
     */
    private int pageIndex = 1;
    /**
     * True between a pull-to-refresh and the load that answers it; it decides whether a load keeps
     * the scroll position and stops the spinner, or hides the empty layout and scrolls to the
     * bottom.
     */
    private boolean pullRefreshing = false;
    /**
     * Set once the server returns fewer than 20 messages or none; after that, history loads only
     * show a toast.
     */
    private boolean noMoreData = false;
    /**
     * On the chat-arrived broadcast, fetches messages newer than the last shown one. It is
     * registered once in initViews and unregistered in onDestroy.
     */
    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            switch (action) {
                case "ACTION_CHAT_MESSAGE_ARRIVED":
                    Log.d("BaseChatActivity", "onReceive");
                    loadNewMessages();
                    break;
            }
        }
    };
    /**
     * 是否已耗尽本地缓存
     */
    private boolean localExhausted = false;
    /**
     * Screen width, read lazily by addTabButton; each tab gets a third of it.
     */
    private int itemWidth = 0;
    /**
     * Guards the setup that must run once per activity instance (panel buttons, listeners,
     * receiver), because initViews runs again for each new intent.
     */
    private boolean viewsInitialized = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat;
    }

    /**
     * 加载聊天记录
     *
     * @param pageIndex
     * @param pageSize
     */
    private void loadChatPage(int pageIndex, int pageSize) {
        // Page-number request, used when no message is shown yet. The reply comes back under what
        // 119 and is prepended to the list.
        GetChatListTask task = new GetChatListTask(this);
        GetChatListParams params = new GetChatListParams();
        task.what = 119;
        params.chatId = customer.customerId;
        params.tel = App.getSession().getTel();
        params.page = pageIndex + "";
        params.pageSize = pageSize + "";
        task.input = params;
        task.submit();
    }

    /**
     * Builds and submits a send request. The message itself travels as task.extra so that the 222
     * or 223 branch can update its state when the result arrives; what chooses the branch.
     */
    private void sendChatMessage(ChatMessage message, int what, Long pageFrom) {
        SendMessageTask task = new SendMessageTask(this);
        task.what = what;
        task.extra = message;
        SendMessageParams params = new SendMessageParams();
        params.customerId = message.getCustomerId();
        // Maps the content type to the server's type name: 1 is text, 5 a red envelope and 6 a
        // coupon; any other type leaves params.type unset.
        switch (message.getMessageContentType()) {
            case 1:
                params.type = "text";
                break;
            // 红包
            case 5:
                params.type = "redenv";
                break;
            // 优惠券
            case 6:
                params.type = "coupon";
                break;
            default:
                break;
        }

        params.data = message.getTextContent();
        // pageFrom is the largest message id in the list, taken from getLastMessageTime.
        params.pageFrom = String.valueOf(pageFrom);
        task.input = params;
        task.submit();
    }

    /**
     * 加载聊天记录
     *
     * @param pageFrom
     * @param pageTo
     * @param pageSize
     */
    private void loadChatPageByCursor(String pageFrom, String pageTo, int pageSize) {
        // Cursor request: onConfirm and onRefresh call it with the first shown message's id and
        // "down" to fetch the history before it. It shares what 119 with the page request, so both
        // land in the same branch.
        GetChatListTask task = new GetChatListTask(this);
        GetChatListParams params = new GetChatListParams();
        task.what = 119;
        params.chatId = customer.customerId;
        params.tel = App.getSession().getTel();
        params.pageFrom = pageFrom;
        params.pageTo = pageTo;
        params.pageSize = pageSize + "";
        task.input = params;
        task.submit();
    }

    /**
     * 重新发送消息
     *
     * @param chatMsg
     */
    private void resendMessage(ChatMessage chatMsg) {

        // Only text messages (type 1) are submitted again, under what 223; other types submit
        // nothing.
        switch (chatMsg.getMessageContentType()) {
            case 1:
                sendChatMessage(chatMsg, 223, getLastMessageTime());
                break;
            default:
                break;
        }
    }

    /**
     * 加载聊天记录
     */
    private void onConfirm() {

        // Loads the next block of history, taking 20 cached rows for this customer in ascending
        // time first and falling back to the server once the cache runs out.
        List<ChatMessage> msgList;
        if (pullRefreshing) {
            // A pull-to-refresh reads the 20 rows just before those already shown. Example: 50
            // cached rows and 20 shown non-system messages give offset 50 - 20 - 20 = 10, so rows
            // 10 to 29; removeAll then drops any row already in messages, matched by equals.
            int offset = new Select().from(ChatMessage.class).where("CustomerId = ?",
                    customer.customerId).count() - countShownCached() - 20;
            msgList = new Select().from(ChatMessage.class).where("CustomerId = ?",
                    customer.customerId).orderBy("CreateTime asc").offset(offset).limit(20).execute();
            msgList.removeAll(messages);
        } else {
            // The first load takes the newest 20 cached rows; with 50 rows the offset is 30.
            int offset = new Select().from(ChatMessage.class).where("CustomerId = ?",
                    customer.customerId).count() - 20;

            msgList = new Select().from(ChatMessage.class).where("CustomerId = ?",
                    customer.customerId).orderBy("CreateTime asc").offset(offset).limit(20).execute();
        }

        // step1: 加载本地缓存数据
        if (msgList != null && msgList.size() > 0 && !localExhausted) {

            for (ChatMessage message : msgList) {
                // 设置"extra"为"0"，表示这个消息是从本地加载的
                message.setExtra(0);
            }

            // Prepended because these rows come before everything shown.
            messages.addAll(0, msgList);
            adapter.notifyDataSetChanged();

            // A short block means the cache has no older rows left, so the next load goes to the
            // server.
            if (msgList.size() < 20) {
                // 本地数据耗尽
                localExhausted = true;
            }

            if (pullRefreshing) {
                // Selecting the first row after the inserted block keeps the message that was at
                // the top in place instead of jumping to the start.
                chatListView.setSelection(msgList.size());
                // 手动刷新
                refreshLayout.setRefreshing(false);
                pullRefreshing = false;
            } else {
                // 滚动到底部
                handler.sendEmptyMessageDelayed(scrollToBottomMessage, 50);
                emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            }

        } else {
            // step2: 本地数据缓存已耗尽 或 没有缓存数据
            localExhausted = true;
            // Server fallback: when messages are shown it asks for those before the first one by
            // its id; otherwise it starts from page pageIndex.
            if (!noMoreData) {
                if (messages.size() > 0) {
                    loadChatPageByCursor(String.valueOf(messages.get(0).getMessageId()), "down", 20);
                } else {
                    loadChatPage(pageIndex, 20);
                }
            } else {
                if (pullRefreshing) {
                    // 手动刷新 隐藏刷新控件
                    refreshLayout.setRefreshing(false);
                }
                Toast.makeText(this, "没有更多的数据了", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 添加系统消息
     *
     * @param content
     */
    private void addErrorMessage(String content) {
        addSystemMessage(content);
    }

    /**
     * Counts shown messages that can come from the cache table, skipping system messages (type 7),
     * so that onConfirm's offset steps back past the rows already displayed.
     */
    private int countShownCached() {
        int shown = 0;
        for (ChatMessage message : messages) {
            // System messages are not saved to the local cache.
            if (message.getMessageContentType() != 7) shown++;
        }
        return shown;
    }

    /**
     * 加载新消息
     */
    final void loadNewMessages() {

        // With nothing shown there is no id to page from, so it falls back to a page load, whose
        // reply comes back under 119 instead of 121.
        if (messages.isEmpty()) {
            loadChatPage(pageIndex, 20);
            return;
        }
        GetChatListTask task = new GetChatListTask(this);
        GetChatListParams params = new GetChatListParams();
        task.what = 121;
        params.chatId = customer.customerId;
        params.tel = App.getSession().getTel();
        // The newest shown message's id with "up" asks for messages after it; the 121 branch
        // appends the reply.
        params.pageFrom = String.valueOf(messages.get(messages.size() - 1).getMessageId());
        params.pageTo = "up";
        params.pageSize = "20";
        task.input = params;
        task.submit();
    }

    private void initCustomer() {

        // The customer comes from the launching intent; without one the activity finishes and
        // initViews stops before touching any view.
        customer = getIntent().getParcelableExtra("EXTRA_DATA");

        if (customer == null) {
            finish();
        }
    }

    private void findViews() {
        chatListView = (ListView) findViewById(R.id.chat_list_view);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_widget);
        functionPanel = (LinearLayout) findViewById(R.id.function_tab);
        extraPanel = (LinearLayout) findViewById(R.id.chat_extra_panel);
        toggleButton = (ImageButton) findViewById(R.id.chat_toggle_input_ib);
        sendButton = (TextView) findViewById(R.id.chat_send_tv);
        inputEditText = (EditText) findViewById(R.id.chat_input_et);
        emptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        // Shows the loading state until the first load hides it or reports a network error.
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);

        toggleButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);

        chatListView.setOnTouchListener(this);
        inputEditText.setOnTouchListener(this);
        // Removing first keeps a single registration when findViews runs again from onNewIntent.
        inputEditText.removeTextChangedListener(this);
        inputEditText.addTextChangedListener(this);
    }

    private void setupRefresh() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.refresh_color_1, R.color.refresh_color_2,
                R.color.refresh_color_3, R.color.refresh_color_4);
    }

    /**
     * inputMode 0 shows the toggle button for the function panel and 1 shows the send button; each
     * call swaps the two buttons and flips the mode.
     */
    private void toggleInputMode() {

        switch (inputMode) {
            case 0:
                sendButton.setVisibility(View.VISIBLE);
                toggleButton.setVisibility(View.INVISIBLE);
                inputMode = 1;
                break;
            case 1:
                sendButton.setVisibility(View.INVISIBLE);
                toggleButton.setVisibility(View.VISIBLE);
                inputMode = 0;
                break;
            default:
                break;
        }
    }

    @Override
    public void initViews() {

        taskHandler = new MyHandler<>(this);

        initCustomer();
        if (customer == null) {
            return;
        }
        findViews();

        // initViews also runs from onNewIntent, possibly for another customer, so the list and the
        // paging state are reset before reloading.
        if (messages != null && messages.size() > 0) {
            messages.clear();
        }
        localExhausted = false;
        noMoreData = false;
        pageIndex = 1;

        // Keeps the soft keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setupRefresh();

        // Panel buttons and subclass listeners are added only once, because addTabButton appends
        // views and would duplicate them on a new intent.
        if (!viewsInitialized) {
            setupPanelButtons();
            initListeners();
        }

        disablePermanentMenuKey();

        // The adapter is rebuilt each time, so it takes the current customer's avatar.
        setupAdapter();
        // onConfirm runs after setupAdapter because it notifies the adapter once rows are loaded.
        onConfirm();

        handler.sendEmptyMessageDelayed(scrollToBottomMessage, 50);

        if (!viewsInitialized) {
            CommonUtils.registerReceiver(this, messageReceiver, new String[]{"ACTION_CHAT_MESSAGE_ARRIVED"});
            viewsInitialized = true;
        }
    }

    protected abstract void disablePermanentMenuKey();

    protected abstract void initListeners();

    protected abstract void handleChatMessage(Message msg);

    /**
     * Inflates a tab, puts its icon above the text and sizes it to a third of the screen width; a
     * 1080-pixel screen gives 360-pixel tabs. Clicks go to onClick, which passes ids it does not
     * handle on to onExtraClick.
     */
    protected void addTabButton(int id, int drawable, String text, LinearLayout panel) {

        if (itemWidth == 0) {
            itemWidth = CommonUtils.getScreenWidth(this);
        }
        TextView tv = (TextView) LayoutInflater.from(this).inflate(R.layout.item_function_tab, null);
        tv.setText(text);
        tv.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(drawable), null, null);
        panel.addView(tv);
        // Layout params are read after addView because a view inflated without a parent has none
        // until the LinearLayout assigns them.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tv.getLayoutParams();
        lp.width = itemWidth / 3;
        tv.setLayoutParams(lp);
        tv.setId(id);
        tv.setOnClickListener(this);
    }

    /**
     * Updates only the status icon of a visible row instead of rebinding the whole list.
     */
    protected void refreshMessageView(ChatMessage chatMsg) {

        // 系统消息没有必要刷新
        if (chatMsg.getMessageContentType() == 7) return;

        int index = messages.indexOf(chatMsg);
        // Visible positions include header rows, so the header count is subtracted to line them up
        // with indexes into messages.
        int firstVisible = chatListView.getFirstVisiblePosition() - chatListView.getHeaderViewsCount();
        int lastVisible = chatListView.getLastVisiblePosition() - chatListView.getHeaderViewsCount();

        // 不在可视范围的不刷新
        if (index < firstVisible || index > lastVisible) return;

        // Child views cover only the visible rows: with firstVisible 10 and index 12, the row is
        // child 2.
        View itemView = chatListView.getChildAt(index - firstVisible);

        if (itemView.getTag() != null && itemView.getTag() instanceof BaseMessageHolder) {
            adapter.bindStatusIcon(chatMsg, (BaseMessageHolder) itemView.getTag(), index);
        }

    }

    protected abstract void handleActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * 发送文本消息
     *
     * @param text
     */
    protected void sendText(String text) {
        // Shows the message right away, appended and scrolled into view, before the server
        // answers; the 222 branch later sets its send state and id.
        ChatMessage msg = createMessage();
        msg.setMessageContentType(1);
        msg.setLayoutType(1);
        msg.setTextContent(text);
        messages.add(msg);
        adapter.notifyDataSetChanged();
        handler.sendEmptyMessageDelayed(scrollToBottomMessage, 0);
        sendChatMessage(msg, 222, getLastMessageTime());
    }

    @Override
    public void onUrlClick(View view, String url) {

        // Only http and https links open in the in-app web view; any other scheme is ignored.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            UIHelper.openWebView(this, url);
        }
    }

    @Override
    public void handleMessage(BaseActivity activity, Message msg) {
        super.handleMessage(activity, msg);

        // Dispatches each finished task by the what code set when it was submitted.
        switch (msg.what) {

            // 获取聊天列表
            case 119:

                Task _task = (Task) msg.obj;
                if (_task.success) {

                    // Server history is prepended like cached history and marked with extra 1 to
                    // show it came from the server.
                    final ArrayList<ChatMessage> chatList = (ArrayList<ChatMessage>) _task.result;
                    if (chatList != null && chatList.size() > 0) {

                        for (ChatMessage msgItem : chatList) {
                            msgItem.setExtra(1);
                        }

                        messages.addAll(0, chatList);
                        adapter.notifyDataSetChanged();

                        if (pullRefreshing) {
                            chatListView.setSelection(chatList.size());
                            refreshLayout.setRefreshing(false);
                            pullRefreshing = false;
                        } else {
                            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                            handler.sendEmptyMessageDelayed(scrollToBottomMessage, 50);
                        }
                        // 说明聊天记录下一页还有内容
                        pageIndex++;
                        // Fewer than 20 rows means the server has no older page.
                        if (chatList.size() < 20) {
                            // 没有更多的数据了
                            noMoreData = true;
                        }

                        // Writing to the cache runs on a separate thread so the database writes
                        // stay off the UI thread; each message's products are saved with it.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                for (ChatMessage msgItem : chatList) {
                                    msgItem.save();
                                    List<Product> productList = msgItem.getProducts();
                                    if (productList != null && productList.size() > 0) {
                                        for (Product product : productList) {
                                            product.save();
                                        }
                                    }
                                }
                            }
                        }).start();

                    } else {
                        // 没有更多的数据了
                        noMoreData = true;
                        if (pullRefreshing) {
                            refreshLayout.setRefreshing(false);
                            pullRefreshing = false;
                        } else {
                            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                        }
                    }
                } else {
                    // 获取聊天记录失败
                    Toast.makeText(BaseChatActivity.this, _task.errorMessage, Toast.LENGTH_SHORT).show();
                    if (pullRefreshing) {
                        refreshLayout.setRefreshing(false);
                        pullRefreshing = false;
                    } else {
                        // Only an initial load shows the network error page; a failed
                        // pull-to-refresh just stops the spinner.
                        emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                    }
                }
                break;

            // 获取最新的消息
            case 121:

                Task _nTask = (Task) msg.obj;
                if (_nTask.success) {

                    // 手机震动一下
                    VibratorUtil.vibrate2(this, 200);
                    // Each message not already shown, compared with equals, is appended, scrolled
                    // to and saved with its products; unlike in the 119 branch, these writes run
                    // on the UI thread.
                    ArrayList<ChatMessage> newChatList = (ArrayList<ChatMessage>) _nTask.result;

                    for (ChatMessage newMsg : newChatList) {
                        if (!messages.contains(newMsg)) {
                            messages.add(newMsg);
                            adapter.notifyDataSetChanged();
                            handler.sendEmptyMessageDelayed(scrollToBottomMessage, 50);
                            newMsg.save();
                            List<Product> productList = newMsg.getProducts();
                            if (productList != null && productList.size() > 0) {
                                for (Product product : productList) {
                                    product.save();
                                }
                            }
                        }
                    }
                }

                break;
            // 重新发送聊天消息
            case 223:

                Task _reSendTask = (Task) msg.obj;
                ChatMessage reSendMsg = (ChatMessage) _reSendTask.extra;

                if (_reSendTask.success) {
                    // Send state 0 marks success and 2 failure; the resend dialog sets 1 right
                    // after submitting.
                    reSendMsg.setSendState(0);
                } else {
                    reSendMsg.setSendState(2);
                }

                refreshMessageView(reSendMsg);

                // Only a successful resend is saved; a failure adds a system message carrying the
                // server's error text.
                if (_reSendTask.success) {
                    reSendMsg.save();
                } else {
                    addErrorMessage(_reSendTask.errorMessage);
                }
                break;
            // 发送文本消息
            case 222:

                Task _sTextTask = (Task) msg.obj;
                ChatMessage sendTextMsg = (ChatMessage) _sTextTask.extra;

                if (_sTextTask.success) {
                    sendTextMsg.setSendState(0);
                } else {
                    sendTextMsg.setSendState(2);
                }

                refreshMessageView(sendTextMsg);

                // The server's result is the new message id; without one, the id becomes 0.
                if (_sTextTask.result != null) {
                    sendTextMsg.setMessageId((Long) _sTextTask.result);
                } else {
                    sendTextMsg.setMessageId(0L);
                }

                // The create time is taken when the reply arrives, and the message is saved
                // whether sending succeeded or not.
                sendTextMsg.setCreateTime(System.currentTimeMillis());

                sendTextMsg.save();

                if (_sTextTask.success) {
                    onMessageSent(sendTextMsg);
                } else {
                    addErrorMessage(_sTextTask.errorMessage);
                }
                break;

        }
    }

    protected abstract void onMessageSent(ChatMessage msg);

    /**
     * 添加系统消息
     *
     * @param message
     */
    protected void addSystemMessage(String message) {
        // System messages use content type 7 and layout 2; they are shown but not saved, which
        // countShownCached relies on.
        ChatMessage msg = createMessage();
        msg.setMessageContentType(7);
        msg.setTextContent(message);
        msg.setLayoutType(2);
        messages.add(msg);
        adapter.notifyDataSetChanged();
        handler.sendEmptyMessageDelayed(scrollToBottomMessage, 50);
    }

    @Override
    public void onTask(Task task) {
        // Wraps the finished task in a Message carrying its what code and hands it to taskHandler;
        // handleMessage switches on the same codes.
        Message message = new Message();
        message.what = task.what;
        message.obj = task;
        taskHandler.sendMessage(message);
    }

    public void setCanSend(boolean canSend) {
        this.canSend = canSend;
    }

    /**
     * 消息列表项长按回调
     *
     * @param view
     * @param index
     * @return
     */
    protected abstract boolean onItemLongClick(View view, int index);

    @Override
    public void afterTextChanged(Editable editable) {

        // In mode 1, emptied text switches back to the toggle button; any change while in mode 0
        // switches to the send button.
        hasInputText = editable.length() > 0;

        if (editable.length() == 0 && inputMode == 1) {
            // 切换到功能按钮
            toggleInputMode();
        } else if (inputMode == 0) {
            // 切换到发送按钮
            toggleInputMode();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

    }

    protected abstract void setupExtraPanel();

    /**
     * 输入被阻断
     */
    protected abstract void onInputBlocked();

    @Override
    public void onRefresh() {

        // Uses the local cache first through onConfirm, then server pages; once both are
        // exhausted, a refresh only shows a toast.
        pullRefreshing = true;
        // 本地缓存数据已经全部加载完
        if (localExhausted) {
            if (noMoreData) {
                refreshLayout.setRefreshing(false);
                Toast.makeText(this, "没有更多的数据了", Toast.LENGTH_SHORT).show();
            } else {
                if (messages.size() > 0) {
                    loadChatPageByCursor(String.valueOf(messages.get(0).getMessageId()), "down", 20);
                } else {
                    loadChatPage(pageIndex, 20);
                }
            }
        } else {
            onConfirm();
        }
    }

    protected void setupAdapter() {
        createAdapter();
        chatListView.setAdapter(adapter);
    }

    protected void createAdapter() {

        // The adapter is built over messages and reports URL clicks to onUrlClick; the left avatar
        // is the customer's and the right one the session user's.
        adapter = new ChatListAdapter(this, messages, this, this);
        adapter.setUrlClickListener(this);
        adapter.setLeftAvatarUrl(customer.avatarUrl);
        adapter.setRightAvatarUrl(App.getSession().getAvatarUrl());
    }

    /**
     * Adds red envelope and coupon tabs to the function panel, then lets the subclass fill the
     * extra panel.
     */
    protected void setupPanelButtons() {
        addTabButton(R.id.chat_tab_red_env, R.drawable.selector_chat_red_envelope, "红包",
                functionPanel);
        addTabButton(R.id.chat_tab_coupon, R.drawable.selector_chat_coupon, "优惠券", functionPanel);
        setupExtraPanel();
    }

    /**
     * 切换功能面板、滚动底部
     */
    protected final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // The built-in cases handle panel toggling and scrolling; every message, these
            // included, is then passed to handleChatMessage so subclasses can post their own
            // codes.
            switch (msg.what) {
                case togglePanelMessage:
                    togglePanel();
                    break;
                case scrollToBottomMessage:
                    // Scroll requests are mostly posted with a 50 ms delay, so newly added rows
                    // are counted in getCount by the time this runs.
                    chatListView.setSelection(chatListView.getCount() - 1);
                    break;
            }

            handleChatMessage(msg);
        }
    };

    /**
     * Both panels show and hide together, and panelVisible tracks them.
     */
    protected void togglePanel() {
        if (!panelVisible) {
            functionPanel.setVisibility(View.VISIBLE);
            extraPanel.setVisibility(View.VISIBLE);
        } else {
            functionPanel.setVisibility(View.GONE);
            extraPanel.setVisibility(View.GONE);
        }

        panelVisible = !panelVisible;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * 点击额外功能
     *
     * @param view
     */
    protected abstract void onExtraClick(View view);

    @Override
    public void onClick(View view) {


        // Send and toggle share one case, and inputMode decides what a tap does.
        switch (view.getId()) {

            // 切换输入模式
            case R.id.chat_send_tv:
            case R.id.chat_toggle_input_ib:

                if (inputMode == 1) {   //输入框有内容 点击发送
                    // canSend blocks sending even when there is text; subclasses react in
                    // onInputBlocked.
                    if (!canSend) {
                        onInputBlocked();
                        return;
                    }
                    String text = inputEditText.getText().toString().trim();

                    // Blank or whitespace-only input is neither sent nor cleared.
                    if (!StringUtil.isEmpty(text)) {
                        inputEditText.setText("");
                        sendText(text);
                    }
                } else {    //无内容
                    if (!panelVisible) {
                        CommonUtils.hideKeyboard(this);
                        // When the input had focus, the panel opens 300 ms later, giving the
                        // keyboard time to close; otherwise it opens at once.
                        handler.sendEmptyMessageDelayed(togglePanelMessage, inputEditText.hasFocus() ? 300 : 0);
                        inputEditText.clearFocus();
                    } else {
                        togglePanel();
                        if (inputEditText.hasFocus()) {
                            CommonUtils.hideKeyboard(this);
                            inputEditText.clearFocus();
                        } else {
                            // Closing the panel without input focus brings the keyboard back, and
                            // restores the send button if text remains.
                            CommonUtils.showKeyboard(this, inputEditText);
                            if (hasInputText) {
                                toggleInputMode();
                            }
                        }
                    }
                }

                break;
            // This id breaks out of the switch, as send and toggle do, so it reaches the resend
            // check below.
            case R.id.chat_message_error_iv:
                break;
            default:
                onExtraClick(view);
                return;
        }

        // The tag holds the row's adapter position; only views carrying it offer a resend.
        final Object tag = view.getTag(2131623958);

        if (tag != null) {
            DialogUtil.showHtmlConfirmDialog(this, "确定重新发送此消息吗？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Send permission is checked again when the dialog is confirmed; the message
                    // is marked sending (state 1) right after its request is submitted.
                    if (isSendEnabled()) {
                        ChatMessage msg = (ChatMessage) adapter.getItem((Integer) tag);
                        resendMessage(msg);
                        msg.setSendState(1);
                        refreshMessageView(msg);
                    } else {
                        onInputBlocked();
                    }
                }
            });
        }
        // onExtraClick also runs for the ids handled in the switch above, after the resend check.
        onExtraClick(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver was registered only if initViews got past the customer check.
        if (viewsInitialized) {
            CommonUtils.unregisterReceiver(this, messageReceiver);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Long clicks on tagged rows report the row's position to the subclass; other views return
        // false and get default handling.
        Object tag = view.getTag(2131623958);
        if (tag != null) {
            return onItemLongClick(chatListView, (Integer) tag);
        } else {
            return false;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first, so initCustomer in initViews reads the new intent's customer.
        setIntent(intent);

        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        chatVisible = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a screen that has loaded a customer marks the chat as visible.
        if (customer != null) {
            chatVisible = true;
            currentCustomerId = customer.customerId;
        }
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (view.getId()) {
            case R.id.chat_list_view:
                // Tapping the list closes the panel or the keyboard; returning false lets the list
                // still scroll and handle clicks.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (panelVisible) {
                        togglePanel();
                    } else {
                        if (inputEditText.hasFocus()) {
                            CommonUtils.hideKeyboard(this);
                            inputEditText.clearFocus();
                        }
                    }
                    return false;
                }

                break;
            case R.id.chat_input_et:

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // When sending is blocked, the touch is consumed so the field gains no focus.
                    if (!isSendEnabled()) {
                        onInputBlocked();
                        return true;
                    }
                    if (panelVisible) {
                        togglePanel();
                    }
                    // Scrolls to the bottom so the latest messages stay in view once the keyboard
                    // opens.
                    handler.sendEmptyMessageDelayed(scrollToBottomMessage, 50);
                    //输入框内容不为空  且当前未显示发送按钮
                    if (hasInputText && inputMode == 0) {
                        toggleInputMode();
                    }
                }

                // 对于不可以发送的账号直接阻断点击事件
                if (event.getAction() == MotionEvent.ACTION_UP && !isSendEnabled()) {
                    return true;
                }
        }

        return false;
    }

    /**
     * 是否可以发送消息
     *
     * @return
     */
    public boolean isSendEnabled() {
        return canSend;
    }

    /**
     * Returns the largest message id in the list, or 0 when the list is empty; despite the name it
     * compares message ids, not create times, and the result is sent as pageFrom with each
     * message.
     */
    public long getLastMessageTime() {

        long messageTime = 0;

        if (messages != null && messages.size() > 0) {
            for (ChatMessage msg : messages) {
                long time = msg.getMessageId();
                messageTime = time > messageTime ? time : messageTime;
            }
        }

        return messageTime;
    }

    /**
     * New outgoing messages carry the session user's id, the current customer's id and the current
     * time; callers then set the content type, layout and text.
     */
    protected ChatMessage createMessage() {

        return new ChatMessage(App.getSession().getKwyUserId(), customer.customerId, "", "", "",
                System.currentTimeMillis(), 1);
    }

}
