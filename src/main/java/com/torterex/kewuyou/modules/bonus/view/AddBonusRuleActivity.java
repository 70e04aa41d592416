/*
 * Shows the addable bonus rules of one kind and opens the edit screen for the chosen one. onCreate
 * reads the kind into mType, wires an empty BonusRulesAdapter whose click starts
 * BonusEditActivity, and posts loadRules 500 ms later. loadRules shows the ball animation and
 * starts the request through RequestFragment under REQUEST_CODE_BONUS_RULE_LIST, with this
 * activity as listener. onVolleyResponse hides the animation and then either refills the adapter
 * and the empty text or shows an error toast. mType and mAdapter are the state these steps share.
 */
package com.torterex.kewuyou.modules.bonus.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.adapter.BaseRecyclerViewAdapter;
import com.torterex.kewuyou.modules.bonus.adapter.BonusRulesAdapter;
import com.torterex.kewuyou.modules.bonus.bean.BonusRuleList;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.ToastUtils;
import com.torterex.kewuyou.utils.ViewUtils;
import com.torterex.kewuyou.widget.ballslogan.BallRectangleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the bonus rules that can be added, of the kind given by the "type" extra ("get": rules
 * that give out bonus, "use": rules for using it). Tapping a rule opens BonusEditActivity to enter
 * its parameters; after saving there, BonusActivity comes back to the top and reloads.
 */
public class AddBonusRuleActivity extends BaseActivity implements RequestFragment.Listener {

    /**
     * The value "use" selects usage rules. Any other value, or none, gives the grant title, but
     * the raw value is still sent unchanged as the kind of the list request.
     */
    public static final String EXTRA_TYPE = "type";

    /**
     * Tags the list request so onVolleyResponse can tell its reply apart; it is the only code
     * handled there.
     */
    private static final int REQUEST_CODE_BONUS_RULE_LIST = 0;

    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.tv_empty)
    TextView mEmptyText;
    @Bind(R.id.load_state_layout)
    RelativeLayout mLoadStateLayout;
    @Bind(R.id.ballRectangleView)
    BallRectangleView mBallRectangleView;

    private BonusRulesAdapter mAdapter;
    /**
     * Read once in onCreate and reused by every loadRules call; it is null when the extra is
     * missing.
     */
    private String mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bonus_rule);
        ButterKnife.bind(this);

        mType = getIntent().getStringExtra(EXTRA_TYPE);
        // Example: "use" gives 添加使用规则, while "get", null or any other string gives 添加发放规则.
        setTitle("use".equals(mType) ? "添加使用规则" : "添加发放规则");

        // Starts with an empty list so the screen can show before the rules arrive; refresh
        // replaces the contents later.
        mAdapter = new BonusRulesAdapter(this, new ArrayList<BonusRuleList.ListBean>());
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<BonusRuleList.ListBean>() {
            @Override
            public void onClick(BonusRuleList.ListBean item, int position) {
                Intent intent = new Intent(AddBonusRuleActivity.this, BonusEditActivity.class);
                // The tapped rule is handed over whole under BonusEditActivity.RULEDATA; position
                // is not used.
                intent.putExtra(BonusEditActivity.RULEDATA, item);
                startActivity(intent);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(mAdapter);

        // As on the bonus screen, the list is requested shortly after the screen shows.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadRules();
            }
        }, 500);
    }

    /**
     * The posted Runnable can run after the activity is gone. In that case onDestroy's unbind has
     * already set mRecyclerView to null, so this check skips both the request and the view
     * updates.
     */
    private void loadRules() {
        if (mRecyclerView == null) {
            return;
        }
        // Shown before the request; onVolleyResponse hides it again on success and on failure
        // alike.
        ViewUtils.setBallRectangleViewVisibleOrGone(mLoadStateLayout, mBallRectangleView, true);
        ApiRequest<BonusRuleList> request = ApiRequests.getRonusRules(this, mType);
        // No request state is needed, so null is passed. The reply comes back to onVolleyResponse
        // with the same request code.
        RequestFragment.startRequest(REQUEST_CODE_BONUS_RULE_LIST, request, null, this);
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean successful, Object result, VolleyError error, Object requestState) {
        switch (requestCode) {
            case REQUEST_CODE_BONUS_RULE_LIST:
                // Hidden before the outcome is checked, so a failed request does not leave the
                // animation running.
                ViewUtils.setBallRectangleViewVisibleOrGone(mLoadStateLayout, mBallRectangleView, false);
                if (successful) {
                    BonusRuleList ruleList = (BonusRuleList) result;
                    // A reply without a list is treated as empty, so refresh and isEmpty never see
                    // null and the empty text shows.
                    List<BonusRuleList.ListBean> list = ruleList.list != null
                            ? ruleList.list : new ArrayList<BonusRuleList.ListBean>();
                    mAdapter.refresh(list);
                    mEmptyText.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    // On failure the adapter keeps what it showed before, and the empty text is
                    // left as it was.
                    ToastUtils.show(ApiError.getErrorString(this, error), this);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound fields after the superclass teardown, which is what makes a
        // still-pending loadRules a no-op.
        ButterKnife.unbind(this);
    }
}
