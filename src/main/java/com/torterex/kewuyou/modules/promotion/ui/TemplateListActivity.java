/*
 * Lists promotion templates from a TemplateListResource, following the same lifecycle as the
 * promotion list. onCreate binds the views, attaches the resource, seeds the adapter from the
 * resource and schedules a delayed load; onDestroy reverses each step. Resource callbacks show or
 * hide the loading indicator and replace the rows; there is no empty view here. Tapping a row or
 * its use action turns the template into a new Promotion and opens TemplateWebViewActivity with
 * it. The preview action opens the template's preview URL in a web view.
 */
package com.torterex.kewuyou.modules.promotion.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.modules.common.WebViewActivity;
import com.torterex.kewuyou.modules.promotion.adapter.TemplateListAdapter;
import com.torterex.kewuyou.modules.promotion.bean.Promotion;
import com.torterex.kewuyou.modules.promotion.bean.Template;
import com.torterex.kewuyou.modules.promotion.bean.TemplateListData;
import com.torterex.kewuyou.modules.promotion.cache.TemplateListResource;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.utils.ToastUtils;
import com.torterex.kewuyou.utils.ViewUtils;
import com.torterex.kewuyou.widget.ClickableSimpleAdapter;
import com.torterex.kewuyou.widget.TopBottomSpaceItemDecoration;
import com.torterex.kewuyou.widget.ballslogan.BallRectangleView;

public class TemplateListActivity extends BaseActivity
        implements TemplateListResource.Listener, TemplateListAdapter.Listener {

    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @Bind(R.id.load_state_layout)
    RelativeLayout mLoadStateLayout;

    @Bind(R.id.ballRectangleView)
    BallRectangleView mBallRectangleView;

    /**
     * Attached in onCreate and detached in onDestroy; the activity receives its Listener
     * callbacks.
     */
    private TemplateListResource mTemplateListResource;
    private TemplateListAdapter mTemplateListAdapter;
    /**
     * Holds only the delayed first load; it is cleared in onDestroy.
     */
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template_list);
        ButterKnife.bind(this);

        // get() seeds the adapter with the templates the resource already holds, before the
        // delayed load runs.
        mTemplateListResource = TemplateListResource.attachTo(this);
        mTemplateListAdapter = new TemplateListAdapter(mTemplateListResource.get(),
                new ClickableSimpleAdapter.OnItemClickListener<Template, TemplateListAdapter.ViewHolder>() {
                    @Override
                    public void onItemClick(RecyclerView parent, Template item, TemplateListAdapter.ViewHolder holder) {
                        openTemplateWebViewActivity(item);
                    }
                },
                this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new TopBottomSpaceItemDecoration(12));
        mRecyclerView.setAdapter(mTemplateListAdapter);

        // The first load waits 500 ms. The callback is removed in onDestroy, so it cannot run
        // after detach.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mTemplateListResource.load();
            }
        }, 500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending load if the activity is destroyed within 500 ms, before the resource
        // is detached.
        mHandler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
        mTemplateListResource.detach();
    }

    @Override
    public void onLoadTemplateListData(int requestCode) {
        // only display the progress bar when body was not shown.
        if (mTemplateListAdapter.getItemCount() == 0) {
            ViewUtils.setBallRectangleViewVisibleOrGone(mLoadStateLayout, mBallRectangleView, true);
        }
    }

    @Override
    public void onLoadTemplateListComplete(int requestCode) {
        // must hide load_state_layout, it is only visible when body is empty.
        ViewUtils.setBallRectangleViewVisibleOrGone(mLoadStateLayout, mBallRectangleView, false);
    }

    /**
     * A null payload or null list keeps the current rows; otherwise the whole list is replaced.
     */
    @Override
    public void onLoadTemplateListChanged(int requestCode, TemplateListData newData) {
        if (newData == null || newData.getList() == null) return;
        mTemplateListAdapter.replace(newData.getList());
    }

    /**
     * A load error only toasts; existing rows stay.
     */
    @Override
    public void onLoadTemplateListError(int requestCode, VolleyError error) {
        ToastUtils.show(ApiError.getErrorString(this, error), this);
    }

    /**
     * Does the same as tapping the row.
     */
    @Override
    public void use(Template template) {
        openTemplateWebViewActivity(template);
    }

    /**
     * Opens the template's preview URL, not its edit URL, in the in-app web view.
     */
    @Override
    public void preview(Template template) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra(WebViewActivity.EXTRA_URL, template.getPreview_url());
        startActivity(intent);
    }

    /**
     * Builds a new Promotion from the template's title, subtitle, picture URL, edit URL and id,
     * and passes it as the extra TemplateWebViewActivity reads. The edit URL is used here, so the
     * web view opens the editable page rather than the preview.
     */
    private void openTemplateWebViewActivity(Template template) {
        Intent intent = new Intent(this, TemplateWebViewActivity.class);
        Promotion promotion = new Promotion(template.getTitle(), template.getSubtitle(), template.getPic_url(), template.getTemplate_edit_url(),
                template.getId());
        intent.putExtra(TemplateWebViewActivity.EXTRA_PROMOTION, promotion);
        startActivity(intent);
    }
}
