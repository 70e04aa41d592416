/*
 * Shows one order's details and lets the user run the order's actions. The list has product rows,
 * a transaction-amount row and grouped info rows, with a status header above and an action-button
 * footer below. onCreate loads the order through requestData, and onOrderInfoVolleyResponse fills
 * mData and the shared print, products and button state before setUIData rebuilds the header and
 * footer. Footer taps go through selectType, where refuse and refund actions first open dialogs
 * that collect parameters for requestInterface. onOrderActionVolleyResponse then either closes the
 * screen or reloads the order, and the print menu item uses the data from the last successful
 * load.
 */
package com.torterex.kewuyou.modules.order.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.VolleyError;
import com.torterex.kewuyou.KwyApplication;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.component.print.PrintManager;
import com.torterex.kewuyou.component.print.event.PrintMsgEvent;
import com.torterex.kewuyou.eventbus.OrderListRefreshEvent;
import com.torterex.kewuyou.modules.bonus.bean.BaseBean;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.modules.order.adapter.OrderDetailAdapter;
import com.torterex.kewuyou.modules.order.bean.NewOrderDetailData;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.CommonUtils;
import com.torterex.kewuyou.utils.DialogUtil;
import com.torterex.kewuyou.utils.ToastUtils;
import com.torterex.kewuyou.widget.dialog.RefundInputDialog;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 订单详情
 */
public class CFOrderDetailActivity extends BaseActivity implements RequestFragment.Listener{
    /**
     * Request codes passed to RequestFragment.startRequest and matched again in onVolleyResponse
     * to choose the handler, so they must stay distinct.
     */
    private static final int REQUEST_CODE_GET_ORDER_INFO = 100;
    private static final int REQUEST_CODE_BUTTON_ACTION = 101;

    //UI
    private OrderDetailAdapter mAdapter = null;
    /**
     * Adapter rows: ProductListBean entries first, then InfoBean entries, where InfoBeans with
     * null name and value serve as separator rows; cleared and rebuilt on each successful load.
     */
    private ArrayList<Object> mData = new ArrayList<>();

    private ListView listView;

    /**
     * Header views for the status icon and status text, looked up inside vHeader.
     */
    private ImageView type_imv;
    private TextView type_text;

    /**
     * A single action shows first_btn alone; two actions hide it and show ll_double_btn, which
     * holds second_btn and third_btn.
     */
    private LinearLayout ll_double_btn;
    private Button first_btn, second_btn, third_btn;

    private View vHeader, vFooter;

    //数据
    private NewOrderDetailData.DataBean.PrintBean print;
    /**
     * Product list handed to the printer together with print; both are replaced on each successful
     * load.
     */
    private List<NewOrderDetailData.DataBean.ProductListBean> products = new ArrayList<>();
    /**
     * Current action list from the server; footer buttons pass indexes into it, and the same index
     * travels as requestState to the action response.
     */
    private ArrayList<NewOrderDetailData.DataBean.ButtonBean> button = new ArrayList<>();
    /**
     * Order price from the last load, used only in the refund dialog hint as the upper limit.
     */
    private String price;
    /**
     * Assigned only while null, so it keeps the status from the first load and later loads are
     * compared against that value.
     */
    private String status;//订单当前状态（与上次进入时是否一致）

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cforder_detail);
        // initUI must run before requestData because the response handler uses the list, adapter,
        // header and footer views it sets up.
        initUI();
        requestData();
    }

    private void initUI() {
        listView = (ListView) findViewById(R.id.lv_order_detail);
        mAdapter = new OrderDetailAdapter(mData, this);
        listView.setAdapter(mAdapter);

        // ListView positions count the header at 0, so position p maps to mData index p-1;
        // positions past mData belong to the footer. With 3 data rows, position 4 gives 4-1 >= 3
        // and is skipped.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                //跳过Header和Footer
                if(position == 0 || position - 1 >= mData.size());
                else {
                    if(mData.get(position - 1) instanceof NewOrderDetailData.DataBean.InfoBean) {
                        NewOrderDetailData.DataBean.InfoBean mInfoBean = (NewOrderDetailData.DataBean.InfoBean) mData.get(position-1);
                        // Info rows with no click value do nothing; "tel" dials the row's value
                        // and "map" opens a geo URI.
                        if (TextUtils.isEmpty(mInfoBean.click));
                        else {
                            if(mInfoBean.click.equals("tel"))
                                CommonUtils.call(CFOrderDetailActivity.this, mInfoBean.value);

                            // The map intent is sent only when both coordinates are non-blank
                            // after trimming; lat " 31.2 " and lng "121.5" become
                            // "geo:31.2,121.5".
                            if(mInfoBean.click.equals("map") && !TextUtils.isEmpty(mInfoBean.lat) && !TextUtils.isEmpty(mInfoBean.lng)
                                    && mInfoBean.lat.trim().length() > 0 && mInfoBean.lng.trim().length() > 0) {
                                String lat = mInfoBean.lat.trim();
                                String lng = mInfoBean.lng.trim();
                                Uri uri = Uri.parse("geo:" + lat + "," + lng);
                                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(it);
                            }
                        }
                    }
                }
            }
        });

        // Inflated once and reused; setUIData removes and re-adds them on every load, and
        // bindViewById must follow because it searches inside these views.
        vHeader = View.inflate(this, R.layout.header_order_detail, null);
        vFooter = View.inflate(this, R.layout.footer_order_detail, null);
        bindViewById();
    }

    private void bindViewById() {
        type_imv = (ImageView) vHeader.findViewById(R.id.imv_status);
        type_text = (TextView) vHeader.findViewById(R.id.tv_status);

        ll_double_btn = (LinearLayout) vFooter.findViewById(R.id.ll_double_btn);

        first_btn = (Button) vFooter.findViewById(R.id.btn_first);
        // first_btn appears only when there is exactly one action, so it maps to index 0;
        // second_btn is the left button of the pair and also maps to index 0, while third_btn maps
        // to index 1.
        first_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectType(0);
            }
        });

        second_btn = (Button) vFooter.findViewById(R.id.btn_second);
        second_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectType(0);
            }
        });

        third_btn = (Button) vFooter.findViewById(R.id.btn_third);
        third_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectType(1);
            }
        });
    }

    /**
     * 判断点击了哪个button，请求相应接口
     */
    private void selectType(int index) {
        // Ignores indexes beyond the current action list, then routes by type: refusal opens the
        // reason chooser, refund opens the amount dialog, and any other type is posted directly.
        if(button.size() >= index + 1) {
            if(button.get(index).type.equals("拒单"))
                refuseOrder(index);
            else if(button.get(index).type.equals("退款"))
                refundWithIndex(index);
            else requestInterface(index, null);
        }
    }

    /**
     * 请求按键对应接口
     * @param index 点击的按键序号
     * @param param 为接口请求参数，拒单和退款会有参数
     */
    private void requestInterface(int index, HashMap<String, String> param) {
        // The progress dialog shown here is dismissed in onOrderActionVolleyResponse. The no and
        // op values overwrite any same keys in param, and index is sent as request state so the
        // response can read that button's pop flag.
        if(button.size() >= index + 1) {
            DialogUtil.showProgressDialog(this, "处理中...");
            if(param == null)
                param = new HashMap<>();
            param.put("no", button.get(index).no);
            param.put("op", button.get(index).op);

            String url = button.get(index).link_url.trim();
            ApiRequest<BaseBean> request = ApiRequests.orderActionRequest(this, url, param);
            RequestFragment.startRequest(REQUEST_CODE_BUTTON_ACTION, request, index, this);
        }
    }

    /**
     * 输入退款的钱，退款
     */
    private void refundWithIndex(final int index) {
        final RefundInputDialog refundInputDialog;
        refundInputDialog = new RefundInputDialog(this);
        refundInputDialog.show();

        // price comes from the last successful load; the hint only informs the user and the
        // entered amount is not compared with it here.
        String hint = "输入不得超过" + price + "元";
        refundInputDialog.mEditText.setHint(hint);
        refundInputDialog.mCancleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refundInputDialog.dismiss();
            }
        });
        refundInputDialog.mOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trimmed text is sent as price with no checks, so an empty entry is posted as
                // an empty price.
                refundInputDialog.dismiss();

                HashMap<String, String> param = new HashMap<>();
                param.put("price", refundInputDialog.mEditText.getText().toString().trim());
                requestInterface(index, param);
            }
        });

        refundInputDialog.mEditText.setFocusable(true);
        refundInputDialog.mEditText.setFocusableInTouchMode(true);
        refundInputDialog.mEditText.requestFocus();//等待获取焦点
        refundInputDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * 弹出拒单原因
     */
    private void refuseOrder(final int index) {
        if(button.size() >= index + 1) {
            ArrayList<String> reasonList = new ArrayList<>();

            // Choices are the server's reasons in order, followed by "其他" last; two server reasons
            // give three choices, and index 2 leads to the free-text dialog.
            for(NewOrderDetailData.DataBean.ButtonBean.ValueBean value : button.get(index).value) {
                reasonList.add(value.reason);
            }
            reasonList.add("其他");
            final String[] reasons = reasonList.toArray(new String[]{});

            DialogUtil.showSingleChoiceDialog(
                    this,
                    "选择理由",
                    reasons,
                    new MaterialDialog.ListCallbackSingleChoice() {
                        @Override
                        public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                            // which is -1 when nothing is selected, which only shows a toast; the
                            // callback returns true in every case.
                            if (which == -1)
                                ToastUtils.show("请至少选择一个选项", CFOrderDetailActivity.this);
                            else {
                                //当选择其他时弹出输入对话框
                                if ("其他".equals(reasons[which])) {
                                    dialog.dismiss();
                                    showEditDialog(index);
                                } else {
                                    // Finds the reason_code by matching the chosen text against
                                    // the server reasons; if two reasons share a text, the first
                                    // match is sent.
                                    for (NewOrderDetailData.DataBean.ButtonBean.ValueBean value : button.get(index).value) {
                                        if (value.reason.equals(reasons[which])) {
                                            HashMap<String, String> param = new HashMap<>();
                                            param.put("reason_code", value.code);
                                            param.put("reason", value.reason);
                                            requestInterface(index, param);
                                            break;
                                        }
                                    }
                                }
                            }
                            return true;
                        }
                    }
            );
        }
    }

    /**
     * Free-text refusal: only reason is sent, without reason_code, and a blank entry sends
     * nothing.
     */
    private void showEditDialog(final int index) {
        final EditText editText = new EditText(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        editText.setLayoutParams(params);
        editText.setHint("请填写理由");
        editText.setTextSize(16);
        editText.setPadding(32, 16, 32, 16);

        DialogUtil.showCustomDialog(
                this,
                "拒绝理由",
                editText,
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if(!TextUtils.isEmpty(editText.getText().toString().trim())) {
                            HashMap<String, String> param = new HashMap<>();
                            param.put("reason", editText.getText().toString().trim());
                            requestInterface(index, param);
                        }
                    }
                }
        );
    }

    private void setUIData(NewOrderDetailData.DataBean bean) {
        // The first load records the status; on a later load with a different status,
        // OrderListRefreshEvent is posted so the order list can refresh.
        if(status == null)
            status = bean.status;
        else {
            if(!status.equals(bean.status))
                EventBus.getDefault().post(new OrderListRefreshEvent());
        }

        //更新价格信息
        price = bean.price;

        //更新Header信息
        listView.removeHeaderView(vHeader);
        // Removing the header before re-adding it keeps repeated loads from stacking copies of the
        // same header.
        listView.addHeaderView(vHeader);

        type_text.setText(bean.status);
        // "进行中" gets the ongoing icon, "已退款" the refund icon, and every other status the complete
        // icon.
        if(bean.status.equals("进行中"))
            type_imv.setImageDrawable(getResources().getDrawable(R.drawable.ic_ongoing));
        else if(bean.status.equals("已退款"))
            type_imv.setImageDrawable(getResources().getDrawable(R.drawable.ic_refund));
        else
            type_imv.setImageDrawable(getResources().getDrawable(R.drawable.ic_complete));

        //更新Footer信息
        button.clear();
        // A null button list leaves the action list empty, so no footer is shown.
        if(bean.button != null)
            button.addAll(bean.button);

        // The footer is removed before the switch, so only the one- and two-button cases add it
        // back; counts of 0 or above 2 leave the list without a footer.
        listView.removeFooterView(vFooter);

        switch (button.size()) {
            case 0:
                break;
            case 1:
                listView.addFooterView(vFooter);
                first_btn.setVisibility(View.VISIBLE);
                ll_double_btn.setVisibility(View.GONE);
                first_btn.setText(button.get(0).name);
                break;
            case 2:
                listView.addFooterView(vFooter);
                first_btn.setVisibility(View.GONE);
                ll_double_btn.setVisibility(View.VISIBLE);
                second_btn.setText(button.get(0).name);
                third_btn.setText(button.get(1).name);
                break;
        }

        mAdapter.notifyDataSetChanged();
    }

    /**
     * 请求订单全部信息
     */
    private void requestData() {
        // Dismissed in onOrderInfoVolleyResponse on both the success and failure paths.
        DialogUtil.showProgressDialog(this, "请稍等...");

        // The order number comes from the launching intent's "no" extra.
        String mOrderNo = getIntent().getStringExtra("no");//订单号

        ApiRequest<NewOrderDetailData> request = ApiRequests.orderDetailRequest(this, mOrderNo);
        RequestFragment.startRequest(REQUEST_CODE_GET_ORDER_INFO, request, null, this);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Clearing before inflating keeps the print item from being added again each time the menu
        // is prepared.
        menu.clear();
        this.getMenuInflater().inflate(R.menu.print, menu);
        menu.findItem(R.id.print).setEnabled(true);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.print) {
            try {
                // Uses print and products from the last successful load; before any load, print is
                // still null and products is empty. An IOException is only logged.
                PrintManager.getInstance(KwyApplication.getAppContext()).newPrint(true, print, products);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Printing runs on a worker; its outcome, a failed connection included, arrives as
        // PrintMsgEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with the register call in onStart, so print events reach this activity only while
        // it is started.
        EventBus.getDefault().unregister(this);
    }

    /**
     * With this EventBus, the onEventMainThread method name makes delivery happen on the main
     * thread, so the toast can be shown directly.
     */
    public void onEventMainThread(PrintMsgEvent event) {
        ToastUtils.show(event.msg, this);
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean successful, Object result, VolleyError error, Object requestState) {
        // Routes by request code; responses with any other code are ignored.
        switch (requestCode) {
            case REQUEST_CODE_GET_ORDER_INFO:
                onOrderInfoVolleyResponse(successful, result, error, requestState);
                break;
            case REQUEST_CODE_BUTTON_ACTION:
                onOrderActionVolleyResponse(successful, result, error, requestState);
                break;
        }
    }

    private void onOrderInfoVolleyResponse(boolean successful, Object result, VolleyError error, Object requestState) {
        if (successful) {
            // Rows are built in this order: products, the amount row and a separator, then each
            // info group followed by its own separator.
            final NewOrderDetailData bean = (NewOrderDetailData) result;
            print = bean.data.print;
            products.clear();
            products.addAll(bean.data.product_list);
            mData.clear();

            mData.addAll(bean.data.product_list);

            // Synthetic row showing original_price rather than price, with its own size and weight
            // settings for the adapter.
            NewOrderDetailData.DataBean.InfoBean info = new NewOrderDetailData.DataBean.InfoBean();
            info.name = "交易金额（元）";
            info.left_size = "M";
            info.value = bean.data.original_price;
            info.size = "L";
            info.right_weight = true;
            mData.add(info);

            NewOrderDetailData.DataBean.InfoBean info_null = new NewOrderDetailData.DataBean.InfoBean();
            info_null.name = null;
            info_null.value = null;
            mData.add(info_null);

            // Two info groups of 3 and 2 rows add 3+1+2+1 = 7 rows after the amount row and its
            // separator.
            for(List<NewOrderDetailData.DataBean.InfoBean> list : bean.data.info) {
                mData.addAll(list);
                NewOrderDetailData.DataBean.InfoBean info_line = new NewOrderDetailData.DataBean.InfoBean();
                info_line.name = null;
                info_line.value = null;
                mData.add(info_line);
            }

            // The progress dialog is dismissed and the view state is updated on the UI thread,
            // after mData has already been refilled.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtil.dismissProgressDialog();
                    setUIData(bean.data);
                }
            });
        } else {
            DialogUtil.dismissProgressDialog();
            ToastUtils.show(ApiError.getErrorString(this, error), this);
        }
    }

    private void onOrderActionVolleyResponse(boolean successful, Object result, VolleyError error, Object requestState) {
        if(successful) {
            BaseBean bean = (BaseBean) result;
            // When alert is "Y", errmsg is shown whether or not the action succeeded.
            if(bean.alert.equals("Y"))
                ToastUtils.show(bean.errmsg, this);

            // errcode "0" means success. A button with pop set closes the screen after posting a
            // list refresh; otherwise the order reloads after 1000 ms, and the progress dialog
            // stays up until requestData replaces it with its own.
            if(bean.errcode.equals("0")) {
                int index = (int)requestState;
                if(button.get(index).pop) {
                    DialogUtil.dismissProgressDialog();

                    EventBus.getDefault().post(new OrderListRefreshEvent());
                    finish();
                } else {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtil.dismissProgressDialog();
                            requestData();
                        }
                    }, 1000);
                }
            } else DialogUtil.dismissProgressDialog();
        } else {
            DialogUtil.dismissProgressDialog();
            ToastUtils.show(ApiError.getErrorString(this, error), this);
        }
    }
}
