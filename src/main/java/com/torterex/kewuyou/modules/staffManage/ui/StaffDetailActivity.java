/*
 * Shows one staff member passed in as a Parcelable extra, and lets the user edit the name,
 * password or remark through FieldEdit, change the identity through StaffIdentityActivity, or
 * delete the member. Every change goes through staffOp, which shows a progress dialog and sends a
 * request under REQUEST_CODE_STAFF_OP. A StaffOpState object carries the operation and what
 * changed. onStaffOpResponse dismisses the dialog and, on success, applies that state to the views
 * and to the shared staff object, then posts an update or delete event.
 */
package com.torterex.kewuyou.modules.staffManage.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.eventbus.StaffDeleteEvent;
import com.torterex.kewuyou.eventbus.StaffUpdateEvent;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.modules.common.FieldEdit;
import com.torterex.kewuyou.modules.staffManage.bean.Staff;
import com.torterex.kewuyou.modules.staffManage.bean.StaffIdentityData;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.DialogUtil;
import com.torterex.kewuyou.utils.ToastUtils;

import de.greenrobot.event.EventBus;

public class StaffDetailActivity extends BaseActivity implements RequestFragment.Listener {

    @Bind(R.id.name)
    TextView nameTextView;
    @Bind(R.id.tel)
    TextView telTextView;
    @Bind(R.id.password)
    TextView passwordTextView;
    @Bind(R.id.identity)
    TextView identityTextView;
    @Bind(R.id.remark)
    TextView remarkTextView;
    @Bind(R.id.btn_delete)
    Button mDeleteButton;

    /**
     * Prefixing the extra key with the class name keeps it distinct from extras used by other
     * screens.
     */
    private static final String KEY_PREFIX = StaffDetailActivity.class.getName();
    public static final String EXTRA_STAFF = KEY_PREFIX + "extra_staff";
    /**
     * Code 1 is matched in onActivityResult alongside FieldEdit.REQUEST_EDIT. Code 0 is matched in
     * onVolleyResponse.
     */
    private static final int LAUNCH_STAFF_IDENTITY_REQUEST_CODE = 1;
    private static final int REQUEST_CODE_STAFF_OP = 0;

    private Staff staff;
    private StaffIdentityData.ListBean mSelectedIdentity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_detail);
        ButterKnife.bind(this);
        staff = getIntent().getParcelableExtra(EXTRA_STAFF);
        if (staff != null) {
            nameTextView.setText(staff.getName());
            telTextView.setText(staff.getTel());
            // A fixed mask is shown instead of the stored password.
            passwordTextView.setText("******");
            remarkTextView.setText(staff.getRemark());
            // setSelectedIdentity accepts a null auth and then leaves the identity view unchanged.
            setSelectedIdentity(staff.getAuth());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.rl_name)
    void nameClick() {
        // The label string passed as the key comes back as EXTRA_RESULT_KEY. That key selects the
        // request argument in onActivityResult and the view to refresh in staffUpdateSuccess.
        FieldEdit.of("姓名", nameTextView.getText().toString()).start(this);
    }

    @OnClick(R.id.rl_password)
    void passwordClick() {
        // The password editor always opens empty.
        FieldEdit.of("密码", "").start(this);
    }

    @OnClick(R.id.rl_identity)
    void identityClick() {
        startActivityForResult(StaffIdentityActivity.newInstance(this), LAUNCH_STAFF_IDENTITY_REQUEST_CODE);
    }

    @OnClick(R.id.rl_remark)
    void markClick() {
        FieldEdit.of("备注", remarkTextView.getText().toString()).start(this);
    }

    @OnClick(R.id.btn_delete)
    void deleteClick() {
        // A delete sends only the op and the staff id. The state carries just the op, so key and
        // value stay null.
        staffOp("delete", null, null, null, null, new StaffOpState("delete"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Every update also sends the current identity's id. If reading it throws, for example
            // with no identity set, auth_id stays null and the trace is printed.
            String auth_id = null;
            try {
                auth_id = mSelectedIdentity.getId();
            } catch (Exception e) {
                e.printStackTrace();
            }
            switch (requestCode) {
                case FieldEdit.REQUEST_EDIT:
                    String key = data.getStringExtra(FieldEdit.EXTRA_RESULT_KEY);
                    String value = data.getStringExtra(FieldEdit.EXTRA_RESULT_VALUE);

                    String name = null, pwd = null, remark = null;
                    // Only the edited field gets a value, so the update request carries one
                    // changed field plus auth_id. A key outside the three cases still sends an
                    // update with all three null.
                    switch (key) {
                        case "姓名":
                            name = value;
                            break;
                        case "密码":
                            pwd = value;
                            break;
                        case "备注":
                            remark = value;
                            break;
                    }
                    // The key and value ride in the request state, so the success handler knows
                    // which view and staff property to update.
                    staffOp("update", name, pwd, auth_id, remark, new StaffOpState(key, value, "update"));
                    break;
                case LAUNCH_STAFF_IDENTITY_REQUEST_CODE:
                    // The new pick travels in the request state. The stored identity, view and
                    // staff change only on success.
                    StaffIdentityData.ListBean picked = StaffIdentityActivity.listBean4Result(data);
                    // A null pick leaves auth_id at the current identity's id.
                    if (picked != null) {
                        auth_id = picked.getId();
                    }
                    // This key is used only here and matches the identity case in
                    // staffUpdateSuccess.
                    StaffOpState identityState = new StaffOpState("身份", null, "update");
                    identityState.identity = picked;
                    staffOp("update", null, null, auth_id, null, identityState);
                    break;
            }
        }
    }

    public void setSelectedIdentity(StaffIdentityData.ListBean selectedIdentity) {
        mSelectedIdentity = selectedIdentity;
        if (mSelectedIdentity != null) {
            identityTextView.setText(mSelectedIdentity.getName());
        }
    }

    private void staffOp(String op, String name, String pwd, String auth_id, String remark, StaffOpState state) {
        DialogUtil.showProgressDialog(this, "加载中...");
        // All operations share one request code. The state object is what tells them apart in the
        // response.
        ApiRequest<Object> request = ApiRequests.newStaffOpRequest(this, op, staff.getId(), name, pwd, auth_id, remark);
        RequestFragment.startRequest(REQUEST_CODE_STAFF_OP, request, state, this);
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean successful, Object result, VolleyError error, Object requestState) {
        switch (requestCode) {
            case REQUEST_CODE_STAFF_OP:
                onStaffOpResponse(successful, result, error, (StaffOpState) requestState);
                break;
        }
    }

    private void onStaffOpResponse(boolean successful, Object result, VolleyError error, StaffOpState state) {
        // The dialog is dismissed on both success and failure.
        DialogUtil.dismissProgressDialog();
        if (successful) {
            switch (state.op) {
                case "update":
                    staffUpdateSuccess(state);
                    break;
                case "delete":
                    staffDeleteSuccess();
                    break;
            }
        } else {
            ToastUtils.show(ApiError.getErrorString(this, error), this);
        }
    }

    private void staffDeleteSuccess() {
        EventBus.getDefault().post(new StaffDeleteEvent(staff));
        finish();
    }

    private void staffUpdateSuccess(StaffOpState state) {
        // A key matching none of the cases changes nothing, but the success toast and update event
        // below still follow.
        switch (state.key) {
            case "姓名":
                nameTextView.setText(state.value);
                staff.setName(state.value);
                break;
            case "密码":
                // The password view shows the new value and replaces the mask. The staff object is
                // not changed for a password.
                passwordTextView.setText(state.value);
                break;
            case "备注":
                remarkTextView.setText(state.value);
                staff.setRemark(state.value);
                break;
            case "身份":
                mSelectedIdentity = state.identity;
                identityTextView.setText(mSelectedIdentity.getName());
                staff.setAuth(mSelectedIdentity);
                break;
        }
        ToastUtils.show("修改成功", this);
        // Posts the updated staff object. For the name, remark and identity cases, it has already
        // been changed above.
        EventBus.getDefault().post(new StaffUpdateEvent(staff));
    }

    /**
     * Carries an operation's details from staffOp to the response. The op field picks update or
     * delete. For edits, key and value hold the label and new text. identity is set only for
     * identity changes.
     */
    private static class StaffOpState {
        public StaffOpState(String key, String value, String op) {
            this.key = key;
            this.value = value;
            this.op = op;
        }

        public StaffOpState(String op) {
            this.op = op;
        }

        String key, value, op;
        StaffIdentityData.ListBean identity;
    }
}
