/*
 * Fills the whole content view with a CouponViewPagerFragment and keeps the first coupon
 * statistics that a CouponListFragment reports through LoadListener. The check action in the
 * options menu opens the coupon record screen with those statistics, and does nothing until some
 * have arrived. The other action opens a web page.
 */
package com.torterex.kewuyou.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.base.BaseActivity;
import com.torterex.kewuyou.fragment.CouponListFragment;
import com.torterex.kewuyou.fragment.CouponViewPagerFragment;
import com.torterex.kewuyou.model.CouponStatistics;
import com.torterex.kewuyou.util.UIHelper;

public class CouponListActivity extends BaseActivity implements CouponListFragment.LoadListener {

    /**
     * Set once by onStatisticsLoaded; stays null until a fragment reports.
     */
    private CouponStatistics statistics;

    @Override
    public int getLayoutId() {
        // No layout id; the screen's content is the fragment that initViews adds to
        // android.R.id.content.
        return 0;
    }

    @Override
    public void onStatisticsLoaded(CouponStatistics statistics) {
        // The first report wins; later statistics from other pages are ignored.
        if (this.statistics == null) {
            this.statistics = statistics;
        }
    }

    @Override
    public void initViews() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fg = new CouponViewPagerFragment();
        ft.add(android.R.id.content, fg);
        ft.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_coupon, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_check_event:
                // A tap before any fragment has reported statistics does nothing.
                if (statistics != null) {
                    UIHelper.showCouponRecord(this, statistics);
                }
                break;
            case R.id.action_cash_event:
                UIHelper.showWebPage(this, "http://shop.example/Pub/kwycouponInfo");
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
