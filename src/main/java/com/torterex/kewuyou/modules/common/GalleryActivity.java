/*
 * Displays a set of picture urls full screen in a ViewPager, starting on a chosen page and growing
 * out of the tapped thumbnail. onCreate reads the urls and the position from the intent, installs
 * GalleryAdapter, jumps to the page and sets the indicator. On first creation only, it then runs
 * startEnterAnimation. GalleryAdapter builds one ImageView per page, loads its url and closes the
 * screen on tap, while showIndicator runs on every page change. mUrls is the shared state: it is
 * set once in onCreate and read by both the adapter and the indicator.
 */
package com.torterex.kewuyou.modules.common;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.utils.ImageLoadUtils;

/**
 * Full-screen viewer of one or more pictures, paged sideways. The callers pass the picture urls
 * (PHOTO_SOURCE_ID), the one to open on (PHOTO_SELECT_POSITION) and the screen rectangle of the
 * tapped thumbnail (PHOTO_SELECT_X/Y/W/H_TAG), from which the pager grows to full screen. A tap
 * on a picture closes the viewer.
 */
public class GalleryActivity extends BaseActivity {

    /**
     * Intent keys shared with the callers; the strings must match what they put in.
     */
    public static final String EXTRA_PHOTO_SOURCE = "PHOTO_SOURCE_ID";
    public static final String EXTRA_SELECT_POSITION = "PHOTO_SELECT_POSITION";
    /**
     * The thumbnail rectangle (left, top, width, height) is compared directly with the display's
     * pixel size, so it is taken as screen pixels.
     */
    public static final String EXTRA_X = "PHOTO_SELECT_X_TAG";
    public static final String EXTRA_Y = "PHOTO_SELECT_Y_TAG";
    public static final String EXTRA_W = "PHOTO_SELECT_W_TAG";
    public static final String EXTRA_H = "PHOTO_SELECT_H_TAG";

    /**
     * Length of the grow-in animation in milliseconds.
     */
    private static final long ENTER_DURATION = 250;

    @Bind(R.id.viewPager)
    ViewPager mViewPager;
    @Bind(R.id.tv_indicator)
    TextView mIndicator;

    private String[] mUrls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        ButterKnife.bind(this);
        // Hides the action bar so the pictures take the whole screen.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        mUrls = getIntent().getStringArrayExtra(EXTRA_PHOTO_SOURCE);
        if (mUrls == null) {
            // Without the extra the gallery has no pages and the indicator stays hidden, instead
            // of failing on null.
            mUrls = new String[0];
        }
        int position = getIntent().getIntExtra(EXTRA_SELECT_POSITION, 0);
        // Out-of-range positions fall back to the first picture. For example, 5 with three urls,
        // or -1, opens on page 0.
        if (position < 0 || position >= mUrls.length) {
            position = 0;
        }

        mViewPager.setAdapter(new GalleryAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        // Jumps without scrolling, so the chosen picture is the first one seen.
        mViewPager.setCurrentItem(position, false);
        // Set directly because the page listener cannot be relied on to report the opening page.
        showIndicator(position);

        // A non-null state means the activity is being recreated, for example after rotation, so
        // the grow-in animation is not replayed.
        if (savedInstanceState == null) {
            startEnterAnimation();
        }
    }

    private void showIndicator(int position) {
        // One picture needs no "1/1".
        if (mUrls.length > 1) {
            mIndicator.setVisibility(View.VISIBLE);
            // Example: position 0 of 3 pictures shows "1/3". Positions are 0-based, but the text
            // is 1-based.
            mIndicator.setText((position + 1) + "/" + mUrls.length);
        } else {
            mIndicator.setVisibility(View.GONE);
        }
    }

    /**
     * Grows the pager from the thumbnail's rectangle to the full screen. Without a rectangle
     * (width or height 0) the pager just shows.
     */
    private void startEnterAnimation() {
        int x = getIntent().getIntExtra(EXTRA_X, 0);
        int y = getIntent().getIntExtra(EXTRA_Y, 0);
        int w = getIntent().getIntExtra(EXTRA_W, 0);
        int h = getIntent().getIntExtra(EXTRA_H, 0);
        // Missing extras default to 0, so an intent without a rectangle skips the animation.
        if (w <= 0 || h <= 0) {
            return;
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float screenW = metrics.widthPixels;
        float screenH = metrics.heightPixels;

        AnimationSet set = new AnimationSet(true);
        // Scales from thumbnail size to full size around the top-left corner, which is the default
        // pivot. Example: a 270x480 thumbnail on a 1080x1920 screen starts at 0.25 in both
        // directions.
        set.addAnimation(new ScaleAnimation(w / screenW, 1f, h / screenH, 1f));
        // Offsets the pager by the thumbnail's x and y at the start and eases to no offset as the
        // scale reaches full size.
        set.addAnimation(new TranslateAnimation(x, 0, y, 0));
        // The duration is set on the whole set, so the scale and the move run together over 250
        // ms; the true passed above makes them share one interpolator.
        set.setDuration(ENTER_DURATION);
        mViewPager.startAnimation(set);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after finish so closing uses no window animation and a tap leaves the screen at
        // once.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound views after the superclass teardown.
        ButterKnife.unbind(this);
    }

    /**
     * Builds pages on demand. Each page is a full-size ImageView that is added to the container
     * and returned as the page key, so isViewFromObject can compare by identity and destroyItem
     * can remove the same view.
     */
    private class GalleryAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Follows mUrls, which is not reassigned after onCreate, so the page count is fixed.
            return mUrls.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any tap on a picture closes the whole gallery, not just the current page.
                    finish();
                }
            });
            // Requests the picture for this page's url on the view that is then added to the
            // pager.
            ImageLoadUtils.loadImage(imageView, mUrls[position], GalleryActivity.this);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
