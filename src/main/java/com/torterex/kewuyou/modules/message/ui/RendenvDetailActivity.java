/*
 * Shows the details of one red envelope passed in the starting intent: title, content, price and
 * picture, plus an info row that opens the account screen. onCreate binds the views, reads the
 * Parcelable extra, sets up the toolbar and the views, and then registers the activity with
 * ActivityManager. onDestroy unbinds the views and passes the activity to
 * ActivityManager.finishActivity.
 */
package com.torterex.kewuyou.modules.message.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.modules.message.bean.UnpackRendenvResult;
import com.torterex.kewuyou.modules.withdraw.ui.MyAccountActivity;
import com.torterex.kewuyou.utils.ActivityManager;
import com.torterex.kewuyou.utils.ImageLoadUtils;

public class RendenvDetailActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.avatar)
    ImageView avatar;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.content)
    TextView content;
    @Bind(R.id.price)
    TextView price;
    @Bind(R.id.info)
    TextView info;

    private UnpackRendenvResult.RedenvelopBean mRedenvelop;

    private static final String KEY_PREFIX = RendenvDetailActivity.class.getName();
    /**
     * Intent extra key for the RedenvelopBean to show, prefixed with the class name.
     */
    public static final String EXTRA_RENDENV = KEY_PREFIX + "extra_rendenv";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rendenv_detail);
        ButterKnife.bind(this);
        // Read before initView, which uses it without a null check, so the extra must be present.
        mRedenvelop = getIntent().getParcelableExtra(EXTRA_RENDENV);
        initToolbar();
        initView();

        ActivityManager.getAppManager().addActivity(this);
    }

    private void initView() {
        title.setText(mRedenvelop.getTitle());
        content.setText(mRedenvelop.getContent());
        price.setText(mRedenvelop.getPrice());
        ImageLoadUtils.loadImage(
                avatar,
                mRedenvelop.getPic_url(),
                RendenvDetailActivity.this);

        // The info row, which leads to MyAccountActivity, is hidden only for op "tocustomer". For
        // any other op, including null, it stays visible and clickable.
        if("tocustomer".equals(mRedenvelop.getOp())){ //给客户发的红包
            info.setVisibility(View.GONE);
        }else{
            info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(RendenvDetailActivity.this, MyAccountActivity.class);
                    startActivity(intent);
                }
            });
        }


    }

    /**
     * Title and style are set before setSupportActionBar, and the back icon after it.
     */
    private void initToolbar() {
        toolbar.setTitle("红包详情");
        toolbar.setTitleTextAppearance(this,R.style.MyActionBarTitleText);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_back_arrow);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        ActivityManager.getAppManager().finishActivity(this);
    }
}
