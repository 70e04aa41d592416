/*
 * onCreate picks the starting type from the intent and checks its radio button. It sets up the
 * list over mData, registers on the EventBus and runs the first load. Each load sends the current
 * type as the request state, and onVolleyResponse only accepts a reply whose state still equals
 * mType. That reply rebuilds mData and the check-fail banner. mType, mData and mCheckFail are
 * shared by the radio listener, the row clicks, the banner click and the reply handler.
 */
package com.torterex.kewuyou.modules.Authorization.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.eventbus.AuthListRefreshEvent;
import com.torterex.kewuyou.modules.Authorization.adapter.AuthListAdapter;
import com.torterex.kewuyou.modules.Authorization.bean.AuthListBean;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 进件列表（路由 activity://KwyAuthList，可带 ?type=微信|支付宝|拉卡拉，默认微信）。
 * 按类型加载 KwyAuthList：可修改的进件打开 AuthFirstActivity 重新编辑，其余打开只读的
 * AuthFourthActivity（isDetail）；has_add 为 "true" 时末尾有一行"添加"，打开空白的 AuthFirstActivity。
 * 提交成功后 AuthFourthActivity 发出 AuthListRefreshEvent，本页重新加载。
 */
public class AuthorizationActivity extends BaseActivity implements RequestFragment.Listener {

    /**
     * Intent extra naming the type; any value other than the Alipay or Lakala string leaves the
     * WeChat default.
     */
    public static final String EXTRA_TYPE = "type";
    public static final String TYPE_WECHAT = "微信";
    public static final String TYPE_ALIPAY = "支付宝";
    public static final String TYPE_LAKALA = "拉卡拉";

    /**
     * The only request this screen makes; onVolleyResponse ignores other codes.
     */
    private static final int REQUEST_CODE_AUTH_LIST = 0;

    @Bind(R.id.rg_type)
    RadioGroup mTypeGroup;
    @Bind(R.id.tv_check_fail)
    TextView mCheckFailTextView;
    @Bind(R.id.listView)
    ListView mListView;
    @Bind(R.id.empty_view)
    View mEmptyView;

    /**
     * The selected type. It is sent with every request, passed on to the opened screens, and
     * compared with each reply's state.
     */
    private String mType = TYPE_WECHAT;
    /**
     * Holds ListBean rows followed by at most one plain Object for the add row. The adapter shares
     * this list, so it is changed in place and then notifyDataSetChanged is called.
     */
    private final ArrayList<Object> mData = new ArrayList<>();
    private AuthListAdapter mAdapter;
    /**
     * Failed submission from the last successful reply. The banner click reads it, and null keeps
     * the banner hidden.
     */
    private AuthListBean.CheckFailBean mCheckFail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authorization);
        ButterKnife.bind(this);

        String type = getIntent().getStringExtra(EXTRA_TYPE);
        if (TYPE_ALIPAY.equals(type) || TYPE_LAKALA.equals(type)) {
            mType = type;
        }
        // The button is checked before the listener is attached, so this initial check does not
        // load; onCreate loads once at its end.
        mTypeGroup.check(TYPE_ALIPAY.equals(mType) ? R.id.rb_alipay : TYPE_LAKALA.equals(mType) ? R.id.rb_lakala : R.id.rb_wechat);
        // Every change of the checked button switches mType and reloads the list for it.
        mTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_alipay) {
                    mType = TYPE_ALIPAY;
                } else if (checkedId == R.id.rb_lakala) {
                    mType = TYPE_LAKALA;
                } else {
                    mType = TYPE_WECHAT;
                }
                load();
            }
        });

        mAdapter = new AuthListAdapter(mData, this);
        mListView.setAdapter(mAdapter);
        // Shown whenever mData is empty, e.g. a reply with no list whose has_add is not "true".
        mListView.setEmptyView(mEmptyView);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mData directly, so row order must match mData.
                Object item = mData.get(position);
                if (item instanceof AuthListBean.ListBean) {
                    AuthListBean.ListBean auth = (AuthListBean.ListBean) item;
                    // Only has_edit "1" opens the editable form; any other value, null included,
                    // opens the read-only detail.
                    if ("1".equals(auth.has_edit)) {
                        openAuthFirst(auth.id);
                    } else {
                        openAuthDetail(auth.id);
                    }
                } else {
                    // The add row, whether the list was empty or not, opens a blank form for the
                    // current type.
                    openAuthFirst(null);
                }
            }
        });

        // Registered before the first load and unregistered in onDestroy, so refresh events reach
        // only a live screen.
        EventBus.getDefault().register(this);
        load();
    }

    private void load() {
        ApiRequest<AuthListBean> request = ApiRequests.getAuthListRequest(this, mType);
        // The type goes along as requestState. Example: the user picks 支付宝 and then 拉卡拉; when the
        // 支付宝 reply arrives, mType is 拉卡拉, so that reply is dropped.
        RequestFragment.startRequest(REQUEST_CODE_AUTH_LIST, request, mType, this);
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean successful, Object result, VolleyError error, Object requestState) {
        switch (requestCode) {
            case REQUEST_CODE_AUTH_LIST:
                // A reply for a type that is no longer selected is dropped.
                if (mType.equals(requestState)) {
                    onAuthListResponse(successful, (AuthListBean) result, error);
                }
                break;
        }
    }

    /**
     * A successful reply replaces all rows. A failed one keeps the old rows and only shows a
     * toast.
     */
    private void onAuthListResponse(boolean successful, AuthListBean result, VolleyError error) {
        if (successful) {
            mData.clear();
            // A null list leaves at most the add row.
            if (result.list != null) {
                mData.addAll(result.list);
            }
            if ("true".equals(result.has_add)) {
                // Any object other than a ListBean becomes the "add" row.
                mData.add(new Object());
            }
            mAdapter.notifyDataSetChanged();

            // The banner follows every successful reply: it is shown only when check_fail has a
            // non-empty title, and hidden otherwise.
            mCheckFail = result.check_fail;
            if (mCheckFail != null && !TextUtils.isEmpty(mCheckFail.title)) {
                mCheckFailTextView.setText(mCheckFail.title);
                mCheckFailTextView.setVisibility(View.VISIBLE);
            } else {
                mCheckFailTextView.setVisibility(View.GONE);
            }
        } else {
            ToastUtils.show(ApiError.getErrorString(this, error), this);
        }
    }

    /**
     * 审核失败提示：打开该进件重新编辑
     */
    @OnClick(R.id.tv_check_fail)
    void editFailedAuth() {
        // Without an id the banner tap does nothing.
        if (mCheckFail != null && !TextUtils.isEmpty(mCheckFail.id)) {
            openAuthFirst(mCheckFail.id);
        }
    }

    /**
     * @param id 进件id，null 表示新增
     */
    private void openAuthFirst(String id) {
        Intent intent = new Intent(this, AuthFirstActivity.class);
        intent.putExtra("type", mType);
        if (id != null) {
            intent.putExtra("id", id);
        }
        startActivity(intent);
    }

    private void openAuthDetail(String id) {
        Intent intent = new Intent(this, AuthFourthActivity.class);
        intent.putExtra("type", mType);
        intent.putExtra("id", id);
        // isDetail opens AuthFourthActivity read-only, instead of as a step of the edit flow.
        intent.putExtra("isDetail", true);
        startActivity(intent);
    }

    @Keep
    public void onEventMainThread(AuthListRefreshEvent event) {
        load();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the view fields after the bus can no longer deliver a refresh.
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }
}
