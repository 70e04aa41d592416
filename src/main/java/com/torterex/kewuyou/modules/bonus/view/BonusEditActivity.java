/*
 * Lets the user fill in the parameters of one bonus rule and submit it. onCreate binds the views
 * and reads the rule passed in the intent, which supplies the title text and decides which
 * parameter fields appear. The commit menu item sends an add-rule request through RequestFragment
 * with this activity as listener. onVolleyResponse then either broadcasts a reload event and
 * returns to BonusActivity, or shows the error.
 */
package com.torterex.kewuyou.modules.bonus.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.eventbus.AddBonusSuccessdEvent;
import com.torterex.kewuyou.modules.bonus.bean.BaseBean;
import com.torterex.kewuyou.modules.bonus.bean.BonusRuleList;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.network.Request;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.ToastUtils;

import de.greenrobot.event.EventBus;

public class BonusEditActivity extends BaseActivity implements RequestFragment.Listener {
    /**
     * Intent extra key under which callers put a serializable BonusRuleList.ListBean; setinfo
     * reads it.
     */
    public static final String RULEDATA = "rule";
    /**
     * Tags the add-rule request so onVolleyResponse can tell its reply apart; successful replies
     * with any other code are ignored.
     */
    private static final int REQUEST_CODE_BONUS_ADD_RULE = 1;

    @Bind(R.id.et_param1)
    EditText etParam1;
    @Bind(R.id.et_param2)
    EditText etParam2;
    @Bind(R.id.tv_bonus_rule_name)
    TextView tvBonusRuleName;

    /**
     * Holds the rule read from the intent, or null if the extra is missing, in which case the
     * request is sent with a null rule code.
     */
    BonusRuleList.ListBean ruleData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bonus_edit);
        ButterKnife.bind(this);
        setinfo();
    }

    private void setinfo() {
        ruleData = (BonusRuleList.ListBean) getIntent().getSerializableExtra(RULEDATA);
        if (ruleData != null) {
            if (!TextUtils.isEmpty(ruleData.remark)) {
                tvBonusRuleName.setText(ruleData.remark);
            }
            // Each parameter field is made visible only when the rule supplies a hint for it; a
            // field without a tip keeps the visibility set in the layout.
            if (!TextUtils.isEmpty(ruleData.param1_tip)) {
                etParam1.setHint(ruleData.param1_tip);
                etParam1.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(ruleData.param2_tip)) {
                etParam2.setHint(ruleData.param2_tip);
                etParam2.setVisibility(View.VISIBLE);
            }

        }
        // Runs even without rule data, so the first field takes focus and the soft keyboard opens
        // with the screen.
        etParam1.setFocusable(true);
        etParam1.setFocusableInTouchMode(true);
        etParam1.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean successful, Object result, VolleyError error, Object requestState) {
        if (successful) {
            switch (requestCode) {
                case REQUEST_CODE_BONUS_ADD_RULE:
                    EventBus.getDefault().post(new AddBonusSuccessdEvent("reload"));
                    // The result is cast to BaseBean, so the add-rule request must deliver that
                    // type; its errmsg is shown as the confirmation text.
                    ToastUtils.show(((BaseBean) result).errmsg, this);
                    Intent intent = new Intent(this,BonusActivity.class);
                    // CLEAR_TOP brings an existing BonusActivity to the front and finishes the
                    // activities above it, this screen included.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    break;

            }
        } else {
            ToastUtils.show(ApiError.getErrorString(this, error), this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_bonus_rule_commit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_bonus_rule_commit:
                // Both texts are sent as typed, so a hidden field contributes an empty string.
                Request request = ApiRequests.addBonusRule(
                        this,
                        ruleData == null ? null : ruleData.rule_code,
                        etParam1.getText().toString(),
                        etParam2.getText().toString());
                RequestFragment.startRequest(REQUEST_CODE_BONUS_ADD_RULE, request, null, this);
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
