/*
 * Lists coupons for sending to one customer. Network work goes through Task objects whose what
 * code picks the branch in handleMessage: 72 for the first load, 80 for a reload, 128 for sending.
 * Tapping a row asks for confirmation, sends the coupon, and on a non-empty reply returns the
 * resulting messages to the caller and finishes. The action_add menu item opens the screen for
 * adding a manual coupon.
 */
package com.torterex.kewuyou.widget.chat;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.base.BaseActivity;
import com.torterex.kewuyou.base.BaseNetLoadActivity;
import com.torterex.kewuyou.model.Coupon;
import com.torterex.kewuyou.task.GetCouponListTask;
import com.torterex.kewuyou.task.SendCouponTask;
import com.torterex.kewuyou.task.base.Task;
import com.torterex.kewuyou.util.DialogUtil;
import com.torterex.kewuyou.util.StringUtil;
import com.torterex.kewuyou.util.UIHelper;
import com.torterex.kewuyou.widget.EmptyLayout;
import com.torterex.kewuyou.widget.chat.adapter.SendCouponAdapter;

import java.util.ArrayList;
import java.util.List;

public class SendCouponActivity extends BaseNetLoadActivity {
    SendCouponAdapter adapter;
    ListView couponListView;
    /**
     * Taken from the "customer_id" extra; rows cannot be sent while it is empty.
     */
    String customerId;
    /**
     * Read from the "messageId" extra, defaulting to 0, and sent as the pageFrom parameter.
     */
    private long messageId;

    /**
     * Builds the send request from customerId, messageId as a decimal string (42 becomes "42") and
     * the coupon id as data. The reply is routed under code 128.
     */
    private void sendCoupon(String couponId) {
        Task sendCouponTask = new SendCouponTask(this);
        sendCouponTask.what = 128;
        SendCouponTask.SendCouponParams sendCouponParams = new SendCouponTask.SendCouponParams();
        sendCouponParams.customerId = this.customerId;
        sendCouponParams.pageFrom = String.valueOf(this.messageId);
        sendCouponParams.data = couponId;
        sendCouponTask.input = sendCouponParams;
        sendCouponTask.submit();
    }

    /**
     * Handles the reload result. A null or empty list is passed to the adapter unchanged; the
     * empty-state check reads the layout's current state, not the new list.
     */
    private void refreshCoupons(List<Coupon> list) {
        // Only a list that was showing NODATA after an empty first load is made visible again,
        // with the layout moved to HIDE_LAYOUT.
        if (this.emptyLayout.getErrorState() == EmptyLayout.NODATA) {
            this.couponListView.setVisibility(View.VISIBLE);
            this.emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        }
        if (this.adapter != null) {
            this.adapter.setData(list);
        }
    }

    /**
     * First-load path for a non-empty list; the list view is made visible before the adapter gets
     * the data.
     */
    private void showCoupons(List<Coupon> list) {
        this.couponListView.setVisibility(View.VISIBLE);
        if (this.adapter != null) {
            this.adapter.setData(list);
        }
    }

    /**
     * Sends the same request as reloadCoupons; only the what code differs, and it decides whether
     * handleMessage treats the reply as a first load or a refresh.
     */
    private void loadCoupons() {
        Task getCouponListTask = new GetCouponListTask(this);
        getCouponListTask.what = 72;
        GetCouponListTask.GetCouponListParams getCouponListParams = new GetCouponListTask.GetCouponListParams();
        getCouponListParams.type = "手动发放";
        getCouponListTask.input = getCouponListParams;
        getCouponListTask.submit();
    }

    private void reloadCoupons() {
        Task getCouponListTask = new GetCouponListTask(this);
        getCouponListTask.what = 80;
        GetCouponListTask.GetCouponListParams getCouponListParams = new GetCouponListTask.GetCouponListParams();
        getCouponListParams.type = "手动发放";
        getCouponListTask.input = getCouponListParams;
        getCouponListTask.submit();
    }

    public int getLayoutId() {
        return R.layout.activity_common_list;
    }

    /**
     * Only the 72 branch passes the message to the superclass handler; the 80 and 128 branches
     * handle it entirely here.
     */
    public void handleMessage(BaseActivity baseActivity, Message message) {
        if (message.what == 72) {
            super.handleMessage(baseActivity, message);
            Task task = (Task) message.obj;
            if (task.success) {
                List<Coupon> list = ((GetCouponListTask.GetCouponListData) task.result).coupons;
                // A null or empty first result shows NODATA and leaves the list untouched.
                if (list == null || list.size() == 0) {
                    this.emptyLayout.setErrorType(EmptyLayout.NODATA);
                } else if (list.size() > 0) {
                    showCoupons(list);
                }
            } else {
                Toast.makeText(this, task.errorMessage, Toast.LENGTH_SHORT).show();
            }
        } else if (message.what == 80) {
            Task task = (Task) message.obj;
            if (task.success) {
                refreshCoupons(((GetCouponListTask.GetCouponListData) task.result).coupons);
            } else {
                Toast.makeText(this, task.errorMessage, Toast.LENGTH_SHORT).show();
            }
        } else if (message.what == 128) {
            // The progress shown on confirm is closed first, whatever the outcome.
            dismissProgress();
            Task task = (Task) message.obj;
            if (task.success) {
                ArrayList arrayList = (ArrayList) task.result;
                // A null or empty reply leaves the screen open with no message; only a non-empty
                // list ends the activity.
                if (arrayList != null && arrayList.size() > 0) {
                    Intent intent = new Intent();
                    // The raw list is stored as a Parcelable array list under "messages", so its
                    // elements must be Parcelable. Result -1 is RESULT_OK.
                    intent.putParcelableArrayListExtra("messages", arrayList);
                    setResult(-1, intent);
                    finish();
                }
            } else {
                Toast.makeText(this, task.errorMessage, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void initViews() {
        // Runs first so couponListView and emptyLayout are in place before they are used below.
        super.initViews();
        this.customerId = getIntent().getStringExtra("customer_id");
        this.messageId = getIntent().getLongExtra("messageId", 0);
        this.emptyLayout.setNoDataContent(R.string.app_no_coupon);
        this.adapter = new SendCouponAdapter();
        this.couponListView.setAdapter(this.adapter);
        this.couponListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // With no customer id the tap does nothing. The position is captured and the coupon
            // looked up only when the dialog is confirmed; a null coupon or one without an id is
            // skipped with no feedback.
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long j) {
                if (!StringUtil.isEmpty(SendCouponActivity.this.customerId)) {
                    DialogUtil.showHtmlConfirmDialog(SendCouponActivity.this, "确定发送此优惠券吗？", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int which) {
                            Coupon coupon = (Coupon) SendCouponActivity.this.adapter.getItem(i);
                            if (coupon != null && !StringUtil.isEmpty(coupon.id)) {
                                SendCouponActivity.this.showProgress(SendCouponActivity.this, "加载中");
                                SendCouponActivity.this.sendCoupon(coupon.id);
                            }
                        }
                    });
                }
            }
        });
    }

    public void loadData() {
        loadCoupons();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return for request code 8 reloads the list; other results are ignored.
        if (resultCode == RESULT_OK && requestCode == 8) {
            reloadCoupons();
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.coupon_manager_activity_actions, menu);
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_add) {
            UIHelper.startAddManualCouponActivity(this);
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
