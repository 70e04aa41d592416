package com.torterex.kewuyou.modules.promotion.wizard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.example.android.wizardpager.wizard.model.BranchPage;
import com.example.android.wizardpager.wizard.model.ModelCallbacks;
import com.example.android.wizardpager.wizard.model.Page;
import com.example.android.wizardpager.wizard.ui.PageFragmentCallbacks;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.modules.promotion.bean.Promotion;
import com.torterex.kewuyou.modules.promotion.ui.PromotionListActivity;
import com.torterex.kewuyou.modules.promotion.wizard.model.BasicInfoPage;
import com.torterex.kewuyou.modules.promotion.wizard.model.CouponPage;
import com.torterex.kewuyou.modules.promotion.wizard.model.HitsPage;
import com.torterex.kewuyou.modules.promotion.wizard.model.PrizesPage;
import com.torterex.kewuyou.modules.promotion.wizard.model.WxLuckMoneyPage;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.DialogUtil;
import com.torterex.kewuyou.utils.ToastUtils;

import java.util.List;

/**
 * Step-by-step promotion form over PromotionWizardModel: basic info, whether there is a reward,
 * how it is won and what it is. Each page is shown in a pager; the next button is enabled once the
 * shown page is complete (or optional), and on the last page it saves the promotion through
 * promotionEdit with the same fields as the prize screen (PromotionEditTwoActivity). A promotion
 * passed in EXTRA_PROMOTION is edited (its id, picture, content and template are kept, and the
 * basic info page starts from its title and subtitle).
 */
public class AddPromotionActivity extends BaseActivity implements PageFragmentCallbacks, ModelCallbacks,
        RequestFragment.Listener {

    private static final String KEY_PREFIX = AddPromotionActivity.class.getName();
    public static final String EXTRA_PROMOTION = KEY_PREFIX + "extra_promotion";

    private static final int REQUEST_CODE_EDIT_PROMOTION = 1;

    /**
     * Titles of the branch pages in PromotionWizardModel, and the choices that change the request.
     */
    private static final String PAGE_PRIZE_ONOFF = "是否开启奖励";
    private static final String PAGE_PRIZE_TYPE = "奖励方式";
    private static final String CHOICE_YES = "是";
    private static final String CHOICE_HITS = "按浏览次数奖励";
    private static final String CHOICE_SHARE = "分享即可奖励";

    @Bind(R.id.pager)
    ViewPager mPager;
    @Bind(R.id.btn_prev)
    Button mPrevButton;
    @Bind(R.id.btn_next)
    Button mNextButton;

    /**
     * Built before onCreate, because page fragments restored in super.onCreate look up their pages
     * through onGetPage.
     */
    private PromotionWizardModel mWizardModel = new PromotionWizardModel(this);
    private List<Page> mCurrentPageSequence;
    private WizardPagerAdapter mPagerAdapter;
    private Promotion mPromotion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_promotion);
        ButterKnife.bind(this);

        mPromotion = getIntent().getParcelableExtra(EXTRA_PROMOTION);
        setTitle(mPromotion != null ? "编辑活动" : "添加活动");

        if (savedInstanceState != null) {
            mWizardModel.load(savedInstanceState.getBundle(KEY_PREFIX + "model"));
        }
        mWizardModel.registerListener(this);
        mCurrentPageSequence = mWizardModel.getCurrentPageSequence();

        mPagerAdapter = new WizardPagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(mPagerAdapter);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateBottomBar();
            }
        });
        updateBottomBar();
    }

    /**
     * The promotion being edited, or null when a new one is made.
     */
    public Promotion getPromotion() {
        return mPromotion;
    }

    @Override
    public Page onGetPage(String key) {
        return mWizardModel.findByKey(key);
    }

    @Override
    public void onPageDataChanged(Page page) {
        updateBottomBar();
    }

    /**
     * A branch choice changed which pages follow: the pager is rebuilt on the new sequence.
     */
    @Override
    public void onPageTreeChanged() {
        mCurrentPageSequence = mWizardModel.getCurrentPageSequence();
        mPagerAdapter.notifyDataSetChanged();
        updateBottomBar();
    }

    private void updateBottomBar() {
        if (mPrevButton == null) {
            return;
        }
        int position = mPager.getCurrentItem();
        mPrevButton.setVisibility(position > 0 ? View.VISIBLE : View.INVISIBLE);
        mNextButton.setText(position == mCurrentPageSequence.size() - 1 ? "保存" : "下一步");
        Page page = mCurrentPageSequence.get(position);
        mNextButton.setEnabled(!page.isRequired() || page.isCompleted());
    }

    @OnClick(R.id.btn_prev)
    void prev() {
        mPager.setCurrentItem(mPager.getCurrentItem() - 1);
    }

    @OnClick(R.id.btn_next)
    void next() {
        int position = mPager.getCurrentItem();
        if (position < mCurrentPageSequence.size() - 1) {
            mPager.setCurrentItem(position + 1);
        } else {
            save();
        }
    }

    /**
     * Copies the pages of the current sequence into the promotion, as PromotionEditTwoActivity
     * does with its form: prize_type 1 (share) or 2 (views, with prize_times), prize_content_type
     * 0 (red envelope: price and count), 1 (coupon) or 2 (goods: prize_title).
     */
    private Promotion buildPromotion() {
        Promotion promotion;
        if (mPromotion != null) {
            promotion = mPromotion;
        } else {
            // No template: picture and content start empty (promotionEdit sends both as they are).
            promotion = new Promotion(null, null, "", null, null);
            promotion.setContent("");
        }
        promotion.setPrize_onoff("off");
        promotion.setPrize_type("");
        promotion.setPrize_times("");
        promotion.setPrize_content_type("");
        promotion.setPrize_price("");
        promotion.setPrize_price_num("");
        promotion.setPrize_coupon_id("");
        promotion.setPrize_coupon_name("");
        promotion.setPrize_title("");

        for (Page page : mCurrentPageSequence) {
            Bundle data = page.getData();
            if (page instanceof BasicInfoPage) {
                promotion.setTitle(data.getString(BasicInfoPage.TITLE_DATA_KEY));
                promotion.setSubtitle(data.getString(BasicInfoPage.SUMMARY_DATA_KEY));
                promotion.setDeadline(data.getString(BasicInfoPage.DATELINE_DATA_KEY));
            } else if (page instanceof BranchPage) {
                String choice = data.getString(BranchPage.CHOICE_DATA_KEY);
                if (PAGE_PRIZE_ONOFF.equals(page.getTitle())) {
                    promotion.setPrize_onoff(CHOICE_YES.equals(choice) ? "on" : "off");
                } else if (PAGE_PRIZE_TYPE.equals(page.getTitle())) {
                    if (CHOICE_SHARE.equals(choice)) {
                        promotion.setPrize_type("1");
                    } else if (CHOICE_HITS.equals(choice)) {
                        promotion.setPrize_type("2");
                    }
                }
            } else if (page instanceof HitsPage) {
                promotion.setPrize_times(data.getString(HitsPage.HITS_DATA_KEY));
            } else if (page instanceof WxLuckMoneyPage) {
                promotion.setPrize_content_type("0");
                promotion.setPrize_price(data.getString(WxLuckMoneyPage.PRICE_DATA_KEY));
                promotion.setPrize_price_num(data.getString(WxLuckMoneyPage.NUMBER_DATA_KEY));
            } else if (page instanceof CouponPage) {
                promotion.setPrize_content_type("1");
                promotion.setPrize_coupon_id(data.getString(CouponPage.COUPON_ID_DATA_KEY));
                promotion.setPrize_coupon_name(data.getString(CouponPage.COUPON_NAME_DATA_KEY));
            } else if (page instanceof PrizesPage) {
                promotion.setPrize_content_type("2");
                promotion.setPrize_title(data.getString(PrizesPage.PRIZES_DATA_KEY));
            }
        }
        return promotion;
    }

    private void save() {
        Promotion promotion = buildPromotion();
        DialogUtil.showProgressDialog(this, "保存中...");
        ApiRequest<Object> request = ApiRequests.newPromotionEditRequest(this,
                promotion.getId(),
                promotion.getTitle(),
                promotion.getSubtitle(),
                promotion.getPic_url(),
                promotion.getDeadline(),
                promotion.getContent(),
                promotion.getPrize_onoff(),
                promotion.getPrize_type(),
                promotion.getPrize_times(),
                promotion.getPrize_price(),
                promotion.getPrize_price_num(),
                promotion.getPrize_coupon_id(),
                promotion.getPrize_title(),
                promotion.getPrize_content_type(),
                promotion.getTemplate_id());
        RequestFragment.startRequest(REQUEST_CODE_EDIT_PROMOTION, request, null, this);
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean successful, Object result, VolleyError error, Object requestState) {
        switch (requestCode) {
            case REQUEST_CODE_EDIT_PROMOTION:
                DialogUtil.dismissProgressDialog();
                if (successful) {
                    // Back to the promotion list, which shows the saved promotion.
                    Intent intent = new Intent(this, PromotionListActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtils.show(ApiError.getErrorString(this, error), this);
                }
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle(KEY_PREFIX + "model", mWizardModel.save());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mWizardModel.unregisterListener(this);
        ButterKnife.unbind(this);
    }

    private class WizardPagerAdapter extends FragmentStatePagerAdapter {

        WizardPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mCurrentPageSequence.get(position).createFragment();
        }

        /**
         * Pages are re-made after a tree change; their values live in the pages, not the fragments.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return mCurrentPageSequence.size();
        }
    }
}
