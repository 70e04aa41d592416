/*
 * A two-step picker dialog for coupon rules. Step one loads the rule list from the network into a
 * RecyclerView; tapping a rule stores it in mSelectedRule and toggle switches to step two, which
 * shows an amount field and opens the soft keyboard. The back image toggles back to the list and
 * clears the selection and text. Confirm dismisses the dialog and passes the chosen rule and the
 * entered amount to the Listener set through setListener.
 */
package com.torterex.kewuyou.modules.coupon.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.coupon.adapter.CouponRuleAdapter;
import com.torterex.kewuyou.modules.coupon.bean.CouponRulesData;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.EditInputFilter;
import com.torterex.kewuyou.utils.ToastUtils;
import com.torterex.kewuyou.widget.ClickableSimpleAdapter;

public class CouponRulesDialog extends DialogFragment implements RequestFragment.Listener {

    public interface Listener {
        void onOkClick(CouponRulesData.ListBean item, String amount);
    }

    /**
     * Tags the rules request so onVolleyResponse can route its reply; replies with any other code
     * are ignored.
     */
    private static final int REQUEST_CODE_LOAD_COUPON_RULES = 777;
    private static final int STEP_ONE = 0;
    private static final int STEP_TWO = 1;

    @Bind(R.id.tv_title)
    TextView mTitleTxt;
    @Bind(R.id.recyclerView)
    RecyclerView mRecycleView;
    @Bind(R.id.progress)
    ProgressBar mProgressBar;

    @Bind(R.id.iv_back)
    ImageView mBackImage;

    @Bind(R.id.edit_layout)
    LinearLayout mEditLayout;
    @Bind(R.id.edit_text)
    EditText mEditText;

    @Bind(R.id.btn_confirm)
    Button mConfirmBtn;

    /**
     * Current step; toggle is the only method that changes it, and it always flips between the two
     * values.
     */
    private int mStep = STEP_ONE;
    private CouponRuleAdapter mAdapter;
    private Listener mListener;
    private CouponRulesData.ListBean mSelectedRule;


    public static CouponRulesDialog newInstance() {
        Bundle args = new Bundle();
        CouponRulesDialog fragment = new CouponRulesDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Dialog width is 75% of the screen width, e.g. 1080 px wide gives (int)(1080 * 0.75)
            // = 810 px; height wraps content.
            int width = (int) (dm.widthPixels * 0.75);
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @OnClick({R.id.iv_back, R.id.btn_cancel, R.id.btn_confirm})
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            toggle();
        } else if (view.getId() == R.id.btn_cancel) {
            dismiss();
        } else if (view.getId() == R.id.btn_confirm) {
            // Confirm does nothing until a listener is set and a rule has been picked.
            if (mListener == null || mSelectedRule == null) return;
            // The dialog is dismissed before the amount is checked, so a zero amount such as
            // "0.00" shows the toast after the dialog is gone and the listener is not called.
            dismiss();
            String num = mEditText.getText().toString().trim();
            // An empty amount skips this check and reaches the listener as "".
            if (!TextUtils.isEmpty(num) && Float.valueOf(num) == 0) {
                ToastUtils.show("金额不能为零", getActivity());
                return;
            }
            mListener.onOkClick(mSelectedRule, num);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature must be removed before the content is inflated.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.dialog_coupon_rules, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fields must be bound before initView uses them, and the adapter must exist before
        // loadData can deliver rows into it.
        ButterKnife.bind(this, view);
        initView();
        loadData();
    }

    private void initView() {
        mRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new CouponRuleAdapter(new ClickableSimpleAdapter.OnItemClickListener<CouponRulesData.ListBean, CouponRuleAdapter.ViewHolder>() {
            @Override
            public void onItemClick(RecyclerView parent, CouponRulesData.ListBean item, CouponRuleAdapter.ViewHolder holder) {
                // Selecting a rule sets mSelectedRule before toggle, which reads its title when
                // entering step two.
                mSelectedRule = item;
                toggle();
            }
        });
        mRecycleView.setAdapter(mAdapter);

        // EditInputFilter limits what can be typed into the amount field before the watcher sees
        // it.
        InputFilter[] filters = {new EditInputFilter()};
        mEditText.setFilters(filters);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Confirm is enabled only for a positive amount, e.g. "12.5" enables it while "0"
                // or "" disables it.
                mConfirmBtn.setEnabled(s.toString().trim().length() > 0 && Float.valueOf(s.toString().trim()) > 0);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which is why the delayed keyboard task checks mEditText
        // for null.
        ButterKnife.unbind(this);
    }

    private void loadData() {
        ApiRequest<CouponRulesData> request = ApiRequests.newCouponRuleList(getContext());
        RequestFragment.startRequest(REQUEST_CODE_LOAD_COUPON_RULES, request, null, this);
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean successful, Object result, VolleyError error, Object requestState) {
        switch (requestCode) {
            case REQUEST_CODE_LOAD_COUPON_RULES:
                onLoadCouponRulesResponse(successful, (CouponRulesData) result, error);
                break;
        }
    }

    private void onLoadCouponRulesResponse(boolean successful, CouponRulesData result, VolleyError error) {
        if (successful) {
            // On success the spinner is hidden and the list is shown. On failure only a toast
            // appears and the view state is left as it was.
            showRulesList(result);
        } else {
            ToastUtils.show(ApiError.getErrorString(getActivity(), error), getContext());
        }
    }

    private void showRulesList(CouponRulesData result) {
        mProgressBar.setVisibility(View.GONE);
        mRecycleView.setVisibility(View.VISIBLE);
        mAdapter.replace(result.getList());
    }

    private void toggle() {
        // Entering step two needs mSelectedRule to be set; going back clears it and empties the
        // text, which the watcher turns into a disabled confirm button.
        if (mStep == STEP_ONE) {
            mStep = STEP_TWO;
            mTitleTxt.setText(mSelectedRule.getTitle());
            mBackImage.setVisibility(View.VISIBLE);
            mRecycleView.setVisibility(View.GONE);
            mEditLayout.setVisibility(View.VISIBLE);
            // The 500 ms delay lets the edit layout show before the soft keyboard is shown.
            popKeyBoard(500);
        } else if (mStep == STEP_TWO) {
            mStep = STEP_ONE;
            mTitleTxt.setText("选择规则方式");
            mBackImage.setVisibility(View.INVISIBLE);
            mRecycleView.setVisibility(View.VISIBLE);
            mEditLayout.setVisibility(View.GONE);
            mSelectedRule = null;
            mEditText.setText("");
        }
    }

    private void popKeyBoard(int delay_time) {
        // The Handler uses the calling thread's looper; toggle is reached from click callbacks on
        // the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Context context = getContext();
                // The dialog may have been detached or its views unbound during the delay, so both
                // are checked before focusing and showing the keyboard.
                if (context != null && mEditText != null) {
                    mEditText.requestFocus();
                    ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(mEditText, 0);
                }
            }
        }, delay_time);
    }

    public Listener getListener() {
        return mListener;
    }

    /**
     * Returns this so the listener can be set in the same expression that creates the dialog.
     */
    public DialogFragment setListener(Listener listener) {
        mListener = listener;
        return this;
    }
}
