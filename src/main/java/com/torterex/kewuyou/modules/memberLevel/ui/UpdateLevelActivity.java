/*
 * Shows one member level passed in the starting intent and lets the user edit its name or
 * discount, one field at a time. Tapping a row opens FieldEdit, and its result is written into
 * mCopyLevel and sent to the server at once as an edit request. On success the copy becomes
 * mLevel, a fresh copy is made, the view is refreshed and the update is posted on the EventBus. On
 * failure the copy is rebuilt from mLevel, so the rejected edit is discarded.
 */
package com.torterex.kewuyou.modules.memberLevel.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.text.InputType;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.eventbus.MemberLevelUpdateEvent;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.modules.common.FieldEdit;
import com.torterex.kewuyou.modules.memberLevel.bean.Level;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.DialogUtil;
import com.torterex.kewuyou.utils.ToastUtils;

import de.greenrobot.event.EventBus;

public class UpdateLevelActivity extends BaseActivity implements RequestFragment.Listener {
    private static final String KEY_PREFIX = UpdateLevelActivity.class.getName();
    public static final String EXTRA_LEVEL = KEY_PREFIX + "extra_level";

    private static final int REQUEST_CODE_EDIT_LEVEL = 1;
    @Bind(R.id.name) TextView nameTextView;
    @Bind(R.id.discount) TextView discountTextView;

    /**
     * mLevel is what the screen shows and what the server last accepted. mCopyLevel is a separate
     * object that takes pending edits, so a failed request can be undone by copying mLevel again.
     */
    private Level mLevel;
    private Level mCopyLevel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_level);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        mLevel = intent.getParcelableExtra(EXTRA_LEVEL);
        // Working on a copy means edits never touch mLevel until a save succeeds.
        mCopyLevel = copyOf(mLevel);
        setLevel(mLevel);
    }

    /**
     * Deep-copies a Level by writing it into a Parcel and reading it back through its CREATOR. The
     * position must be reset to 0 before reading, because writing leaves it at the end. The parcel
     * is recycled in finally, so it goes back to the pool even if reading throws.
     */
    private static Level copyOf(Level level) {
        Parcel parcel = Parcel.obtain();
        try {
            level.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Level.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    private void setLevel(Level level) {
        nameTextView.setText(level.getVip_name());
        discountTextView.setText(level.getVip_discount());
    }

    @OnClick(R.id.rl_name) void name() {
        // The same literal appears as a case in onActivityResult, where the returned key picks
        // which field of mCopyLevel to set.
        FieldEdit.of("等级名称", nameTextView.getText().toString()).start(this);
    }

    @OnClick(R.id.rl_discount) void discount() {
        FieldEdit.Options options = new FieldEdit.Options();
        // This gives a number keyboard that allows a decimal point, so a value such as 8.5 can be
        // typed; the result is still stored as a String.
        options.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        FieldEdit.of("折扣", discountTextView.getText().toString())
                .withOptions(options)
                .start(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit, meaning any result other than OK, changes nothing and sends no
        // request.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // result of FieldEdit
                case FieldEdit.REQUEST_EDIT:
                    String value = data.getStringExtra(FieldEdit.EXTRA_RESULT_VALUE);
                    String key = data.getStringExtra(FieldEdit.EXTRA_RESULT_KEY);
                    // A key that matches neither case leaves mCopyLevel as it was, yet editLevel
                    // still runs and resubmits the current values.
                    switch (key) {
                        case "等级名称":
                            mCopyLevel.setVip_name(value);
                            break;
                        case "折扣":
                            mCopyLevel.setVip_discount(value);
                            break;
                    }
                    editLevel();
                    break;

            }
        }
    }

    private void editLevel() {
        DialogUtil.showProgressDialog(this, "处理中...");
        // All three values of mCopyLevel are sent, so editing one field also resends the other
        // field unchanged.
        ApiRequest<Object> request = ApiRequests.newEditLevelRequest(this,
                mCopyLevel.getId(),
                mCopyLevel.getVip_name(),
                mCopyLevel.getVip_discount());
        RequestFragment.startRequest(REQUEST_CODE_EDIT_LEVEL, request, null, this);
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean successful, Object result, VolleyError error, Object requestState) {
        switch (requestCode) {
            case REQUEST_CODE_EDIT_LEVEL:
                onEditLevelResponse(successful, result, error);
                break;
        }
    }

    private void onEditLevelResponse(boolean successful, Object result, VolleyError error) {
        if (successful) {
            // The edited copy becomes the saved level, and a new copy is made so that later edits
            // do not alter the object just posted in the event.
            mLevel =mCopyLevel;
            mCopyLevel = copyOf(mLevel);
            setLevel(mLevel);
            EventBus.getDefault().post(new MemberLevelUpdateEvent(mLevel));
        } else {
            ToastUtils.show(ApiError.getErrorString(this, error), this);
            // Rebuilding the copy discards the failed edit; the screen still shows mLevel, which
            // never changed.
            mCopyLevel = copyOf(mLevel);
        }
        DialogUtil.dismissProgressDialog();
    }
}
