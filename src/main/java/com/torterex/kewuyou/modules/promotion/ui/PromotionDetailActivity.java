/*
 * Shows one promotion's title, subtitle and picture with a two-column grid of statistics, and lets
 * the user edit the promotion or replace its picture. The Promotion comes from the intent, and its
 * id keys PromotionDetailResource, whose listener callbacks drive the loading indicator, the
 * content and the error toasts. Replacing the picture has three steps: the inherited image picker
 * and upload, a pic-edit request through RequestFragment, and onVolleyResponse, which updates
 * mPromotion and posts a PromotionUpdateEvent.
 */
package com.torterex.kewuyou.modules.promotion.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.VolleyError;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.eventbus.PromotionUpdateEvent;
import com.torterex.kewuyou.modules.common.ImageUploadActivity;
import com.torterex.kewuyou.modules.promotion.adapter.PromotionStatisticsAdapter;
import com.torterex.kewuyou.modules.promotion.bean.Promotion;
import com.torterex.kewuyou.modules.promotion.bean.PromotionDetailData;
import com.torterex.kewuyou.modules.promotion.cache.PromotionDetailResource;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.DialogUtil;
import com.torterex.kewuyou.utils.ImageLoadUtils;
import com.torterex.kewuyou.utils.StringUtils;
import com.torterex.kewuyou.utils.ToastUtils;
import com.torterex.kewuyou.utils.ViewUtils;
import com.torterex.kewuyou.widget.DividerGridItemDecoration;
import com.torterex.kewuyou.widget.FullyGridLayoutManager;
import com.torterex.kewuyou.widget.ballslogan.BallRectangleView;

import de.greenrobot.event.EventBus;

import java.util.List;

public class PromotionDetailActivity extends ImageUploadActivity implements
        PromotionDetailResource.Listener, RequestFragment.Listener {
    @Bind(R.id.title)
    TextView mTitleTextView;
    @Bind(R.id.sub_title)
    TextView mSubTitleTextView;
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.icon)
    ImageView mIcon;
    @Bind(R.id.btn_edit)
    Button mEditButton;
    @Bind(R.id.load_state_layout)
    RelativeLayout mLoadStateLayout;
    @Bind(R.id.ballRectangleView)
    BallRectangleView mBallRectangleView;
    @Bind(R.id.content)
    LinearLayout mContent;

    private PromotionDetailResource mPromotionDetailResource;
    private PromotionStatisticsAdapter mPromotionStatisticsAdapter;
    private final Handler mHandler = new Handler();

    private static final String KEY_PREFIX = PromotionDetailActivity.class.getName();
    /**
     * The class-name prefix keeps the key apart from other screens' extras, and the value must be
     * a Promotion parcelable.
     */
    public static final String EXTRA_PROMOTION = KEY_PREFIX + "extra_promotion";
    private Promotion mPromotion;

    /**
     * Identifies the pic-edit response in onVolleyResponse; it is the only request this activity
     * starts itself through RequestFragment.
     */
    private static final int REQUEST_CODE_PROMOTION_PIC_EDIT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion_detail);
        ButterKnife.bind(this);
        // The extra is required, because mPromotion is dereferenced on the next line.
        mPromotion = getIntent().getParcelableExtra(EXTRA_PROMOTION);
        mPromotionDetailResource = PromotionDetailResource.attachTo(this, mPromotion.getId());
        // Reuses statistics the resource already holds, so the grid is filled before the delayed
        // load returns.
        if (mPromotionDetailResource.get() != null) {
            mPromotionStatisticsAdapter = new PromotionStatisticsAdapter(mPromotionDetailResource.get().getStatistics());
        } else {
            mPromotionStatisticsAdapter = new PromotionStatisticsAdapter();
        }
        mRecyclerView.setLayoutManager(new FullyGridLayoutManager(this, 2));
        mRecyclerView.addItemDecoration(new DividerGridItemDecoration(this));
        mRecyclerView.setAdapter(mPromotionStatisticsAdapter);

        // The first load runs after 500 ms, and onDestroy removes this callback if the activity
        // goes away first.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPromotionDetailResource.load(mPromotion.getId());
            }
        }, 500);
    }


    @OnClick(R.id.btn_edit)
    void editPromotion() {
        // The editor is started without a request code, so nothing comes back here when it closes.
        Intent intent = new Intent(this, TemplateWebViewActivity.class);
        intent.putExtra(TemplateWebViewActivity.EXTRA_PROMOTION, mPromotion);
        intent.putExtra(TemplateWebViewActivity.EXTRA_MODE, TemplateWebViewActivity.MODE_EDIT);
        startActivity(intent);
    }

    @OnClick(R.id.icon)
    void editImage() {
        // The menu has one option and the index is unused, so any selection starts a single-image
        // pick; the uploaded URL comes back in onImageUploadSuccess.
        DialogUtil.showOperateDialog(this, new String[]{"编辑图片"}, new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
                pickImage(true, MODE_SINGLE, 0, REQUEST_IMAGE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
        mPromotionDetailResource.detach();
    }

    private void EditPromotionPic(String pic_url) {
        // The progress dialog stays up until onEditPromotionPicResponse dismisses it, whether the
        // request succeeds or fails.
        DialogUtil.showProgressDialog(this, "修改中...");
        ApiRequest<Object> request = ApiRequests.newPromotionEditPicRequest(this, mPromotion.getId(), pic_url);
        // The new URL travels as request state because the response result is not read.
        PromotionPicEditState state = new PromotionPicEditState(pic_url);
        RequestFragment.startRequest(REQUEST_CODE_PROMOTION_PIC_EDIT, request, state, this);
    }


    private void setPromotionDetail(PromotionDetailData data) {
        // The content becomes visible on the first change, even when detail is null.
        mContent.setVisibility(View.VISIBLE);
        //修改主题内容
        if (data.getDetail() != null) {
            mTitleTextView.setText(data.getDetail().getTitle());
            mSubTitleTextView.setText(data.getDetail().getSubtitle());
            ImageLoadUtils.loadImage(mIcon, data.getDetail().getPic_url(), this);
        }
        //修改统计数据
        if (data.getStatistics() != null && data.getStatistics().size() > 0) {
            // A missing or empty statistics list leaves the rows shown earlier in place instead of
            // clearing the grid.
            mPromotionStatisticsAdapter.replace(data.getStatistics());
        }
    }

    @Override
    public void onLoadPromotionDetailData(int requestCode) {
        // The indicator shows only while the grid is empty, so a reload over cached statistics
        // does not cover them.
        if (mPromotionStatisticsAdapter.getItemCount() == 0) {
            ViewUtils.setBallRectangleViewVisibleOrGone(mLoadStateLayout, mBallRectangleView, true);
        }
    }

    @Override
    public void onLoadPromotionDetailComplete(int requestCode) {
        ViewUtils.setBallRectangleViewVisibleOrGone(mLoadStateLayout, mBallRectangleView, false);
    }

    @Override
    public void onLoadPromotionDetailChanged(int requestCode, PromotionDetailData newData) {
        setPromotionDetail(newData);
    }

    @Override
    public void onLoadPromotionDetailError(int requestCode, VolleyError error) {
        ToastUtils.show(ApiError.getErrorString(this, error), this);
    }

    @Override
    public void onImageUploadSuccess(List<String> urls, int actionCode) {
        //修改后的图片上传服务器成功之后回调用
        if (urls != null && !urls.isEmpty()) {
            // Only the first uploaded URL is used; a null list, an empty list or an empty URL
            // sends no request.
            String url = urls.get(0);
            if (!StringUtils.isEmpty(url)) {
                EditPromotionPic(url);
            }
        }
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean succeeded, Object result, VolleyError volleyError, Object requestState) {
        // Dispatch is by request code because requestState is cast to PromotionPicEditState only
        // for that code; any other code is ignored.
        switch (requestCode) {
            case REQUEST_CODE_PROMOTION_PIC_EDIT:
                onEditPromotionPicResponse(succeeded, result, volleyError, (PromotionPicEditState) requestState);
                break;

            default:
                break;
        }
    }

    private void onEditPromotionPicResponse(boolean succeeded, Object result, VolleyError volleyError, PromotionPicEditState requestState) {
        if (succeeded) {
            // mPromotion is updated before the event is posted, so subscribers receive the new
            // picture URL.
            mPromotion.setPic_url(requestState.pic_url);
            ImageLoadUtils.loadImage(mIcon, requestState.pic_url, this);
            mPromotion.setPic_url(requestState.pic_url);
            // The event carries the same Promotion instance that this screen holds.
            EventBus.getDefault().post(new PromotionUpdateEvent(mPromotion));
        } else {
            ToastUtils.show(ApiError.getErrorString(this, volleyError), this);
        }
        DialogUtil.dismissProgressDialog();
    }

    /**
     * Carries the uploaded URL from EditPromotionPic to the response handler.
     */
    private static class PromotionPicEditState {
        public String pic_url;

        public PromotionPicEditState(String pic_url) {
            this.pic_url = pic_url;
        }
    }
}
