/*
 * Drives the promotion-award screen against the test server. The screen is built straight from an
 * intent on top of a logged-in main screen. It must list the referral entries with their status
 * and the running award total. A tap on the WeChat share row must then leave exactly one share
 * record in the server's store, naming the logged-in phone, the WeChat target and the app as its
 * source.
 */
package com.torterex.kewuyou.modules.withdraw;

import static com.torterex.kewuyou.AppTestSupport.loggedInMain;
import static com.torterex.kewuyou.AppTestSupport.texts;
import static com.torterex.kewuyou.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.main.ui.MainActivity;
import com.torterex.kewuyou.modules.withdraw.ui.PromotionAwardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kwyserver.ShopServer;
import kwyserver.Store;

/**
 * The promotion awards: only the older UIHelper (not built) opens the screen, so it is started by
 * its intent. It shows the referrals and shares the invite; the server records the share.
 */
@RunWith(RobolectricTestRunner.class)
public class PromotionAwardTest {

    @Test
    public void showsTheAwardsAndSharesTheInvite() {
        MainActivity main = loggedInMain();
        PromotionAwardActivity award = Robolectric.buildActivity(PromotionAwardActivity.class,
                new Intent(main, PromotionAwardActivity.class)).setup().get();
        // The first referral's phone showing up marks the list as loaded. The assertions after it
        // read the same rendered texts without waiting again.
        waitFor(() -> texts(award).contains("13700000001"));
        assertTrue(texts(award).contains("每成功推荐一个商户开通，奖励50元"));
        assertTrue(texts(award).contains("累计获得奖励50.00元"));
        assertTrue(texts(award).contains("13700000002"));
        assertTrue(texts(award).contains("审核中"));

        award.findViewById(R.id.wechatLayout).performClick();
        // The test waits for the store to hold exactly one entry before it reads index 0. A second
        // share would fail this size check.
        waitFor(() -> ShopServer.store().share_keeps.size() == 1);
        Store.ShareKeep keep = ShopServer.store().share_keeps.get(0);
        assertEquals("13800000000", keep.tel);
        assertEquals("Wechat", keep.to);
        assertEquals("kewuyou", keep.from);
    }
}
