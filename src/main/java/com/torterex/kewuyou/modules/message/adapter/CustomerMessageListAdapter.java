/*
 * Shows a customer chat conversation in a RecyclerView, one row per message, with the row layout
 * chosen from each message's type string and its "in" or "out" direction. getItemViewType turns a
 * message into one of twenty view-type numbers, onCreateViewHolder turns that number into an
 * inflated layout and holder class, and onBindViewHolder fills the holder after checking its
 * class. Rows whose holder extends BaseMessageHolder first get their time header, avatar and
 * send-state icon through setBase; tip and auth rows skip that step. Clickable views share one
 * outside listener and carry their adapter position under the tag_click_content key, and parsed
 * HTML text is cached in spannableMap across binds.
 */
package com.torterex.kewuyou.modules.message.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.message.Constants;
import com.torterex.kewuyou.modules.message.bean.CustomerMessageListData;
import com.torterex.kewuyou.modules.message.view.ProductRecyclerView;
import com.torterex.kewuyou.utils.RecyclerViewUtils;
import com.torterex.kewuyou.utils.StringUtils;
import com.torterex.kewuyou.util.TimeUtils;
import com.torterex.kewuyou.utils.ViewUtils;
import com.torterex.kewuyou.widget.ClickableSimpleAdapter;
import com.torterex.kewuyou.widget.DividerItemDecoration;
import com.torterex.kewuyou.widget.FullyLinearLayoutManager;
import com.torterex.kewuyou.widget.TextViewFixTouchConsume;

import java.util.HashMap;
import java.util.List;

/**
 * Every method reads messages through the inherited getItem(position), so the list handed to the
 * constructor is the only data source. getItemViewType and onCreateViewHolder must agree on the
 * TYPE_ numbers below, because a number missing from the second switch yields a null holder.
 */
public class CustomerMessageListAdapter extends ClickableSimpleAdapter<CustomerMessageListData.ListBean, RecyclerView.ViewHolder> {

    /**
     * 文字消息(左)
     */
    private static final int TYPE_TEXT_LEFT = 0;

    /**
     * 文字消息(右)
     */
    private static final int TYPE_TEXT_RIGHT = 1;

    /**
     * 订单信息(左)
     */
    private static final int TYPE_ORDER_LEFT = 2;

    /**
     * 订单信息(右)
     */
    private static final int TYPE_ORDER_RIGHT = 3;

    /**
     * 扫描点餐(左)
     */
    private static final int TYPE_SCAN_LEFT = 4;

    /**
     * 扫描点餐(右)
     */
    private static final int TYPE_SCAN_RIGHT = 5;

    /**
     * 刷卡(左)
     */
    private static final int TYPE_SWIPE_LEFT = 6;

    /**
     * 刷卡(右)
     */
    private static final int TYPE_SWIPE_RIGHT = 7;

    /**
     * 抢红包(左)
     */
    private static final int TYPE_RENDENV_LEFT = 8;

    /**
     * 抢红包(右)
     */
    private static final int TYPE_RENDENV_RIGHT = 9;

    /**
     * 优惠券(左)
     */
    private static final int TYPE_COUPON_LEFT = 10;

    /**
     * 优惠券(右)
     */
    private static final int TYPE_COUPON_RIGHT = 11;

    /**
     * 提醒
     */
    private static final int TYPE_TEXT_TIP = 12;

    /**
     * 充值(左)
     */
    private static final int TYPE_RECHARGE_LEFT = 13;

    /**
     * 充值(右)
     */
    private static final int TYPE_RECHARGE_RIGHT = 14;


    /**
     * 餐饮点单(左)
     */
    private static final int TYPE_DINNER_ORDER_LEFT = 15;
    /**
     * 餐饮点单(右)
     */
    private static final int TYPE_DINNER_ORDER_RIGHT = 16;
    /**
     * 餐饮点单结账(左)
     */
    private static final int TYPE_DINNER_ORDER_PAY_LEFT = 17;

    /**
     * 餐饮点单结账(右)
     */
    private static final int TYPE_DINNER_ORDER_PAY_RIGHT = 18;

    /**
     * 授权打印
     */
    private static final int TYPE_AUTH = 19;

    /**
     * Avatar URL loaded for rows whose op is "out"; an empty value means nothing is loaded, so the
     * image view keeps whatever it already shows.
     */
    private String myPhotoUrl = "";

    /**
     * Avatar URL loaded for rows whose op is "in", under the same empty-value rule as myPhotoUrl.
     */
    private String oppositePhotoUrl = "";
    /**
     * One listener is attached to content areas, avatars, auth rows and the failed-send icon
     * alike; only the position stored under tag_click_content lets it tell rows apart.
     */
    private View.OnClickListener outsideClickListener = null;

    /**
     * Attached to the text bubble of every text row on each bind.
     */
    private View.OnLongClickListener outsideLongClickListener = null;

    private TextViewFixTouchConsume.UrlClickListener urlClickListener = null;
    /**
     * 高亮文字需要多设置个透明色否则会显示背景颜色
     */
    private int colorless = 0;

    /**
     * Maps a raw HTML message string to the Spannable parsed from it, so a recycled text row
     * showing the same string reuses the result instead of parsing again; it keeps one entry per
     * distinct string for as long as the adapter lives.
     */
    private HashMap<String, Spannable> spannableMap = new HashMap<>();

    /**
     * A single span instance shared by every cached Spannable; setHtmlText lays it over the whole
     * parsed text.
     */
    private UnderlineSpan whitoutUnderlineSpan = new UnderlineSpan() {
        @Override
        public void updateDrawState(TextPaint ds) {

            // Setting false here instead of calling super is what makes this span ask for text
            // drawn without an underline.
            ds.setUnderlineText(false);

        }
    };

    /**
     * The item list goes to the base adapter, while the avatar URLs and the click listener are
     * kept for binding; later avatar changes go through the setters.
     */
    public CustomerMessageListAdapter(List<CustomerMessageListData.ListBean> datas, String myPhotoUrl,
                                      String oppositePhotoUrl, View.OnClickListener outsideClickListener) {
        super(datas, null, null);
        this.myPhotoUrl = myPhotoUrl;
        this.oppositePhotoUrl = oppositePhotoUrl;

        this.outsideClickListener = outsideClickListener;
    }

    public static int getItemLayoutTypeCount() {
        return 15 ;
    }

    /**
     * Only an op exactly equal to "in" picks the left variant; any other op, including null, picks
     * the right one. Example: type "delivery" with op "out" gives TYPE_ORDER_RIGHT (3). The "tip"
     * and "auth" types ignore op.
     */
    @Override
    public int getItemViewType(int position) {
        CustomerMessageListData.ListBean message = getItem(position);
        // Default for any type string not listed below, so an unknown message type is laid out as
        // an incoming text bubble.
        int layoutType = TYPE_TEXT_LEFT;
        // A switch on a String throws NullPointerException when getType() returns null, so every
        // message needs a type.
        switch (message.getType()) {
            case "text":
                layoutType = "in".equals(message.getOp()) ? TYPE_TEXT_LEFT : TYPE_TEXT_RIGHT;
                break;
            // "order" and "delivery" share view types, so both are bound through OrderHolder with
            // the same fields.
            case "order":
            case "delivery":
                layoutType = "in".equals(message.getOp()) ? TYPE_ORDER_LEFT : TYPE_ORDER_RIGHT;
                break;
            // "scan" and "index" share view types and bind through ScanHolder.
            case "scan":
            case "index":    // 扫码点餐
                layoutType = "in".equals(message.getOp()) ? TYPE_SCAN_LEFT : TYPE_SCAN_RIGHT;
                break;
            case "swipe":
                layoutType = "in".equals(message.getOp()) ? TYPE_SWIPE_LEFT : TYPE_SWIPE_RIGHT;
                break;
            case "redenv":
                layoutType = "in".equals(message.getOp()) ? TYPE_RENDENV_LEFT : TYPE_RENDENV_RIGHT;
                break;
            case "coupon":
                layoutType = "in".equals(message.getOp()) ? TYPE_COUPON_LEFT : TYPE_COUPON_RIGHT;
                break;
            case "tip":
                layoutType = TYPE_TEXT_TIP;
                break;
            case "recharge":
                layoutType = "in".equals(message.getOp()) ? TYPE_RECHARGE_LEFT : TYPE_RECHARGE_RIGHT;
                break;
            case "orderDinner":
                layoutType = "in".equals(message.getOp()) ? TYPE_DINNER_ORDER_LEFT : TYPE_DINNER_ORDER_RIGHT;
                break;
            case "orderDinnerPay":
                layoutType = "in".equals(message.getOp()) ? TYPE_DINNER_ORDER_PAY_LEFT : TYPE_DINNER_ORDER_PAY_RIGHT;
                break;
            case "auth":
                layoutType = TYPE_AUTH;
                break;
        }
        return layoutType;

    }

    /**
     * Each case inflates a layout and wraps it in the holder class that onBindViewHolder later
     * recognises with instanceof; a view type with no case returns null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_TEXT_LEFT:
                viewHolder = new TextHolder(ViewUtils.inflate(R.layout.item_chat_text_left, parent));
                break;
            case TYPE_TEXT_RIGHT:
                viewHolder = new TextHolder(ViewUtils.inflate(R.layout.item_chat_text_right, parent));
                break;
            case TYPE_ORDER_LEFT:
                viewHolder = new OrderHolder(ViewUtils.inflate(R.layout.item_chat_order_left, parent));
                break;
            case TYPE_ORDER_RIGHT:
                // The outgoing order type inflates the same left layout as the incoming one; scan,
                // swipe, recharge and both dinner payment types do the same, so their two view
                // types differ only in number.
                viewHolder = new OrderHolder(ViewUtils.inflate(R.layout.item_chat_order_left, parent));
                break;
            case TYPE_SCAN_LEFT:
                viewHolder = new ScanHolder(ViewUtils.inflate(R.layout.item_chat_scan_left, parent));
                break;
            case TYPE_SCAN_RIGHT:
                viewHolder = new ScanHolder(ViewUtils.inflate(R.layout.item_chat_scan_left, parent));
                break;
            case TYPE_SWIPE_LEFT:
                viewHolder = new SwipeHolder(ViewUtils.inflate(R.layout.item_chat_swipe_left, parent));
                break;
            case TYPE_SWIPE_RIGHT:
                viewHolder = new SwipeHolder(ViewUtils.inflate(R.layout.item_chat_swipe_left, parent));
                break;
            case TYPE_RENDENV_LEFT:
                viewHolder = new RendenvHolder(ViewUtils.inflate(R.layout.item_chat_rendenv_left, parent));
                break;
            case TYPE_RENDENV_RIGHT:
                viewHolder = new RendenvHolder(ViewUtils.inflate(R.layout.item_chat_rendenv_right, parent));
                break;
            case TYPE_COUPON_LEFT:
                viewHolder = new CouponHolder(ViewUtils.inflate(R.layout.item_chat_coupon_left, parent));
                break;
            case TYPE_COUPON_RIGHT:
                viewHolder = new CouponHolder(ViewUtils.inflate(R.layout.item_chat_coupon_right, parent));
                break;
            case TYPE_TEXT_TIP:
                // TipHolder has no time, avatar or send-state views, so setBase is skipped for tip
                // rows.
                viewHolder = new TipHolder(ViewUtils.inflate(R.layout.item_chat_tip, parent));
                break;
            case TYPE_RECHARGE_LEFT:
                viewHolder = new RechargeHolder(ViewUtils.inflate(R.layout.item_chat_recharge_left, parent));
                break;
            case TYPE_RECHARGE_RIGHT:
                viewHolder = new RechargeHolder(ViewUtils.inflate(R.layout.item_chat_recharge_left, parent));
                break;
            case TYPE_DINNER_ORDER_LEFT:
                viewHolder = new DinnerOrderHolder(ViewUtils.inflate(R.layout.item_chat_dinner_order_left, parent));
                break;
            case TYPE_DINNER_ORDER_RIGHT:
                viewHolder = new DinnerOrderHolder(ViewUtils.inflate(R.layout.item_chat_dinner_order_right, parent));
                break;
            case TYPE_DINNER_ORDER_PAY_LEFT:
                viewHolder = new DinnerOrderPayHolder(ViewUtils.inflate(R.layout.item_chat_dinner_order_pay, parent));
                break;
            case TYPE_DINNER_ORDER_PAY_RIGHT:
                viewHolder = new DinnerOrderPayHolder(ViewUtils.inflate(R.layout.item_chat_dinner_order_pay, parent));
                break;
            case TYPE_AUTH://授权打印
                // AuthHolder is not a BaseMessageHolder, so this row gets a time header but no
                // avatar or send-state icon.
                viewHolder = new AuthHolder(ViewUtils.inflate(R.layout.item_chat_auth, parent));
                break;
        }
        return viewHolder;
    }

    /**
     * Binding runs in two stages: shared parts for every BaseMessageHolder, then the one
     * type-specific branch whose instanceof check matches. The holder classes are unrelated apart
     * from the shared base, so at most one branch runs per bind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CustomerMessageListData.ListBean message = getItem(position);
        // The context comes from the holder and is used for the product lists' layout manager and
        // divider.
        Context context = RecyclerViewUtils.getContext(holder);
        if (holder instanceof BaseMessageHolder) {
            BaseMessageHolder baseMessageHolder = (BaseMessageHolder) holder;
            // Runs on every bind because a recycled holder still carries the previous message's
            // time visibility, avatar and send icon.
            setBase(message, baseMessageHolder, position);
        }
        if (holder instanceof TextHolder) {
            TextHolder textHolder = (TextHolder) holder;
            String text = message.getData().getTitle();
            // Only titles containing an href attribute go through HTML parsing; any other title is
            // set as a plain String, so markup in it shows as literal text. A null title makes
            // contains throw.
            if (text.contains("href=\"")) {
                setHtmlText(textHolder.text_content, text);
            } else {
                textHolder.text_content.setText(text);
            }
            // The tag is rewritten on each bind because a recycled holder may now sit at a
            // different position.
            textHolder.text_content.setTag(R.id.tag_click_content, position);
            textHolder.text_content.setOnLongClickListener(outsideLongClickListener);
        } else if (holder instanceof TipHolder) {
            TipHolder tipHolder = (TipHolder) holder;
            tipHolder.text_tip.setText(message.getData().getTitle());
            // Tip text gets no long-click handler.
            tipHolder.text_tip.setOnLongClickListener(null);
        } else if (holder instanceof OrderHolder) {

            OrderHolder orderHolder = (OrderHolder) holder;
            // A new ProductAdapter is built on every bind from this message's product list,
            // replacing the list the recycled holder showed before.
            ProductAdapter productAdapter = new ProductAdapter(message.getData().getOrder_prolist());
            // The layout manager is also replaced on every bind, together with the adapter.
            orderHolder.recyclerView.setLayoutManager(new FullyLinearLayoutManager(context));
            // 添加分割线
            if (!orderHolder.dividerAdded) {
                // addItemDecoration adds another decoration on each call, so without the
                // per-holder flag a recycled order row would gain one more divider each time it is
                // rebound.
                orderHolder.recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL_LIST));
                orderHolder.dividerAdded = true;
            }

            orderHolder.recyclerView.setAdapter(productAdapter);

            orderHolder.payment.setText(message.getData().getPay_method());
            orderHolder.status.setText(message.getData().getOrder_status());
            // Prices come from getPrice() and get the yuan sign prepended here; swipe, scan,
            // coupon, recharge and dinner payment rows do the same.
            orderHolder.price.setText("￥" + message.getData().getPrice());

            // The tag is written before the listener so the shared click listener can read which
            // position was tapped.
            orderHolder.rl_content.setTag(R.id.tag_click_content, position);
            orderHolder.rl_content.setOnClickListener(outsideClickListener);

            // Background and icon are picked from the display strings themselves; a value not
            // listed in those helpers leaves the recycled view's previous background or icon in
            // place.
            setOrderStatusColor(orderHolder.status, message.getData().getOrder_status());
            setPayImageView(orderHolder.iv_payment, message.getData().getPay_method());
        } else if (holder instanceof CouponHolder) {
            CouponHolder couponHolder = (CouponHolder) holder;
            couponHolder.title.setText(message.getData().getTitle());
            couponHolder.price.setText("￥" + message.getData().getPrice());
            couponHolder.rl_content.setTag(R.id.tag_click_content, position);
            couponHolder.rl_content.setOnClickListener(outsideClickListener);

        } else if (holder instanceof RendenvHolder) {
            RendenvHolder rendenvHolder = (RendenvHolder) holder;
            rendenvHolder.title.setText(message.getData().getTitle());
            // The red-envelope row puts getPrice() into its status view without the currency
            // prefix that other rows add.
            rendenvHolder.status.setText(message.getData().getPrice());
            rendenvHolder.rl_content.setTag(R.id.tag_click_content, position);
            rendenvHolder.rl_content.setOnClickListener(outsideClickListener);
        } else if (holder instanceof ScanHolder) {
            ScanHolder scanHolder = (ScanHolder) holder;
            scanHolder.title.setText(message.getData().getTitle());
            scanHolder.price.setText("￥" + message.getData().getPrice());
            scanHolder.payment.setText(message.getData().getPay_method());

            setPayImageView(scanHolder.icon_payment, message.getData().getPay_method());

            scanHolder.rl_content.setTag(R.id.tag_click_content, position);
            scanHolder.rl_content.setOnClickListener(outsideClickListener);
        } else if (holder instanceof SwipeHolder) {
            SwipeHolder swipeHolder = (SwipeHolder) holder;
            swipeHolder.title.setText(message.getData().getTitle());
            swipeHolder.price.setText("￥" + message.getData().getPrice());
            swipeHolder.payment.setText(message.getData().getPay_method());

            setPayImageView(swipeHolder.icon_payment, message.getData().getPay_method());
            swipeHolder.rl_content.setTag(R.id.tag_click_content, position);
            swipeHolder.rl_content.setOnClickListener(outsideClickListener);
        } else if (holder instanceof RechargeHolder) {
            RechargeHolder rechargeHolder = (RechargeHolder) holder;
            rechargeHolder.title.setText(message.getData().getTitle());
            rechargeHolder.price.setText("￥" + message.getData().getPrice());
            rechargeHolder.payment.setText(message.getData().getPay_method());
            setPayImageView(rechargeHolder.icon_payment, message.getData().getPay_method());
            rechargeHolder.rl_content.setTag(R.id.tag_click_content, position);
            rechargeHolder.rl_content.setOnClickListener(outsideClickListener);
        } else if (holder instanceof DinnerOrderPayHolder) {
            // 餐饮结账
            DinnerOrderPayHolder dinnerOrderPayHolder = (DinnerOrderPayHolder) holder;
            // Same fields and binding as the scan, swipe and recharge branches: title, prefixed
            // price, payment text and icon.
            dinnerOrderPayHolder.title.setText(message.getData().getTitle());
            dinnerOrderPayHolder.price.setText("￥" + message.getData().getPrice());
            dinnerOrderPayHolder.payment.setText(message.getData().getPay_method());
            setPayImageView(dinnerOrderPayHolder.icon_payment, message.getData().getPay_method());
            dinnerOrderPayHolder.rl_content.setTag(R.id.tag_click_content, position);
            dinnerOrderPayHolder.rl_content.setOnClickListener(outsideClickListener);

        } else if (holder instanceof DinnerOrderHolder) {
            //餐饮点单
            DinnerOrderHolder dinnerOrderHolder = (DinnerOrderHolder) holder;
            // Same product-list setup as the order branch, with its own per-holder divider flag,
            // but without price or payment views.
            ProductAdapter productAdapter = new ProductAdapter(message.getData().getOrder_prolist());
            dinnerOrderHolder.recyclerView.setLayoutManager(new FullyLinearLayoutManager(context));
            // 添加分割线
            if (!dinnerOrderHolder.dividerAdded) {
                dinnerOrderHolder.recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL_LIST));
                dinnerOrderHolder.dividerAdded = true;
            }

            dinnerOrderHolder.recyclerView.setAdapter(productAdapter);

            dinnerOrderHolder.status.setText(message.getData().getOrder_status());

            dinnerOrderHolder.rl_content.setTag(R.id.tag_click_content, position);
            dinnerOrderHolder.rl_content.setOnClickListener(outsideClickListener);

            // Dinner statuses use their own color mapping instead of setOrderStatusColor.
            setDinnerOrderStatusColor(dinnerOrderHolder.status, message.getData().getOrder_status());
        } else if (holder instanceof AuthHolder) {
            //授权打印
            AuthHolder authHolder = (AuthHolder) holder;

            // AuthHolder has no setBase call, so the time header is set here directly under the
            // same same-as-previous rule.
            setTime(message, authHolder.text_time, position);

            // Title and content are joined before HTML parsing, so markup can span the two parts.
            authHolder.web.setText(Html.fromHtml(message.getData().getTitle() + message.getData().getContent()));

            authHolder.rl_content.setTag(R.id.tag_click_content, position);
            authHolder.rl_content.setOnClickListener(outsideClickListener);
        }

    }

    /**
     * Maps the payment method text to an icon. Three literal strings are recognised; a null method
     * is ignored, and any other value leaves the drawable the view already had.
     */
    private void setPayImageView(ImageView payImageView, String paymethod) {
        if (paymethod != null) {
            switch (paymethod) {
                case "微信支付":
                    payImageView.setImageResource(R.drawable.chat_icon_wx);
                    break;
                case "支付宝支付":
                    payImageView.setImageResource(R.drawable.chat_icon_zfb);
                    break;
                case "货到付款":
                    payImageView.setImageResource(R.drawable.chat_icon_product);
                    break;
            }
        }
    }

    /**
     * Several statuses share a color: "待服务" and "待配送" both use order_unserve, and "待支付" and "未支付"
     * both use order_unpay. A null or unlisted status leaves the background unchanged.
     */
    private void setOrderStatusColor(TextView statusTextView, String status) {
        if (status != null) {
            switch (status) {
                case "待处理":
                    statusTextView.setBackgroundResource(R.color.order_treat);
                    break;
                case "待确认":
                    statusTextView.setBackgroundResource(R.color.order_unconfirm);
                    break;
                case "待服务":
                    statusTextView.setBackgroundResource(R.color.order_unserve);
                    break;
                case "待支付":
                    statusTextView.setBackgroundResource(R.color.order_unpay);
                    break;
                case "待配送":
                    statusTextView.setBackgroundResource(R.color.order_unserve);
                    break;
                case "已完成":
                    statusTextView.setBackgroundResource(R.color.order_finish);
                    break;
                case "已取消":
                    statusTextView.setBackgroundResource(R.color.order_cancel);
                    break;
                case "未支付":
                    statusTextView.setBackgroundResource(R.color.order_unpay);
                    break;
                case "已退款":
                    statusTextView.setBackgroundResource(R.color.order_refund);
                    break;
            }
        }
    }

    /**
     * Comparing with the literal first makes a null status match nothing, so null or unlisted
     * values leave the background unchanged.
     */
    private void setDinnerOrderStatusColor(TextView statusTextView, String status) {
        if ("加菜".equals(status)) {
            statusTextView.setBackgroundResource(R.color.dinner_order);
        } else if ("点菜".equals(status) || "点单".equals(status)) {
            statusTextView.setBackgroundResource(R.color.blue);
        } else if ("退菜".equals(status) || "退单".equals(status)) {
            statusTextView.setBackgroundResource(R.color.order_refund);
        }

    }

    /**
     * On the first bind of a given string, the text is parsed with setTextViewHTML, the shared
     * no-underline span is laid over it, and the result is cached; later binds of the same string
     * set the cached Spannable directly.
     */
    private void setHtmlText(TextViewFixTouchConsume textView, String text) {
        // Auto-linking is switched off so text that only looks like a URL is not linkified on top
        // of the HTML links.
        textView.setAutoLinkMask(0);
        Spannable spannable = spannableMap.get(text);
        if (spannable != null) {
            textView.setText(spannable);
        } else {
            textView.setTextViewHTML(text);
            // Text is cached only when the parsed result is a Spannable; otherwise nothing is
            // stored and the next bind parses the string again.
            if (textView.getText() instanceof Spannable) {
                Spannable span = (Spannable) textView.getText();
                // The span covers indexes 0 to length, so the whole message is drawn without
                // underline.
                span.setSpan(whitoutUnderlineSpan, 0, span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableMap.put(text, span);
            }
        }
        // Applied on both the cached and the freshly parsed path.
        textView.setHighlightColor(colorless);
    }


    /**
     * Fills the three views that every BaseMessageHolder layout provides, each from the same
     * message and position.
     */
    private void setBase(CustomerMessageListData.ListBean message, BaseMessageHolder holder, int position) {
        setTime(message, holder.text_time, position);
        setPhoto(message, holder, position);
        setSendState(message, holder, position);
    }

    /**
     * 创建时间
     *
     * @param message  消息体
     * @param text_time 时间文本
     * @param position 位置
     */
    private void setTime(CustomerMessageListData.ListBean message, TextView text_time, int position) {
        // The first row always shows its time because it has no previous message to compare with.
        if (position == 0) {
            text_time.setVisibility(View.VISIBLE);
            TimeUtils.displayTime(message.getAbs_createtime(), text_time, 0);
        } else {
            // The previous message is read from the adapter list, not from the previous holder, so
            // the result does not depend on which rows are on screen.
            CustomerMessageListData.ListBean lastChatMessage = getItem(position - 1);
            // The header is hidden only when the previous message has the same non-null
            // create_time string; the shown text comes from abs_createtime instead. Example: if
            // rows 4 and 5 have equal create_time values, row 5 hides its time, while a null
            // create_time on row 4 keeps row 5's time visible.
            if (lastChatMessage != null && lastChatMessage.getCreate_time() != null && lastChatMessage.getCreate_time().equals(message.getCreate_time())) {
                text_time.setVisibility(View.GONE);
            } else {
                text_time.setVisibility(View.VISIBLE);
                TimeUtils.displayTime(message.getAbs_createtime(), text_time, 0);
            }
        }
    }

    /**
     * 对方和自己的头像
     *
     * @param message  消息体
     * @param holder   viewHolder
     * @param position 位置
     */
    private void setPhoto(CustomerMessageListData.ListBean message, BaseMessageHolder holder, int position) {
        Context context = RecyclerViewUtils.getContext(holder);
        // "in" uses the opposite avatar and "out" uses the user's own, each only when its URL is
        // non-empty; in any other case nothing is loaded and the view keeps its previous image.
        if ("in".equals(message.getOp()) && !StringUtils.isEmpty(oppositePhotoUrl)) {
            Picasso.with(context).load(oppositePhotoUrl).into(holder.image_photo);

        } else if ("out".equals(message.getOp()) && !StringUtils.isEmpty(myPhotoUrl)) {
            Picasso.with(context).load(myPhotoUrl).into(holder.image_photo);
        }
        // The listener and position tag are set on every row, whether or not an image was loaded.
        holder.image_photo.setOnClickListener(outsideClickListener);
        holder.image_photo.setTag(R.id.tag_click_content, position);
    }

    /**
     * 设置发送状态
     *
     * @param message  消息体
     * @param holder   holder
     * @param position 位置
     */
    public void setSendState(CustomerMessageListData.ListBean message, BaseMessageHolder holder, int position) {
        Context context;
        // Cleared first so a recycled holder that showed a failed message does not keep its click
        // handler once it shows a sent or sending one.
        holder.icon_progress_failed.setOnClickListener(null);
        // A send state matching none of the three cases changes neither the icon's drawable nor
        // its visibility.
        switch (message.getSend_state()) {
            case Constants.SendState.SUCCESS: // 发送成功
                holder.icon_progress_failed.setVisibility(View.GONE);
                break;
            case Constants.SendState.SENDING: // 发送中
                context = RecyclerViewUtils.getContext(holder);
                // The anim_progress resource has to be an animation drawable, because the next
                // line casts the result to AnimationDrawable before starting it.
                holder.icon_progress_failed.setImageDrawable(context.getResources().getDrawable(R.drawable.anim_progress));
                ((AnimationDrawable) (holder.icon_progress_failed.getDrawable())).start();
                holder.icon_progress_failed.setVisibility(View.VISIBLE);
                break;
            case Constants.SendState.FAILED: // 发送失败
                holder.icon_progress_failed.setImageResource(R.drawable.chat_icon_send_failed);
                holder.icon_progress_failed.setVisibility(View.VISIBLE);
                // Only the failed state makes the icon clickable, and the position tag lets the
                // shared listener find which message failed.
                holder.icon_progress_failed.setOnClickListener(outsideClickListener);
                holder.icon_progress_failed.setTag(R.id.tag_click_content, position);
                break;
        }
    }

    public TextViewFixTouchConsume.UrlClickListener getUrlClickListener() {
        return urlClickListener;
    }

    public void setUrlClickListener(TextViewFixTouchConsume.UrlClickListener urlClickListener) {
        this.urlClickListener = urlClickListener;
    }

    public String getMyPhotoUrl() {
        return myPhotoUrl;
    }

    /**
     * Only rows bound after this call use the new URL; the setter does not notify the adapter.
     */
    public void setMyPhotoUrl(String myPhotoUrl) {
        this.myPhotoUrl = myPhotoUrl;
    }

    public String getOppositePhotoUrl() {
        return oppositePhotoUrl;
    }

    /**
     * Only rows bound after this call use the new URL; the setter does not notify the adapter.
     */
    public void setOppositePhotoUrl(String oppositePhotoUrl) {
        this.oppositePhotoUrl = oppositePhotoUrl;
    }

    //授权打印
    static class AuthHolder extends RecyclerView.ViewHolder {
        /**
         * A plain holder without avatar or send-state views; its layout's rl_content is cast to
         * LinearLayout, unlike the RelativeLayout every other holder expects.
         */
        TextView web, text_time;
        LinearLayout rl_content;

        public AuthHolder(View itemView) {
            super(itemView);
            text_time = (TextView) itemView.findViewById(R.id.text_time);
            web = (TextView) itemView.findViewById(R.id.web);
            rl_content = (LinearLayout) itemView.findViewById(R.id.rl_content);
        }
    }
    /**
     * text_content has to be a TextViewFixTouchConsume because setHtmlText calls its
     * setTextViewHTML.
     */
    static class TextHolder extends BaseMessageHolder {
        TextViewFixTouchConsume text_content;

        public TextHolder(View itemView) {
            super(itemView);
            text_content = (TextViewFixTouchConsume) itemView.findViewById(R.id.text_content);
        }
    }

    /**
     * Extends RecyclerView.ViewHolder directly, so its layout needs no time, avatar or send-state
     * views.
     */
    static class TipHolder extends RecyclerView.ViewHolder {
        TextViewFixTouchConsume text_tip;

        public TipHolder(View itemView) {
            super(itemView);
            text_tip = (TextViewFixTouchConsume) itemView.findViewById(R.id.text_tip);
        }
    }

    static class OrderHolder extends BaseMessageHolder {

        ProductRecyclerView recyclerView;
        TextView status, price, payment;
        ImageView iv_payment;
        /**
         * Starts false when the holder is created and becomes true after the first divider is
         * added; it belongs to the holder, not the message, so it survives rebinding.
         */
        boolean dividerAdded;
        RelativeLayout rl_content;

        public OrderHolder(View itemView) {
            super(itemView);
            recyclerView = (ProductRecyclerView) itemView.findViewById(R.id.recyclerView);
            status = (TextView) itemView.findViewById(R.id.status);
            price = (TextView) itemView.findViewById(R.id.price);
            payment = (TextView) itemView.findViewById(R.id.payment);
            iv_payment = (ImageView) itemView.findViewById(R.id.iv_payment);
            rl_content = (RelativeLayout) itemView.findViewById(R.id.rl_content);
        }
    }

    /**
     * The scan, swipe, recharge and dinner payment holders look up the same five ids, so each of
     * their layouts must contain title, price, payment, icon_payment and a RelativeLayout
     * rl_content.
     */
    static class ScanHolder extends BaseMessageHolder {

        TextView title, price, payment;
        ImageView icon_payment;

        RelativeLayout rl_content;

        public ScanHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            price = (TextView) itemView.findViewById(R.id.price);
            payment = (TextView) itemView.findViewById(R.id.payment);
            icon_payment = (ImageView) itemView.findViewById(R.id.icon_payment);
            rl_content = (RelativeLayout) itemView.findViewById(R.id.rl_content);
        }
    }

    static class SwipeHolder extends BaseMessageHolder {

        TextView title, price, payment;
        ImageView icon_payment;

        RelativeLayout rl_content;

        public SwipeHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            price = (TextView) itemView.findViewById(R.id.price);
            payment = (TextView) itemView.findViewById(R.id.payment);
            icon_payment = (ImageView) itemView.findViewById(R.id.icon_payment);
            rl_content = (RelativeLayout) itemView.findViewById(R.id.rl_content);
        }
    }

    static class RechargeHolder extends BaseMessageHolder {

        TextView title, price, payment;
        ImageView icon_payment;

        RelativeLayout rl_content;

        public RechargeHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            price = (TextView) itemView.findViewById(R.id.price);
            payment = (TextView) itemView.findViewById(R.id.payment);
            icon_payment = (ImageView) itemView.findViewById(R.id.icon_payment);
            rl_content = (RelativeLayout) itemView.findViewById(R.id.rl_content);
        }
    }

    static class RendenvHolder extends BaseMessageHolder {

        /**
         * status receives the message price when bound, not an order status.
         */
        TextView title, status;

        RelativeLayout rl_content;

        public RendenvHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            status = (TextView) itemView.findViewById(R.id.status);
            rl_content = (RelativeLayout) itemView.findViewById(R.id.rl_content);
        }
    }

    static class CouponHolder extends BaseMessageHolder {

        TextView title, price;

        RelativeLayout rl_content;

        public CouponHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            price = (TextView) itemView.findViewById(R.id.price);
            rl_content = (RelativeLayout) itemView.findViewById(R.id.rl_content);
        }
    }
    /**
     * 餐饮点单
     */
    static class DinnerOrderHolder extends BaseMessageHolder {

        ProductRecyclerView recyclerView;

        TextView status;
        /**
         * Plays the same role as OrderHolder.dividerAdded for this holder's product list.
         */
        boolean dividerAdded;

        RelativeLayout rl_content;

        public DinnerOrderHolder(View itemView) {
            super(itemView);
            recyclerView = (ProductRecyclerView) itemView.findViewById(R.id.recyclerView);
            status = (TextView) itemView.findViewById(R.id.status);
            rl_content = (RelativeLayout) itemView.findViewById(R.id.rl_content);
        }
    }

    /**
     * 餐饮点单结账
     */
    static class DinnerOrderPayHolder extends BaseMessageHolder {

        TextView title, price, payment;
        ImageView icon_payment;

        RelativeLayout rl_content;

        public DinnerOrderPayHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            price = (TextView) itemView.findViewById(R.id.price);
            payment = (TextView) itemView.findViewById(R.id.payment);
            icon_payment = (ImageView) itemView.findViewById(R.id.icon_payment);
            rl_content = (RelativeLayout) itemView.findViewById(R.id.rl_content);
        }
    }

    // 带时间、头像和发送状态的消息基类
    public static abstract class BaseMessageHolder extends RecyclerView.ViewHolder {

        /**
         * Every layout inflated for a subclass must contain text_time, image_photo and
         * icon_progress_failed; findViewById returns null for a missing id, and setBase would then
         * throw on it.
         */
        TextView text_time;

        ImageView image_photo;

        ImageView icon_progress_failed;

        /**
         * The lookups run once per holder, so binding only changes the content and visibility of
         * these views, never the views themselves.
         */
        public BaseMessageHolder(View itemView) {
            super(itemView);
            text_time = (TextView) itemView.findViewById(R.id.text_time);
            image_photo = (ImageView) itemView.findViewById(R.id.image_photo);
            icon_progress_failed = (ImageView) itemView.findViewById(R.id.icon_progress_failed);
        }
    }
}
