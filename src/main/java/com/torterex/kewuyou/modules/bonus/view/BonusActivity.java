/*
 * Shows the user's bonus status and the two editable rule lists, and lets the user open the bonus,
 * add rules or delete one by swiping. Loading runs through RequestFragment, and every reply comes
 * back to onVolleyResponse, where the request code picks the branch. The dataChanged flag ties the
 * steps together: it starts true, a reload event sets it true again, and onResume loads only while
 * it is set. A successful load clears it. Opening the bonus and deleting a rule both finish by
 * loading the bonus data again.
 */
package com.torterex.kewuyou.modules.bonus.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.VolleyError;
import com.loopeer.itemtouchhelperextension.ItemTouchHelperExtension;
import com.torterex.kewuyou.KwyApplication;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.eventbus.AddBonusSuccessdEvent;
import com.torterex.kewuyou.modules.bonus.ItemTouchCallback;
import com.torterex.kewuyou.modules.bonus.adapter.SimpleBonusRulesAdapter;
import com.torterex.kewuyou.modules.bonus.bean.BaseBean;
import com.torterex.kewuyou.modules.bonus.bean.Bonus;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.modules.common.WebViewActivity;
import com.torterex.kewuyou.network.Request;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.DialogUtil;
import com.torterex.kewuyou.utils.DiskCacheHelper;
import com.torterex.kewuyou.utils.ToastUtils;
import com.torterex.kewuyou.utils.ViewUtils;
import com.torterex.kewuyou.widget.ballslogan.BallRectangleView;

import de.greenrobot.event.EventBus;

/**
 * Receives every request result through RequestFragment.Listener, and row swipes from both rule
 * lists through ItemTouchCallback.onSwipeListener.
 */
public class BonusActivity extends BaseActivity implements RequestFragment.Listener,ItemTouchCallback.onSwipeListener {

    @Bind(R.id.ll_bonus_yesterday_credits)
    LinearLayout llBonusYesterdayCredits;
    @Bind(R.id.ll_bonus_yesterday_cav)
    LinearLayout llBonusYesterdayCav;
    @Bind(R.id.tv_remark)
    TextView tvRemark;
    @Bind(R.id.btn_activate)
    Button btnActivate;
    @Bind(R.id.rl_bonus_not_yet)
    RelativeLayout rlBonusNotYet;
    @Bind(R.id.tv_bonus_yesterday_credits)
    TextView tvBonusYesterdayCredits;
    @Bind(R.id.tv_bonus_yesterday_cav)
    TextView tvBonusYesterdayCav;
    @Bind(R.id.tv_rules)
    TextView tvRules;
    @Bind(R.id.textView3)
    TextView textView3;
    @Bind(R.id.rl_add_release_rules)
    RelativeLayout rlAddReleaseRules;
    @Bind(R.id.tv_use)
    TextView tvUse;
    @Bind(R.id.rl_add_use_rules)
    RelativeLayout rlAddUseRules;
    @Bind(R.id.activity_bonus)
    FrameLayout activityBonus;
    @Bind(R.id.rv_bonus_get_rules)
    RecyclerView rvBonusGetRules;
    @Bind(R.id.rv_bonus_use_rules)
    RecyclerView rvBonusUseRules;
    @Bind(R.id.rl_already)
    LinearLayout rlAlready;
    @Bind(R.id.ballRectangleView)
    BallRectangleView ballRectangleView;
    @Bind(R.id.load_state_layout)
    RelativeLayout loadStateLayout;
    @Bind(R.id.sl_content)
    NestedScrollView slContent;

    /**
     * Built on the first successful load and kept afterwards; later loads pass new lists to
     * refresh, so each list gets its swipe helper only once.
     */
    private SimpleBonusRulesAdapter useRulesAdapter;
    private SimpleBonusRulesAdapter getRulesAdapter;
    /**
     * Starts true so the first onResume loads. A successful load sets it false, and a reload event
     * or a failed delete sets it true again.
     */
    private boolean dataChanged = true;
    private ItemTouchHelperExtension mItemTouchHelper;
    /**
     * Last loaded response; null until the first load succeeds, which the yesterday-bonus click
     * cases check.
     */
    private Bonus bonus;
    /**
     * Posts the delayed loads on the main thread; onDestroy clears its queue so a pending load
     * cannot run after the screen is gone.
     */
    private final Handler mHandler = new Handler();

    /**
     * Request codes passed to RequestFragment and matched in onVolleyResponse: 0 opens, 1 loads, 2
     * deletes.
     */
    private final int REQUEST_OPEN_RONUS=0x00;
    private final int REQUEST_CODE_RONUS=0x01;
    private final int REQUEST_DEL_CODE_RONUS=0x02;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bonus);
        ButterKnife.bind(this);
        // The registration lasts until onDestroy, so a reload event posted while another screen is
        // on top still reaches this activity.
        EventBus.getDefault().register(this);

        rvBonusUseRules.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        rvBonusGetRules.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus calls this on the main thread. Only the message "reload" marks the data stale, and
     * the actual load waits for the next onResume.
     */
    public void onEventMainThread(AddBonusSuccessdEvent event) {
        if (event.getMsg().equals("reload")) {
            dataChanged = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads only while data is stale, so coming back from another screen with nothing changed
        // does not fetch again.
        if (dataChanged) {
            // The loader is shown inside the runnable, so for the first 500 ms neither the loader
            // nor any new data appears.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ViewUtils.setBallRectangleViewVisibleOrGone(loadStateLayout,ballRectangleView,true);
                    Request request = ApiRequests.getRonus(BonusActivity.this);
                    RequestFragment.startRequest(REQUEST_CODE_RONUS, request, null, BonusActivity.this);
                }
            }, 500);
        }
    }

    /**
     * One callback serves all three requests. requestCode picks the branch, and result is cast to
     * what that request returns: Bonus for a load, BaseBean for a delete.
     */
    @Override
    public void onVolleyResponse(int requestCode, boolean success, Object result, VolleyError error, Object requestState) {

        if(success){
            switch (requestCode){
                // Opening the bonus succeeded, so this schedules the same delayed load as onResume
                // to show the new status.
                case REQUEST_OPEN_RONUS:

                    /*开通福利后重新刷数据*/
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ViewUtils.setBallRectangleViewVisibleOrGone(loadStateLayout,ballRectangleView,true);
                            Request request = ApiRequests.getRonus(BonusActivity.this);
                            RequestFragment.startRequest(REQUEST_CODE_RONUS, request, null, BonusActivity.this);
                        }
                    }, 500);
                    break;
                case REQUEST_CODE_RONUS:
                    // The views are filled before the content is shown and the loader hidden;
                    // dataChanged is cleared only here, after a load succeeds.
                    refresBonusData((Bonus) result);
                    slContent.setVisibility(View.VISIBLE);
                    ViewUtils.setBallRectangleViewVisibleOrGone(loadStateLayout,ballRectangleView,false);
                    dataChanged = false;
                    break;
                case REQUEST_DEL_CODE_RONUS:
                    // The row was already removed locally when the user confirmed, so this reload,
                    // started at once and without the loader, brings both lists back in line with
                    // the server.
                    ToastUtils.show(((BaseBean)result).errmsg,this);
                    RequestFragment.startRequest(REQUEST_CODE_RONUS, ApiRequests.getRonus(this), null, this);
                    break;
            }
        }else{

            // Every failed request ends here. For a failed delete, a reload brings back the row
            // that was removed locally, and the stale flag makes the next onResume try again if
            // that reload also fails.
            Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
            if (requestCode == REQUEST_DEL_CODE_RONUS) {
                dataChanged = true;
                RequestFragment.startRequest(REQUEST_CODE_RONUS, ApiRequests.getRonus(this), null, this);
            }
            // The activation button, disabled when the open request was sent, is enabled again
            // here on any failure.
            ViewUtils.setBallRectangleViewVisibleOrGone(loadStateLayout,ballRectangleView,false);
            btnActivate.setEnabled(true);
        }
    }

    /**
     * bonus_status decides which panel shows. For example, "N" shows rlBonusNotYet with sub_title;
     * "Y" shows rlAlready, the two yesterday totals and both rule lists.
     */
    private void refresBonusData(Bonus result) {
        bonus = result;
        if (result.bonus_status.equals("N")){
            rlBonusNotYet.setVisibility(View.VISIBLE);
            rlAlready.setVisibility(View.GONE);
            tvRemark.setText(result.sub_title);
        }else {
            System.out.println("reslutSize :"+result.get_rule.size());
            rlBonusNotYet.setVisibility(View.GONE);
            rlAlready.setVisibility(View.VISIBLE);
            // num is an int, so appending "" makes text; a num of 12 shows "12". Entry 0 fills the
            // credits view and entry 1 the other total.
            tvBonusYesterdayCredits.setText(result.yesterday_bonus.get(0).num+"");
            tvBonusYesterdayCav.setText(result.yesterday_bonus.get(1).num+"");
            /*刷新规则数据,设置拖滑监听*/
            refresBonusRules(result);
        }
    }


    /**
     * Each adapter, layout manager and swipe helper is created once; on later calls the new list
     * only goes to refresh, so no RecyclerView gets a second helper.
     */
    private void refresBonusRules(Bonus bonus) {

        System.out.println("result:"+bonus.get_rule.size());

        /*使用规则*/
        if (useRulesAdapter==null){
            useRulesAdapter = new SimpleBonusRulesAdapter(this, bonus.use_rule);
            rvBonusUseRules.setAdapter(useRulesAdapter);
            rvBonusUseRules.setLayoutManager(new LinearLayoutManager(this));
            /*拖滑规则列表*/
            new ItemTouchHelperExtension(new ItemTouchCallback(useRulesAdapter,this)).attachToRecyclerView(rvBonusUseRules);
        }else {
            useRulesAdapter.refresh(bonus.use_rule);
        }
        /*发放规则*/
        if (getRulesAdapter==null){
            getRulesAdapter = new SimpleBonusRulesAdapter(this, bonus.get_rule);
            rvBonusGetRules.setAdapter(getRulesAdapter);
            rvBonusGetRules.setLayoutManager(new LinearLayoutManager(this));
            // Both helpers report to this activity, and onSwiped receives the adapter the row came
            // from, so one handler serves both lists.
            new ItemTouchHelperExtension(new ItemTouchCallback(getRulesAdapter,this)).attachToRecyclerView(rvBonusGetRules);

        }else {
            getRulesAdapter.refresh(bonus.get_rule);
        }

    }

    /**
     * The button sends the open request; the yesterday rows open their link_url in WebViewActivity
     * once data is loaded; the add rows open AddBonusRuleActivity. Clicks on the two yesterday
     * text views match no case and do nothing.
     */
    @OnClick({R.id.btn_activate,R.id.ll_bonus_yesterday_credits, R.id.ll_bonus_yesterday_cav,
            R.id.tv_bonus_yesterday_credits, R.id.tv_bonus_yesterday_cav,
            R.id.rl_add_release_rules, R.id.rl_add_use_rules})
    public void onClick(View view) {

        // The Intent is started only in the branches that set a class on it.
        Intent intent = new Intent();

        switch (view.getId()) {

            case R.id.btn_activate:
                    ApiRequest<Object> request = ApiRequests.openBonusRequest(this,"on");
                    RequestFragment.startRequest(REQUEST_OPEN_RONUS, request, null, this);
                    // The button stays disabled until a failure enables it, so a second open
                    // request cannot start while one is running.
                    btnActivate.setEnabled(false);
                break;
            case R.id.ll_bonus_yesterday_credits:

                // bonus is null before the first load, and the page opens only when link_url is
                // non-empty.
                if (bonus!=null) {

                    String link_url_get = bonus.yesterday_bonus.get(0).link_url.toString();

                    if (!TextUtils.isEmpty(link_url_get)) {
                        intent.setClass(this, WebViewActivity.class);
                        intent.putExtra(WebViewActivity.EXTRA_URL, bonus.yesterday_bonus.get(0).link_url);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.ll_bonus_yesterday_cav:

                if (bonus!=null) {
                    String link_url_use = bonus.yesterday_bonus.get(1).link_url.toString();
                    if (!TextUtils.isEmpty(link_url_use)) {
                        intent.setClass(this, WebViewActivity.class);
                        intent.putExtra(WebViewActivity.EXTRA_URL, bonus.yesterday_bonus.get(1).link_url);
                        startActivity(intent);
                    }

                }
                break;
            case R.id.rl_add_release_rules:
                intent.setClass(this, AddBonusRuleActivity.class);
                // AddBonusRuleActivity gets "get" from the release-rule row here and "use" from
                // the use-rule row below.
                intent.putExtra("type","get");
                startActivity(intent);
                break;
            case R.id.rl_add_use_rules:
                intent.setClass(this, AddBonusRuleActivity.class);
                intent.putExtra("type","use");
                startActivity(intent);
                break;
        }
    }

    /**
     * Asks the user to confirm the delete. On confirm it clears the disk cache, sends a delete for
     * the swiped row's rule code and removes the row locally before the reply arrives.
     */
    @Override
    public void onSwiped(final SimpleBonusRulesAdapter adapter, final int position) {
        DialogUtil.showConfirmDialog(this, "确定删除该规则?", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                DiskCacheHelper.delete(KwyApplication.getAppContext());
                // Both adapters must hold Bonus.RuleBean items. position is read when the user
                // confirms.
                ApiRequest<BaseBean> request = ApiRequests.delBonusRule(BonusActivity.this,adapter.getItem(position)
                        .kwy_bonus_rule_code);
                RequestFragment.startRequest(REQUEST_DEL_CODE_RONUS, request, null, BonusActivity.this);
                // The row goes at once; onVolleyResponse then loads again whether the delete
                // succeeds or fails.
                adapter.remove(position);
            }
        });

        // Runs as soon as the dialog is shown, before the user answers, and rebinds every row of
        // the swiped adapter.
        adapter.notifyDataSetChanged();
    }
}
