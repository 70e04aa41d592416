/*
 * Adapts a list of ChatMessage objects to a ListView by turning each message into one of thirteen
 * row layouts, chosen from its message type and direction. getView inflates a new row or reuses a
 * recycled one, keeps a holder of its child views in the row's tag, and then binds the message
 * data. Every row type except the tip row goes through bindMessage, which fills the shared time
 * label, avatar and send-status icon. Clickable child views carry their list position under
 * R.id.holder_position_id, so the single click and long-click listeners given to the constructor
 * can tell which message was touched. Avatar URLs and the URL click listener are adapter-wide
 * state read while binding or inflating, so their setters should run before rows are built.
 */
package com.torterex.kewuyou.widget.chat;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.UnderlineSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.squareup.picasso.Picasso;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.util.StringUtil;
import com.torterex.kewuyou.util.TimeUtils;
import com.torterex.kewuyou.widget.TextViewFixTouchConsume;
import com.torterex.kewuyou.widget.chat.model.ChatMessage;
import com.torterex.kewuyou.widget.chat.model.Product;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.HashMap;
import java.util.List;

public class ChatListAdapter extends BaseAdapter {

    private Context mContext;
    private List<ChatMessage> mMessages;

    /**
     * Shared by the avatar, the failed-status icon and every card container; the handler reads the
     * holder_position_id tag to find the message.
     */
    private View.OnClickListener clickListener = null;
    /**
     * Only text rows receive this listener, and each one also gets a position tag.
     */
    private View.OnLongClickListener longClickListener = null;
    /**
     * Read only when a text or tip row is first inflated, so rows created before
     * setUrlClickListener keep the value that was current at that time.
     */
    private TextViewFixTouchConsume.UrlClickListener urlClickListener = null;

    /**
     * An empty string means no image is loaded for that side, and the default avatar is shown
     * instead.
     */
    private String rightAvatarUrl = "";
    private String leftAvatarUrl = "";

    /**
     * Passed to HTML rows as their touch highlight colour; 0 is fully transparent, so a pressed
     * link shows no highlight background.
     */
    private int highlightColor = 0;

    /**
     * Keyed by the raw HTML string, so identical content is parsed once and reused on later binds;
     * entries are never removed, so the map grows with each distinct HTML message shown.
     */
    private HashMap<String, Spannable> htmlSpanCache = new HashMap<>();
    /**
     * Spanned over whole HTML texts; its override turns underlining off, so links parsed from HTML
     * render without an underline.
     */
    private UnderlineSpan underlineSpan = new UnderlineSpan() {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    };

    /**
     * Listeners are stored as given; a null leaves the matching views without a handler.
     */
    public ChatListAdapter(Context mContext, List<ChatMessage> mMessages, View.OnClickListener clickListener, View.OnLongClickListener longClickListener) {
        this.mContext = mContext;
        this.mMessages = mMessages;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
    }

    /**
     * 设置支付方式图标
     *
     * @param imageView
     * @param payMethod
     */
    private void setPaymentIcon(ImageView imageView, String payMethod) {
        // A payment name not listed here leaves the ImageView unchanged, so a recycled row can
        // keep the icon of the last message it showed. A null payMethod makes the string switch
        // throw NullPointerException.
        switch (payMethod) {
            case "微信支付":
                imageView.setImageResource(R.drawable.chat_wechat_pay_gray_icon);
                break;

            case "支付宝支付":
                imageView.setImageResource(R.drawable.chat_alipay_gray_icon);
                break;

            case "货到付款":
                imageView.setImageResource(R.drawable.chat_cash_gray_icon);
                break;
        }
    }

    /**
     * 设置状态文字背景
     *
     * @param textView
     * @param status
     */
    private void setStatusBackground(TextView textView, String status) {
        // Some cases share one background, e.g. the two unpaid states. A status that is not listed
        // leaves the previous background on a recycled row, and a null status throws
        // NullPointerException in the switch.
        switch (status) {
            case "未支付":
            case "待支付":
                textView.setBackgroundResource(2131558497);
                break;

            case "待确认":
                textView.setBackgroundResource(2131558496);
                break;

            case "待配送":
            case "待服务":
                textView.setBackgroundResource(2131558498);
                break;

            case "已完成":
                textView.setBackgroundResource(2131558493);
                break;

            case "已取消":
                textView.setBackgroundResource(2131558492);
                break;

            case "已退款":
                textView.setBackgroundResource(2131558494);
                break;

            case "待处理":
                textView.setBackgroundResource(2131558495);
                break;
        }
    }

    /**
     * 设置包含html格式的文字
     *
     * @param textView
     * @param htmlcontent
     */
    private void setHtmlContent(TextViewFixTouchConsume textView, String htmlcontent) {

        // The mask is cleared because this view may have been set to Linkify web URLs by an
        // earlier plain-text bind; left set, setText would run Linkify over the content and could
        // drop the link spans built from the HTML.
        textView.setAutoLinkMask(0);

        // On a cache hit the same Spannable instance shown earlier is set again, which skips HTML
        // parsing.
        Spannable spannable = htmlSpanCache.get(htmlcontent);
        if (spannable != null) {
            //优先从缓存里取
            textView.setText(spannable);

        } else {
            // On a miss the custom view parses the HTML itself; the result is cached only when the
            // view's text is a Spannable, so any other result is parsed again on every bind.
            textView.setTextViewHTML(htmlcontent);

            if (textView.getText() instanceof Spannable) {
                spannable = (Spannable) textView.getText();
                //去掉下划线
                spannable.setSpan(underlineSpan, 0, spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                // The cached object is the one now displayed, so later rebinds with equal content
                // share this instance and its spans.
                htmlSpanCache.put(htmlcontent, spannable);
            }
        }

        textView.setHighlightColor(highlightColor);
    }

    /**
     * TimeText,Avatar,StatusIcon
     *
     * @param message
     * @param holder
     * @param position
     */
    private void bindMessage(ChatMessage message, BaseMessageHolder holder, int position) {
        // Tip rows never reach this method; their holder has no time, avatar or status views.
        bindTime(message, holder, position);
        bindAvatar(message, holder, position);
        bindStatusIcon(message, holder, position);
    }

    private void bindAvatar(ChatMessage message, BaseMessageHolder holder, int position) {
        // Direction 0 uses the left URL and direction 1 the right one; any other direction, or an
        // empty URL, falls through to the default image.
        if (message.getDirection() == 0 && !StringUtil.isEmpty(leftAvatarUrl)) {
            Picasso.with(mContext).load(leftAvatarUrl)
                    .placeholder(R.mipmap.default_avatar).into(holder.avatar);

        } else if (message.getDirection() == 1 && !StringUtil.isEmpty(rightAvatarUrl)) {
            Picasso.with(mContext).load(rightAvatarUrl)
                    .placeholder(R.mipmap.default_avatar).into(holder.avatar);
        } else {
            // Cancelling first stops a load started for this recycled view's previous message from
            // finishing later and replacing the default image.
            Picasso.with(mContext).cancelRequest(holder.avatar);
            holder.avatar.setImageResource(R.mipmap.default_avatar);
        }

        holder.avatar.setOnClickListener(clickListener);
        // The tag lets the shared click listener map a tap on the avatar back to its message.
        holder.avatar.setTag(R.id.holder_position_id, position);

    }

    private void bindTime(ChatMessage message, BaseMessageHolder holder, int position) {

        // The first row always shows its time, because there is no earlier message to compare it
        // with.
        if (position == 0) {
            //首条消息显示时间
            holder.timeText.setVisibility(View.VISIBLE);
            // getTime is divided by 1000, so it is treated as milliseconds and TimeUtils.format
            // receives seconds as a decimal string; e.g. 61000 becomes "61".
            long groupTime = message.getTime() / 1000;
            //以秒为单位
            String dateTime = TimeUtils.format(groupTime + "", "yyyy-MM-dd HH:mm:ss");

            TimeUtils.showTime(dateTime, holder.timeText, 0);

        } else {
            //随后的消息显示(分钟差)
            ChatMessage preMessage = (ChatMessage) getItem(position - 1);
            ChatMessage currMessage = (ChatMessage) getItem(position);

            boolean sameMinute = false;
            // preMessage is null only when the list holds a null entry; sameMinute then stays
            // false and the time is shown.
            if (preMessage != null) {
                long preGroupTime = preMessage.getTime() / 1000;
                long currGroupTime = currMessage.getTime() / 1000;

                // Comparing strings with minute precision hides the label within a calendar
                // minute, not within 60 seconds: messages at 10:00:01 and 10:00:59 show one label,
                // while 10:00:59 and 10:01:00, one second apart, both show theirs.
                String preTimeStr = TimeUtils.format(preGroupTime + "", "yyyy-MM-dd HH:mm");
                String currTimeStr = TimeUtils.format(currGroupTime + "", "yyyy-MM-dd HH:mm");

                sameMinute = preTimeStr.equals(currTimeStr);
            }

            if (sameMinute) {
                //同一分钟内不显示时间
                holder.timeText.setVisibility(View.GONE);
            } else {
                //显示时间
                holder.timeText.setVisibility(View.VISIBLE);
                // Same formatting path as the first row, with seconds passed to TimeUtils.
                long groupTime = message.getTime() / 1000;
                //以秒为单位
                String dateTime = TimeUtils.format(groupTime + "", "yyyy-MM-dd HH:mm:ss");
                TimeUtils.showTime(dateTime, holder.timeText, 0);
            }
        }
    }

    /**
     * Only rows inflated after this call receive the listener, because getView attaches it just at
     * creation.
     */
    public void setUrlClickListener(TextViewFixTouchConsume.UrlClickListener urlClickListener) {
        this.urlClickListener = urlClickListener;
    }

    /**
     * 状态
     *
     * @param message
     * @param holder
     */
    public void bindStatusIcon(ChatMessage message, BaseMessageHolder holder, int position) {
        // Cleared first because a recycled row may still hold the click handler set when it showed
        // a failed message.
        holder.statusIcon.setOnClickListener(null);

        // Status values other than 0, 1 and 2 leave the icon's image and visibility as the
        // recycled row had them.
        switch (message.getStatus()) {
            case 0:
                //隐藏状态图标
                holder.statusIcon.setVisibility(View.GONE);

                break;

            case 1:
                //正在发送状态
                holder.statusIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.loading_progress));
                // The cast assumes loading_progress resolves to an AnimationDrawable; start() is
                // needed because a frame animation does not run by itself.
                AnimationDrawable d = (AnimationDrawable) holder.statusIcon.getDrawable();
                d.start();

                holder.statusIcon.setVisibility(View.VISIBLE);

                break;

            case 2:
                //发送失败状态
                holder.statusIcon.setImageResource(R.drawable.comment_input_error);

                holder.statusIcon.setVisibility(View.VISIBLE);
                // Only the failed state makes the icon clickable, and the position tag tells the
                // shared handler which message the icon belongs to.
                holder.statusIcon.setOnClickListener(clickListener);
                holder.statusIcon.setTag(R.id.holder_position_id, position);

                break;
        }
    }

    public void setRightAvatarUrl(String rightAvatarUrl) {
        this.rightAvatarUrl = rightAvatarUrl;
    }

    public void setLeftAvatarUrl(String leftAvatarUrl) {
        this.leftAvatarUrl = leftAvatarUrl;
    }

    @Override
    public int getCount() {
        return mMessages.size();
    }

    @Override
    public Object getItem(int i) {
        return mMessages.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        //消息的类型总数
        return 13;
    }

    @Override
    public int getItemViewType(int position) {

        // Message types 1 to 6 each yield two view types, 2*(type-1) for direction 0 and
        // 2*(type-1)+1 for any other direction; e.g. type 3 with direction 1 gives 5.
        ChatMessage message = mMessages.get(position);
        switch (message.getType()) {

            case 1:
                //文字
                if (message.getDirection() == 0) {
                    return 0;

                } else {
                    return 1;
                }

            case 2:
                //订单
                if (message.getDirection() == 0) {
                    return 2;

                } else {
                    return 3;
                }

            case 3:
                //扫码
                if (message.getDirection() == 0) {
                    return 4;

                } else {
                    return 5;
                }

            case 4:
                //刷卡
                if (message.getDirection() == 0) {
                    return 6;

                } else {
                    return 7;
                }

            case 5:
                //Rendenv
                if (message.getDirection() == 0) {
                    return 8;

                } else {
                    return 9;
                }

            case 6:
                //优惠券
                if (message.getDirection() == 0) {
                    return 10;

                } else {
                    return 11;
                }

            // Tip messages ignore direction and use a single layout.
            case 7:
                //提示
                return 12;

            // Unknown message types fall back to view type 0, so they render as left-side text
            // rows and must have content.
            default:
                return 0;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        // Only the holder matching this row's view type is assigned below; the others stay null
        // and are not touched.
        TextHolder textholder = null;
        OrderHolder orderHolder = null;
        ScanHolder scanHolder = null;
        SwipeHolder swipeHolder = null;
        RendenvHolder rendenvHolder = null;
        CouponHolder couponHolder = null;
        TipHolder tipHolder = null;

        int type = getItemViewType(position);
        //消息的数据
        ChatMessage message = (ChatMessage) getItem(position);

        // A null convertView means the ListView has no recycled row of this view type, so one is
        // inflated and its holder is created once; reused rows get their holder back from the tag.
        if (convertView == null) {

            switch (type) {
                case 0:
                    // Each even case inflates its layout and falls through to the next case, whose
                    // type check skips the second inflate, so the even and odd types of a pair
                    // share one holder setup.
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.chat_message_item_text_left, null);
                case 1:
                    if (type == 1) {
                        convertView = LayoutInflater.from(mContext).inflate(R.layout.chat_message_item_text_right, null);
                    }

                    textholder = new TextHolder(convertView);

                    // The movement method handles link taps inside the text, and it is set only at
                    // creation together with the URL listener.
                    textholder.contentView.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());
                    textholder.contentView.setmUrlClickListener(urlClickListener);

                    convertView.setTag(textholder);

                    break;

                case 2:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.chat_message_item_order_left, null);
                case 3:
                    if (type == 3) {
                        convertView = LayoutInflater.from(mContext).inflate(R.layout.chat_message_item_order_left, null);
                    }

                    orderHolder = new OrderHolder(convertView);

                    convertView.setTag(orderHolder);

                    break;

                case 4:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.chat_message_item_scan_left, null);
                case 5:
                    if (type == 5) {
                        convertView = LayoutInflater.from(mContext).inflate(R.layout.chat_message_item_scan_left, null);
                    }

                    scanHolder = new ScanHolder(convertView);

                    convertView.setTag(scanHolder);

                    break;
                case 6:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.chat_message_item_swipe_left, null);
                case 7:
                    if (type == 7) {
                        convertView = LayoutInflater.from(mContext).inflate(R.layout.chat_message_item_swipe_left, null);
                    }

                    swipeHolder = new SwipeHolder(convertView);

                    convertView.setTag(swipeHolder);

                    break;

                case 8:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.chat_message_item_rendenv_left, null);
                case 9:
                    if (type == 9) {
                        convertView = LayoutInflater.from(mContext).inflate(R.layout.chat_message_item_rendenv_right, null);
                    }

                    rendenvHolder = new RendenvHolder(convertView);

                    convertView.setTag(rendenvHolder);

                    break;

                case 10:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.chat_message_item_coupon_left, null);
                case 11:
                    if (type == 11) {
                        convertView = LayoutInflater.from(mContext).inflate(R.layout.chat_message_item_coupon_right, null);
                    }

                    couponHolder = new CouponHolder(convertView);

                    convertView.setTag(couponHolder);

                    break;

                case 12:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.chat_message_item_tip, null);

                    tipHolder = new TipHolder(convertView);

                    tipHolder.tipText.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());
                    tipHolder.tipText.setmUrlClickListener(urlClickListener);

                    convertView.setTag(tipHolder);

                    break;
            }

            // The library's screen scaling is applied once to each new row; recycled rows already
            // carry their scaled sizes.
            AutoUtils.autoSize(convertView);

        } else {
            switch (type) {
                case 0:
                case 1:
                    // The cast depends on the ListView only passing back rows that were created
                    // for the same view type.
                    textholder = (TextHolder) convertView.getTag();
                    break;

                case 2:
                case 3:
                    orderHolder = (OrderHolder) convertView.getTag();
                    break;

                case 4:
                case 5:
                    scanHolder = (ScanHolder) convertView.getTag();
                    break;

                case 6:
                case 7:
                    swipeHolder = (SwipeHolder) convertView.getTag();
                    break;

                case 8:
                case 9:
                    rendenvHolder = (RendenvHolder) convertView.getTag();
                    break;

                case 10:
                case 11:
                    couponHolder = (CouponHolder) convertView.getTag();
                    break;

                case 12:
                    tipHolder = (TipHolder) convertView.getTag();
                    break;
            }
        }

        //填充数据
        switch (type) {
            // Text and tip rows share the content logic; only text rows get the time, avatar,
            // status and long-click setup.
            case 0:
            case 1:
            case 12:
                if (type != 12) {
                    bindMessage(message, textholder, position);
                }

                TextViewFixTouchConsume textViewFixTouchConsume;
                if (type == 12) {
                    //作为Tips显示，不添加头像消息状态等
                    textViewFixTouchConsume = tipHolder.tipText;
                } else {
                    textViewFixTouchConsume = textholder.contentView;
                }

                String content = message.getContent();
                // Content containing href=" is treated as HTML and goes through the span cache;
                // anything else is plain text with web URLs auto-linked. Null content throws
                // NullPointerException here.
                if (content.contains("href=\"")) {
                    //显示HTML内容
                    setHtmlContent(textViewFixTouchConsume, content);

                } else {
                    //设置识别网址链接
                    textViewFixTouchConsume.setAutoLinkMask(Linkify.WEB_URLS);
                    textViewFixTouchConsume.setText(content);
                }

                if (type != 12) {
                    // Long-pressing the text passes the position tag to the shared long-click
                    // listener.
                    textViewFixTouchConsume.setTag(R.id.holder_position_id, position);
                    textViewFixTouchConsume.setOnLongClickListener(longClickListener);
                } else {
                    // Cleared so that tip rows never react to long presses.
                    textViewFixTouchConsume.setOnLongClickListener(null);
                }

                break;

            case 2:
            case 3:
                bindMessage(message, orderHolder, position);

                //填充此条消息的商品列表
                List<Product> productList = null;
                // Source 0 reads products from the local database by message id, and source 1 uses
                // the list carried on the message; any other source leaves productList null, which
                // is passed as-is to ProductAdapter.
                if (message.getSource() == 0) {

                    //从数据库读取
                    productList = new Select()
                            .from(Product.class)
                            .where("MessageId = ?", message.getMessageId())
                            .execute();

                } else if (message.getSource() == 1) {

                    //直接取消息自带的商品
                    productList = message.getProducts();

                }
                // A new ProductAdapter is built on every bind, including binds of recycled rows.
                ProductAdapter productAdapter = new ProductAdapter(mContext, productList);
                orderHolder.productList.setAdapter(productAdapter);

                orderHolder.payMethodText.setText(message.getPayMethod());
                orderHolder.statusText.setText(message.getOrderStatus());
                // The currency sign is prepended to whatever getAmount returns, with no number
                // formatting.
                orderHolder.priceText.setText("￥" + message.getAmount());

                orderHolder.container.setTag(R.id.holder_position_id, position);
                orderHolder.container.setOnClickListener(clickListener);

                // Both helpers leave the view unchanged for an unmatched string, so these run
                // after the text fields and never clear an earlier state.
                setStatusBackground(orderHolder.statusText, message.getOrderStatus());
                setPaymentIcon(orderHolder.payMethodIcon, message.getPayMethod());

                break;

            case 4:
            case 5:
                bindMessage(message, scanHolder, position);

                scanHolder.contentText.setText(message.getTitle());

                // The amount goes through the a01004 format string rather than being concatenated
                // as in order rows.
                scanHolder.amountText.setText(mContext.getString(R.string.a01004, message.getAmount()));
                scanHolder.payMethodText.setText(message.getPayMethod());

                setPaymentIcon(scanHolder.payMethodIcon, message.getPayMethod());

                scanHolder.container.setTag(R.id.holder_position_id, position);
                scanHolder.container.setOnClickListener(clickListener);

                break;

            case 6:
            case 7:
                bindMessage(message, swipeHolder, position);

                // Swipe rows bind the same fields, in the same way, as scan rows.
                swipeHolder.contentText.setText(message.getTitle());

                swipeHolder.amountText.setText(mContext.getString(R.string.a01004, message.getAmount()));
                swipeHolder.payMethodText.setText(message.getPayMethod());

                setPaymentIcon(swipeHolder.payMethodIcon, message.getPayMethod());

                swipeHolder.container.setTag(R.id.holder_position_id, position);
                swipeHolder.container.setOnClickListener(clickListener);
                break;

            case 8:
            case 9:
                bindMessage(message, rendenvHolder, position);

                rendenvHolder.contentText.setText(message.getTitle());
                // Rendenv rows show the order status as plain text with no background or payment
                // icon.
                rendenvHolder.statusText.setText(message.getOrderStatus());

                rendenvHolder.container.setTag(R.id.holder_position_id, position);
                rendenvHolder.container.setOnClickListener(clickListener);

                break;

            case 10:
            case 11:
                bindMessage(message, couponHolder, position);

                couponHolder.contentText.setText(message.getTitle());
                // Coupon rows have no payment fields; only the title and the formatted amount are
                // shown.
                couponHolder.amountText.setText(mContext.getString(R.string.a01004, message.getAmount()));

                couponHolder.container.setTag(R.id.holder_position_id, position);
                couponHolder.container.setOnClickListener(clickListener);

                break;
        }

        // The same row view is returned for both new and recycled rows, now bound to this
        // position's message.
        return convertView;
    }

    /**
     *  Holder基类
     */

    public abstract static class BaseMessageHolder {

        //时间
        TextView timeText;
        //头像
        ImageView avatar;
        //发送状态
        ImageView statusIcon;

        /**
         * Finds the three shared child views; every layout used by a subclass needs the time_text,
         * avatar and status_icon ids, because the bind methods use them without null checks.
         */
        public BaseMessageHolder(View convertView) {

            timeText = (TextView) convertView.findViewById(R.id.time_text);
            avatar = (ImageView) convertView.findViewById(R.id.avatar);
            statusIcon = (ImageView) convertView.findViewById(R.id.status_icon);

        }

    }

    /**
     *  优惠券消息内容
     */

    static class CouponHolder extends BaseMessageHolder {
        //名称
        TextView contentText;
        //金额
        TextView amountText;

        //带事件的容器
        RelativeLayout container;

        /**
         * The title and amount views, plus item_container, which receives the click listener and
         * position tag.
         */
        public CouponHolder(View convertView) {
            super(convertView);

            contentText = (TextView) convertView.findViewById(R.id.content_text);
            amountText = (TextView) convertView.findViewById(R.id.amount_text);

            container = (RelativeLayout) convertView.findViewById(R.id.item_container);
        }
    }

    /**
     * 商品列表消息内容
     */

    static class OrderHolder extends BaseMessageHolder {
        //商品列表
        ListView productList;
        //订单状态
        TextView statusText;
        //总价
        TextView priceText;
        //支付方式文字
        TextView payMethodText;
        //支付方式图标
        ImageView payMethodIcon;

        //带事件的容器
        RelativeLayout container;

        /**
         * Most views are found by R.id constants, but the payment icon is looked up by a numeric
         * id.
         */
        public OrderHolder(View convertView) {
            super(convertView);

            productList = (ListView) convertView.findViewById(R.id.product_list);
            statusText = (TextView) convertView.findViewById(R.id.status_text);
            priceText = (TextView) convertView.findViewById(R.id.amount_text);
            payMethodText = (TextView) convertView.findViewById(R.id.pay_method_text);
            payMethodIcon = (ImageView) convertView.findViewById(2131624498);

            container = (RelativeLayout) convertView.findViewById(R.id.item_container);

        }
    }

    /**
     * Rendenv消息内容
     */

    static class RendenvHolder extends BaseMessageHolder {

        //消息文字
        TextView contentText;
        //状态
        TextView statusText;

        //带事件的容器
        RelativeLayout container;

        /**
         * No payment views are looked up, because rendenv rows bind only the title, the status and
         * the container.
         */
        public RendenvHolder(View convertView) {
            super(convertView);

            contentText = (TextView) convertView.findViewById(R.id.content_text);
            statusText = (TextView) convertView.findViewById(R.id.status_text);

            container = (RelativeLayout) convertView.findViewById(R.id.item_container);

        }
    }

    /**
     * 扫码消息内容
     */

    static class ScanHolder extends BaseMessageHolder {
        //消息文字
        TextView contentText;
        //金额
        TextView amountText;
        //支付方式文字
        TextView payMethodText;
        //支付方式图标
        ImageView payMethodIcon;

        //带事件的容器
        RelativeLayout container;

        /**
         * The layout must contain item_container as a RelativeLayout, or the cast fails when the
         * row is first built.
         */
        public ScanHolder(View convertView) {
            super(convertView);

            contentText = (TextView) convertView.findViewById(R.id.content_text);
            amountText = (TextView) convertView.findViewById(R.id.amount_text);
            payMethodText = (TextView) convertView.findViewById(R.id.pay_method_text);
            payMethodIcon = (ImageView) convertView.findViewById(2131624501);

            container = (RelativeLayout) convertView.findViewById(R.id.item_container);

        }
    }

    /**
     * 刷卡消息内容
     */

    static class SwipeHolder extends BaseMessageHolder {
        //消息文字
        TextView contentText;
        //金额
        TextView amountText;
        //支付方式文字
        TextView payMethodText;
        //支付方式图标
        ImageView payMethodIcon;

        //带事件的容器
        RelativeLayout container;

        /**
         * Finds the same ids as ScanHolder, including the same numeric id for the payment icon.
         */
        public SwipeHolder(View convertView) {
            super(convertView);

            contentText = (TextView) convertView.findViewById(R.id.content_text);
            amountText = (TextView) convertView.findViewById(R.id.amount_text);
            payMethodText = (TextView) convertView.findViewById(R.id.pay_method_text);
            payMethodIcon = (ImageView) convertView.findViewById(2131624501);

            container = (RelativeLayout) convertView.findViewById(R.id.item_container);
        }
    }

    /**
     * 文字消息内容
     */

    static class TextHolder extends BaseMessageHolder {
        //消息文字
        TextViewFixTouchConsume contentView;

        /**
         * The content view must be a TextViewFixTouchConsume, because getView sets its link
         * movement method and URL listener.
         */
        public TextHolder(View convertView) {
            super(convertView);

            contentView = (TextViewFixTouchConsume) convertView.findViewById(2131624503);
        }
    }

    /**
     *  提示TIP消息内容
     */

    static class TipHolder {
        //消息文字
        TextViewFixTouchConsume tipText;

        /**
         * This holder does not extend BaseMessageHolder, so tip rows have no time, avatar or
         * status views, and getView skips bindMessage for them.
         */
        public TipHolder(View convertView) {

            tipText = (TextViewFixTouchConsume) convertView.findViewById(2131624504);

        }
    }

}
