/*
 * Shows the promotion award screen: it fetches share content and the user's share history through
 * tasks, lists the history in a collapsible list, and shares a web page to WeChat, WeChat Moments,
 * QQ or QZone. Each task reports through onTask, which posts a Message tagged with the task's what
 * code to handler. handleMessage then either stores the share content (117) or fills the history
 * views (118). The share buttons do nothing until shareInfo has arrived, and a completed share
 * shows a toast through uiHandler and uploads a record of the platform used. Tapping the history
 * header runs ExpandCollapseAnimation to shrink or restore the list.
 */
package com.torterex.kewuyou.activity;

import android.annotation.TargetApi;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.adapter.ShareRecordListAdapter;
import com.torterex.kewuyou.base.BaseActivity;
import com.torterex.kewuyou.sharesdk.model.ShareInfo;
import com.torterex.kewuyou.sharesdk.view.ShareButton;
import com.torterex.kewuyou.task.GetShareHistoryTask;
import com.torterex.kewuyou.task.GetShareHistoryTask.ShareData;
import com.torterex.kewuyou.task.GetShareInfoTask;
import com.torterex.kewuyou.task.GetShareInfoTask.GetShareInfoParams;
import com.torterex.kewuyou.task.UploadShareInfoTask;
import com.torterex.kewuyou.task.UploadShareInfoTask.UploadShareInfoParams;
import com.torterex.kewuyou.task.base.Task;
import com.torterex.kewuyou.util.UIHelper;
import com.torterex.kewuyou.widget.ExpandListView;

import java.util.HashMap;

/**
 * Implements OnClickListener only for the history header; the share buttons use their own
 * anonymous listeners.
 */
public class PromotionAwardActivity extends BaseActivity implements View.OnClickListener {
    ShareButton btnShareWechatTimeline;
    ShareButton btnShareWechat;
    ShareButton btnShareQzone;
    ShareButton btnShareQq;
    ExpandListView recordListView;
    ProgressBar progressBar;
    LinearLayout recordDesc;
    ImageView expandCollapse;
    TextView prizeDesc;
    TextView totalPriceDesc;

    private ShareRecordListAdapter recordListAdapter;
    /**
     * Null until the share-info task succeeds; each share button checks it before building share
     * parameters.
     */
    ShareInfo shareInfo;

    private MyHandler<PromotionAwardActivity> handler;
    private Drawable expandedDrawable;
    private Drawable collapsedDrawable;
    /**
     * True once the list has been folded away: onClick shrinks the list to zero height when this
     * turns true, and restores it when it turns false.
     */
    boolean expanded = false;
    boolean animating;
    /**
     * Height measured just before folding, and reused as the target height when the list is
     * restored.
     */
    private int listHeight;
    /**
     * Alpha the list starts at when an animation begins; applyTransformation raises it linearly to
     * 1 by the end.
     */
    float dimAlpha = 0.7f;
    /**
     * Set from the history result. It stays null until that loads, which keeps the history menu
     * item inert.
     */
    private String shareUrl;

    @Override
    public int getLayoutId() {
        return R.layout.promotion_award_main;
    }

    /**
     * Before Honeycomb views have no setAlpha, so a zero-length AlphaAnimation with fillAfter
     * holds the view at the given alpha instead.
     */
    @TargetApi(11)
    static void setViewAlpha(View view, float alpha) {
        if (isHoneycombOrLater()) {
            view.setAlpha(alpha);
        } else {
            AlphaAnimation animation = new AlphaAnimation(alpha, alpha);
            animation.setDuration(0);
            animation.setFillAfter(true);
            view.startAnimation(animation);
        }
    }

    /**
     * From Lollipop on, the two-argument getDrawable is used, which resolves theme attributes;
     * older releases use the single-argument form.
     */
    public Drawable getDrawableCompat(int id) {
        Resources resources = getResources();
        if (isLollipopOrLater()) {
            return resources.getDrawable(id, getTheme());
        } else {
            return resources.getDrawable(id);
        }
    }

    @Override
    public void handleMessage(BaseActivity activity, Message msg) {
        super.handleMessage(activity, msg);
        // 117 and 118 are the what codes that loadShareInfo and loadShareHistory give their tasks.
        if (msg.what == 117) {
            Task task = (Task) msg.obj;
            if (task.success) {
                dismissDialog();
                shareInfo = (ShareInfo) task.result;
            } else {
                Toast.makeText(this, task.errorMessage, Toast.LENGTH_SHORT).show();
            }
        } else if (msg.what == 118) {
            progressBar.setVisibility(View.GONE);
            recordDesc.setVisibility(View.VISIBLE);
            recordListView.setVisibility(View.VISIBLE);
            Task task = (Task) msg.obj;
            if (task.success) {
                ShareData shareData = (ShareData) task.result;
                showShareHistory(shareData);
            }
        }
    }

    private void showShareHistory(ShareData shareData) {
        shareUrl = shareData.linkUrl;
        recordListAdapter.setItems(shareData.records);
        SpannableStringBuilder ssb = new SpannableStringBuilder(getString(R.string.prize_desc_template, shareData.prize));
        // The red span starts at character 14, so it relies on the formatted template putting the
        // prize at that offset. For a prize of "50", characters 14 and 15 turn red; a template
        // whose prefix changes length would shift the colour.
        ssb.setSpan(new ForegroundColorSpan(0xFFFF0000), 14, 14 + shareData.prize.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        prizeDesc.setText(ssb);
        totalPriceDesc.setText(getString(R.string.share_records_total_template, shareData.total));
    }

    @Override
    public void onTask(Task task) {
        // Copies the task's what code so that handleMessage can tell the results apart; the
        // results are applied there, not here.
        Message msg = new Message();
        msg.what = task.what;
        msg.obj = task;
        handler.sendMessage(msg);
    }

    @Override
    public void initViews() {
        // handler must exist before the first task is submitted, because every task result is
        // posted through it.
        handler = new MyHandler<>(this);

        recordListAdapter = new ShareRecordListAdapter();
        recordListView.setAdapter(recordListAdapter);

        loadShareInfo();

        // Initialised before any share button can act; the buttons also wait for shareInfo.
        ShareSDK.initSDK(this);

        // Each button ignores taps until loadShareInfo's result has set shareInfo, because the
        // share methods read it without a null check.
        btnShareWechatTimeline.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (shareInfo != null) {
                            shareToWechatMoments();
                        }
                    }
                }
        );
        btnShareWechat.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (shareInfo != null) {
                            shareToWechat();
                        }
                    }
                }
        );
        btnShareQzone.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (shareInfo != null) {
                            shareToQzone();
                        }
                    }
                }
        );
        btnShareQq.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (shareInfo != null) {
                            shareToQq();
                        }
                    }
                }
        );

        recordDesc.setOnClickListener(this);

        expandedDrawable = getDrawableCompat(R.drawable.list_unfold);
        collapsedDrawable = getDrawableCompat(R.drawable.list_fold);
        // expanded starts false, so the list begins visible and shows the fold icon.
        expandCollapse.setImageDrawable(expanded ? expandedDrawable : collapsedDrawable);

        loadShareHistory();

    }

    @Override
    public void onClick(View v) {
        // The drawable follows the new state before the animation starts. The full height is read
        // from the list's current size when it collapses and reused when it expands.
        if (v.getId() == R.id.record_desc) {
            expanded = !expanded;
            expandCollapse.setImageDrawable(expanded ? expandedDrawable : collapsedDrawable);
            ExpandCollapseAnimation anim;
            animating = true;

            // Turning expanded on animates from the measured height down to zero, and the end
            // listener then hides the list. Turning it off animates from zero back to listHeight.
            // For a 600-pixel list, the first tap goes 600 to 0 and the next goes 0 to 600.
            if (expanded) {
                listHeight = recordListView.getHeight();
                anim = new ExpandCollapseAnimation(this, recordListView, listHeight, 0);
            } else {
                anim = new ExpandCollapseAnimation(this, recordListView, 0, listHeight);
            }

            anim.setFillAfter(true);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    setViewAlpha(recordListView, dimAlpha);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The final height already sits in the layout params, so the animation is
                    // cleared and visibility is set to match: GONE after folding, VISIBLE after
                    // restoring.
                    recordListView.clearAnimation();
                    animating = false;
                    if (expanded) {
                        recordListView.setVisibility(View.GONE);
                    } else {
                        recordListView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // Clearing first cancels an animation still running from an earlier tap before the new
            // one starts.
            recordListView.clearAnimation();
            recordListView.startAnimation(anim);
        }
    }

    /**
     * Shares a web page card built from shareInfo; platformListener receives the outcome.
     */
    final void shareToWechat() {

        Platform plat = ShareSDK.getPlatform(this, Wechat.NAME);

        Wechat.ShareParams shareParams = new Wechat.ShareParams();
        shareParams.setTitle(shareInfo.getTitle());
        shareParams.setText(shareInfo.getText());
        shareParams.setImageUrl(shareInfo.getImageUrl());
        shareParams.setUrl(shareInfo.getUrl());
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        plat.setPlatformActionListener(platformListener);
        plat.share(shareParams);
    }

    /**
     * Unlike the other three methods, the Moments share sets no text, only the title, image and
     * link.
     */
    final void shareToWechatMoments() {

        Platform plat = ShareSDK.getPlatform(this, WechatMoments.NAME);


        WechatMoments.ShareParams shareParams = new WechatMoments.ShareParams();
        shareParams.setTitle(shareInfo.getTitle());
        shareParams.setImageUrl(shareInfo.getImageUrl());
        shareParams.setUrl(shareInfo.getUrl());
        shareParams.shareType = Platform.SHARE_WEBPAGE;
        plat.setPlatformActionListener(platformListener);
        plat.share(shareParams);
    }

    final void shareToQq() {
        QQ.ShareParams params = new QQ.ShareParams();
        params.setTitle(shareInfo.getTitle());
        params.setText(shareInfo.getText());
        params.setImageUrl(shareInfo.getImageUrl());

        // QQ and QZone take the page link as the title URL rather than through setUrl.
        params.setTitleUrl(shareInfo.getUrl());
        params.setShareType(Platform.SHARE_WEBPAGE);

        Platform qq = ShareSDK.getPlatform(this, QQ.NAME);
        qq.setPlatformActionListener(platformListener);
        qq.share(params);
    }

    final void shareToQzone() {
        QZone.ShareParams params = new QZone.ShareParams();
        params.setTitle(shareInfo.getTitle());
        params.setText(shareInfo.getText());
        params.setImageUrl(shareInfo.getImageUrl());
        params.setTitleUrl(shareInfo.getUrl());
        params.setShareType(Platform.SHARE_WEBPAGE);

        Platform qz = ShareSDK.getPlatform(this, QZone.NAME);
        qz.setPlatformActionListener(platformListener);
        qz.share(params);

    }

    private void loadShareInfo() {
        GetShareInfoTask infoTask = new GetShareInfoTask(this);
        // The what code 117 routes the result to the shareInfo branch of handleMessage. The source
        // tag matches the one that uploadShareInfo sends as from.
        infoTask.what = 117;
        GetShareInfoParams sip = new GetShareInfoParams();
        sip.source = "kewuyou";
        infoTask.input = sip;
        infoTask.submit();
    }

    private void loadShareHistory() {
        GetShareHistoryTask shareHistoryTask = new GetShareHistoryTask(this);
        shareHistoryTask.what = 118;
        shareHistoryTask.submit();
    }

    /**
     * A Handler built with only a callback binds to the looper of the thread that constructs the
     * activity. The toasts below are therefore shown on that thread, whichever thread ShareSDK
     * reports from.
     */
    final Handler uiHandler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            Toast.makeText(PromotionAwardActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
            return true;
        }
    });

    final PlatformActionListener platformListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
            // Message.obtain(uiHandler) sets the target, so sendToTarget delivers the text to
            // uiHandler's callback as a toast. Only a completed share uploads a record, with the
            // platform's name as its destination.
            Message msg = Message.obtain(uiHandler);
            msg.obj = "分享成功";
            msg.sendToTarget();
            uploadShareInfo(plat.getName());
        }

        @Override
        public void onError(Platform plat, int action, Throwable t) {
            String tag = "Error";
            // String.valueOf turns a null message into the text "null" for the log.
            Log.e(tag, String.valueOf(t.getMessage()));
            Message msg = Message.obtain(uiHandler);
            msg.obj = "分享错误";
            msg.sendToTarget();
        }

        @Override
        public void onCancel(Platform plat, int action) {
            Message msg = Message.obtain(uiHandler);
            msg.obj = "分享取消";
            msg.sendToTarget();
        }
    };

    private void uploadShareInfo(String to) {
        // Unlike the two load tasks, this one is given null instead of the activity and no what
        // code.
        UploadShareInfoTask uploadTask = new UploadShareInfoTask(null);
        UploadShareInfoParams uploadShareParams = new UploadShareInfoParams();
        uploadShareParams.to = to;
        uploadShareParams.from = "kewuyou";
        uploadTask.input = uploadShareParams;
        uploadTask.submit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share_award_history, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.share_history) {
            // shareUrl is set only after the history loads, so before that the menu item does
            // nothing.
            if(!TextUtils.isEmpty(shareUrl)) {
                UIHelper.openShareHistory(this, shareUrl);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    private static boolean isHoneycombOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    private static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Animates a view's layout height between two values over 300 ms, and fades the activity's
     * list from dimAlpha up to full opacity as it goes.
     */
    static class ExpandCollapseAnimation extends Animation {

        private final View view;
        private final int startHeight;
        private final int endHeight;
        final PromotionAwardActivity activity;

        public ExpandCollapseAnimation(PromotionAwardActivity activity, View v, int start, int end) {
            this.activity = activity;
            view = v;
            startHeight = start;
            endHeight = end;
            setDuration(300);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Linear interpolation on the fraction: going from 600 to 0, a fraction of 0.5 gives
            // 300. With dimAlpha 0.7 the alpha at 0.5 is 0.7 + 0.3 * 0.5 = 0.85; no fade is
            // applied when dimAlpha is exactly 1.
            final int newHeight = (int) (startHeight + (endHeight - startHeight) * interpolatedTime);
            if (Float.compare(activity.dimAlpha, 1f) != 0) {
                float factor = activity.dimAlpha + (1 - activity.dimAlpha) * interpolatedTime;
                PromotionAwardActivity.setViewAlpha(activity.recordListView, factor);
            }
            Log.d("listview height", newHeight + "");
            // Writing the layout-params height and requesting layout is what resizes the view each
            // frame; the Transformation passed in is left untouched.
            view.getLayoutParams().height = newHeight;
            view.requestLayout();
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }
}
