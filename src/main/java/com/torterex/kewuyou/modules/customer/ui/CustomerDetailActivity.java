/*
 * Shows one customer and saves edits field by field. onCreate resolves the id, registers for tag
 * events and schedules the first load 500 ms later on a Handler. Every request goes through
 * RequestFragment and comes back to onVolleyResponse, which chooses the action by request code.
 * Edits from FieldEdit or the level picker return through onActivityResult, which sends the save
 * request with the new value as request state, so the screen shows that value only after the
 * server accepts it. mTags holds the shown tags and is the list SetTagActivity receives.
 */
package com.torterex.kewuyou.modules.customer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Keep;
import android.text.InputType;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.eventbus.CustomerTagUpdateEvent;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.modules.common.FieldEdit;
import com.torterex.kewuyou.modules.customer.bean.CustomerDetailData;
import com.torterex.kewuyou.modules.memberLevel.bean.Level;
import com.torterex.kewuyou.modules.memberLevel.ui.MemberLevelListActivity;
import com.torterex.kewuyou.modules.tag.bean.Tag;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.DialogUtil;
import com.torterex.kewuyou.utils.ImageLoadUtils;
import com.torterex.kewuyou.utils.StringUtils;
import com.torterex.kewuyou.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * One customer (EXTRA_CUSTOMER_ID, or the extra "id" of the route activity://customerDetail):
 * avatar, name, remark name and phone (edited through FieldEdit and CustomerOp), member level
 * (picked in MemberLevelListActivity, saved with customerUpdateVip), tags (SetTagActivity), stored
 * balance and spending; the balance row opens the customer's records.
 */
public class CustomerDetailActivity extends BaseActivity implements RequestFragment.Listener {
    /**
     * The extra keys start with the full class name, with nothing between the name and the suffix.
     */
    private static final String KEY_PREFIX = CustomerDetailActivity.class.getName();
    public static final String EXTRA_CUSTOMER_ID = KEY_PREFIX + "extra_customer_id";
    /**
     * The Level that MemberLevelListActivity returns when used as a picker.
     */
    public static final String EXTRA_LEVEL = KEY_PREFIX + "extra_level";

    /**
     * Codes 1 to 3 identify RequestFragment requests in onVolleyResponse; they are matched
     * separately from activity result codes.
     */
    private static final int REQUEST_CODE_CUSTOMER_DETAIL = 1;
    private static final int REQUEST_CODE_CUSTOMER_OP = 2;
    private static final int REQUEST_CODE_SET_LEVEL = 3;

    /**
     * An activity result code; it must differ from FieldEdit.REQUEST_EDIT, because both are case
     * labels of one switch in onActivityResult and duplicate labels do not compile.
     */
    private static final int REQUEST_CODE_SELECT_LEVEL = 10;

    /**
     * FieldEdit labels; they come back as the result key. "手机号" is also the key for which
     * FieldEditActivity refuses an empty value.
     */
    private static final String FIELD_REMARK_NAME = "备注名";
    private static final String FIELD_TEL = "手机号";

    @Bind(R.id.avatar)
    ImageView mAvatarImage;
    @Bind(R.id.name)
    TextView mNameTextView;
    @Bind(R.id.remark_name)
    TextView mRemarkNameTextView;
    @Bind(R.id.tel)
    TextView mTelTextView;
    @Bind(R.id.level)
    TextView mLevelTextView;
    @Bind(R.id.tags)
    TextView mTagsTextView;
    @Bind(R.id.wallet)
    TextView mWalletTextView;
    @Bind(R.id.consume_sum)
    TextView mConsumeSumTextView;
    @Bind(R.id.consume_times)
    TextView mConsumeTimesTextView;
    @Bind(R.id.create_time)
    TextView mCreateTimeTextView;

    private String mCustomerId;
    /**
     * Replaced, not changed in place, by setTags; it is the list handed to SetTagActivity.
     */
    private ArrayList<Tag> mTags = new ArrayList<>();
    /**
     * Created with the activity on the main thread, so the delayed load runs there too; onDestroy
     * drops anything still pending.
     */
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_detail);
        ButterKnife.bind(this);
        mCustomerId = getIntent().getStringExtra(EXTRA_CUSTOMER_ID);
        // Falls back to the extra "id" when StringUtils.isEmpty holds for the value under this
        // class's own key.
        if (StringUtils.isEmpty(mCustomerId)) {
            mCustomerId = getIntent().getStringExtra("id");
        }
        // SetTagActivity reports the saved tags with CustomerTagUpdateEvent.
        EventBus.getDefault().register(this);
        // 延时加载客户详情
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadCustomerDetail();
            }
        }, 500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending load, so it cannot run on a destroyed activity when the screen
        // closes within 500 ms.
        mHandler.removeCallbacksAndMessages(null);
        // Pairs with the register call in onCreate, so the closed activity stops receiving tag
        // events.
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    private void loadCustomerDetail() {
        DialogUtil.showProgressDialog(this, "加载中...");
        ApiRequest<CustomerDetailData> request = ApiRequests.newGetCustomerDetailRequest(this, mCustomerId);
        RequestFragment.startRequest(REQUEST_CODE_CUSTOMER_DETAIL, request, null, this);
    }

    private void setCustomerDetail(CustomerDetailData data) {
        CustomerDetailData.CustomerBean customer = data.getCustomer();
        // With no customer object the text views keep their previous content, but the tags are
        // still applied.
        if (customer != null) {
            ImageLoadUtils.loadImage(mAvatarImage, customer.getHead_pic_url(), this);
            mNameTextView.setText(customer.getName());
            mRemarkNameTextView.setText(customer.getRemark_name());
            mTelTextView.setText(customer.getTel());
            // When StringUtils.isEmpty holds for the level text, the 未设置 placeholder is shown
            // instead.
            mLevelTextView.setText(StringUtils.isEmpty(customer.getVip_info()) ? "未设置" : customer.getVip_info());
            mWalletTextView.setText("￥" + customer.getWallet());
            mConsumeSumTextView.setText("￥" + customer.getConsume_sum());
            mConsumeTimesTextView.setText(customer.getConsume_times());
            mCreateTimeTextView.setText(customer.getCreate_time());
            // The title prefers the remark name and falls back to the customer's own name.
            setTitle(StringUtils.isEmpty(customer.getRemark_name()) ? customer.getName() : customer.getRemark_name());
        }
        setTags(data.getTaglist());
    }

    private void setTags(List<Tag> tags) {
        // A null list leaves mTags empty, and the row then shows the placeholder.
        mTags = new ArrayList<>();
        if (tags != null) {
            mTags.addAll(tags);
        }
        // Tag names joined, e.g. "老客户、VIP".
        StringBuilder names = new StringBuilder();
        for (Tag tag : mTags) {
            if (names.length() > 0) {
                names.append("、");
            }
            names.append(tag.getTag_name());
        }
        mTagsTextView.setText(names.length() > 0 ? names.toString() : "未设置");
    }

    @OnClick(R.id.rl_remark_name)
    void editRemarkName() {
        // The current text is the editor's starting value; the result comes back to
        // onActivityResult under FieldEdit.REQUEST_EDIT.
        FieldEdit.of(FIELD_REMARK_NAME, mRemarkNameTextView.getText().toString()).start(this);
    }

    @OnClick(R.id.rl_tel)
    void editTel() {
        FieldEdit.Options options = new FieldEdit.Options();
        options.setInputType(InputType.TYPE_CLASS_PHONE);
        options.setMaxLength(11);
        FieldEdit.of(FIELD_TEL, mTelTextView.getText().toString())
                .withOptions(options)
                .start(this);
    }

    @OnClick(R.id.rl_level)
    void selectLevel() {
        Intent intent = new Intent(this, MemberLevelListActivity.class);
        // EXTRA_PAGE_FROM tells the list to act as a picker; the chosen Level returns under
        // EXTRA_LEVEL.
        intent.putExtra(MemberLevelListActivity.EXTRA_PAGE_FROM, MemberLevelListActivity.PAGE_FROM_CUSTOMER_DETAIL);
        startActivityForResult(intent, REQUEST_CODE_SELECT_LEVEL);
    }

    @OnClick(R.id.rl_tags)
    void setTag() {
        Intent intent = new Intent(this, SetTagActivity.class);
        intent.putExtra(SetTagActivity.EXTRA_CUSTOMER_ID, mCustomerId);
        intent.putParcelableArrayListExtra(SetTagActivity.EXTRA_TAGS, mTags);
        // Started without a result code; the saved tags arrive as a CustomerTagUpdateEvent
        // instead.
        startActivity(intent);
    }

    @OnClick(R.id.rl_consume_record)
    void consumeRecord() {
        Intent intent = new Intent(this, CusConsumeRecordActivity.class);
        intent.putExtra(CusConsumeRecordActivity.EXTRA_CUSTOMER_ID, mCustomerId);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled screens and results without data are ignored for every request code.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case FieldEdit.REQUEST_EDIT:
                String key = data.getStringExtra(FieldEdit.EXTRA_RESULT_KEY);
                String value = data.getStringExtra(FieldEdit.EXTRA_RESULT_VALUE);
                if (FIELD_REMARK_NAME.equals(key)) {
                    // The remark name goes in the third parameter and the phone in the second, so
                    // each edit sends only its own field.
                    updateCustomer(key, null, value);
                } else if (FIELD_TEL.equals(key)) {
                    updateCustomer(key, value, null);
                }
                break;
            case REQUEST_CODE_SELECT_LEVEL:
                Level level = data.getParcelableExtra(EXTRA_LEVEL);
                if (level != null) {
                    DialogUtil.showProgressDialog(this, "保存中...");
                    ApiRequest<Object> request = ApiRequests.newSetCustomerLevelRequest(this, mCustomerId, level.getId());
                    // The chosen Level travels as request state, so the level text changes only
                    // after the save succeeds.
                    RequestFragment.startRequest(REQUEST_CODE_SET_LEVEL, request, level, this);
                }
                break;
        }
    }

    /**
     * CustomerOp with op "edit" and the one field that changed (the other is null, so not sent).
     */
    private void updateCustomer(String field, String tel, String remarkName) {
        DialogUtil.showProgressDialog(this, "保存中...");
        ApiRequest<Object> request = ApiRequests.newCustomerOpRequest(this, "edit", mCustomerId, tel, remarkName);
        // The state value is whichever of the two is non-null; for example, a remark name edit to
        // "VIP-A" gives the state (备注名, "VIP-A").
        RequestFragment.startRequest(REQUEST_CODE_CUSTOMER_OP, request,
                new CustomerOpState(field, tel != null ? tel : remarkName), this);
    }

    @Keep
    public void onEventMainThread(CustomerTagUpdateEvent event) {
        setTags(event.tags);
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean successful, Object result, VolleyError error, Object requestState) {
        // Closes the dialog for every request code; a failure of any request then only shows the
        // error text.
        DialogUtil.dismissProgressDialog();
        if (!successful) {
            ToastUtils.show(ApiError.getErrorString(this, error), this);
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_CUSTOMER_DETAIL:
                // A successful reply with a null body leaves the screen as it is.
                if (result != null) {
                    setCustomerDetail((CustomerDetailData) result);
                }
                break;
            case REQUEST_CODE_CUSTOMER_OP:
                CustomerOpState state = (CustomerOpState) requestState;
                if (FIELD_REMARK_NAME.equals(state.field)) {
                    mRemarkNameTextView.setText(state.value);
                } else {
                    mTelTextView.setText(state.value);
                }
                break;
            case REQUEST_CODE_SET_LEVEL:
                // Relies on the Level that was passed as state when the save was sent.
                mLevelTextView.setText(((Level) requestState).getVip_name());
                break;
        }
    }

    /**
     * The field a CustomerOp request changes and its new value.
     */
    private static class CustomerOpState {
        /**
         * Set once when the request starts and read back when its reply arrives.
         */
        public String field;
        public String value;

        public CustomerOpState(String field, String value) {
            this.field = field;
            this.value = value;
        }
    }
}
