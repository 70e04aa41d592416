/*
 * Builds the page tree for a promotion wizard. A required basic-info page comes first, followed by
 * a required yes/no branch on whether rewards are enabled. Choosing "是" inserts two more branch
 * pages, one for how a reward is earned and one for what it is. Each branch choice either opens
 * its own required settings page or, for "分享即可奖励" and "否", adds no page.
 */
package com.torterex.kewuyou.modules.promotion.wizard;

import android.content.Context;

import com.example.android.wizardpager.wizard.model.AbstractWizardModel;
import com.example.android.wizardpager.wizard.model.BranchPage;
import com.example.android.wizardpager.wizard.model.PageList;
import com.torterex.kewuyou.modules.promotion.wizard.model.BasicInfoPage;
import com.torterex.kewuyou.modules.promotion.wizard.model.CouponPage;
import com.torterex.kewuyou.modules.promotion.wizard.model.HitsPage;
import com.torterex.kewuyou.modules.promotion.wizard.model.PrizesPage;
import com.torterex.kewuyou.modules.promotion.wizard.model.WxLuckMoneyPage;

public class PromotionWizardModel extends AbstractWizardModel {
    public PromotionWizardModel(Context context) {
        super(context);
    }

    @Override
    protected PageList onNewRootPageList() {
        // Each setRequired(true) applies to the page expression it closes, so every branch page
        // and every settings page here must be completed. Within the "是" branch, the reward-method
        // page is listed before the reward-content page, which sets their order in the wizard.
        return new PageList(
                new BasicInfoPage(this, "填写基本信息").setRequired(true),
                new BranchPage(this, "是否开启奖励").addBranch("是",
                        new BranchPage(this, "奖励方式").addBranch("按浏览次数奖励",
                                new HitsPage(this, "设置浏览次数").setRequired(true))
                                .addBranch("分享即可奖励").setRequired(true),
                        new BranchPage(this, "奖励内容").addBranch("微信红包",
                                new WxLuckMoneyPage(this, "设置微信红包").setRequired(true))
                                .addBranch("优惠券",
                                        new CouponPage(this, "设置优惠券").setRequired(true))
                                .addBranch("实物奖品",
                                        new PrizesPage(this, "设置实物奖品").setRequired(true))
                                .setRequired(true)).addBranch("否").setRequired(true));
    }
}
