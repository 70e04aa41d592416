/*
 * Builds a row of equal-width tabs from BottomBarTab items, each a column of an icon and a title
 * with a badge overlaid near its top. mItems and mTabViews are parallel lists indexed by tab
 * position, and mCurrentTabPosition marks the one tab tinted in the accent colour.
 * selectTabAtPosition only recolours the tabs. The tab's click listener decides between
 * onTabSelected and onTabReSelected and updates the selection before notifying. Child views are
 * found inside each tab by string tags, not by ids.
 */
package com.torterex.kewuyou.widget.bottombar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torterex.kewuyou.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bar of tabs along the bottom of the main screen. setItems fills it; one tab is selected at a
 * time and shown in the accent colour. A tap on another tab selects it and calls
 * OnTabClickListener.onTabSelected, a tap on the selected tab calls onTabReSelected. Each tab can
 * show a badge with a count (e.g. unread messages).
 */
public class BottomBar extends LinearLayout {

    /**
     * Filled only by setItems, in the same order as the tab views.
     */
    private final List<BottomBarTab> mItems = new ArrayList<>();
    private final List<View> mTabViews = new ArrayList<>();
    private final int mActiveColor;
    private final int mInactiveColor;
    /**
     * -1 means no tab is selected, which is the case before setItems and after setItems with no
     * items.
     */
    private int mCurrentTabPosition = -1;
    private OnTabClickListener mOnTabClickListener;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        TypedValue value = new TypedValue();
        // The theme's colorAccent is used when the theme defines it; otherwise a fixed fallback
        // colour is used.
        mActiveColor = context.getTheme().resolveAttribute(R.attr.colorAccent, value, true)
                ? value.data : Color.parseColor("#FF6600");
        mInactiveColor = getResources().getColor(R.color.bb_inActiveBottomBarItemColor);
    }

    /**
     * Replaces the tabs; the first one is selected (without calling the listener).
     */
    public void setItems(BottomBarTab... items) {
        // Old tabs, their views and the selection are all dropped, so calling setItems again fully
        // rebuilds the bar.
        removeAllViews();
        mItems.clear();
        mTabViews.clear();
        for (int i = 0; i < items.length; i++) {
            mItems.add(items[i]);
            View tab = createTab(items[i], i);
            mTabViews.add(tab);
            // A width of 0 with weight 1 splits the bar's width equally; four tabs each get a
            // quarter.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        // Reset so an empty item list leaves the bar with no selection instead of a stale index.
        mCurrentTabPosition = -1;
        if (!mItems.isEmpty()) {
            selectTabAtPosition(0);
        }
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        mOnTabClickListener = listener;
    }

    public int getCurrentTabPosition() {
        return mCurrentTabPosition;
    }

    /**
     * Shows position as selected, without calling the listener.
     */
    public void selectTabAtPosition(int position) {
        // Out-of-range positions, including any position on an empty bar, are ignored and leave
        // the selection unchanged.
        if (position < 0 || position >= mTabViews.size()) {
            return;
        }
        mCurrentTabPosition = position;
        // Every tab is recoloured, not just the old and new ones, so the colours always follow
        // mCurrentTabPosition.
        for (int i = 0; i < mTabViews.size(); i++) {
            View tab = mTabViews.get(i);
            int color = i == position ? mActiveColor : mInactiveColor;
            ImageView icon = (ImageView) tab.findViewWithTag(TAG_ICON);
            TextView title = (TextView) tab.findViewWithTag(TAG_TITLE);
            if (icon.getDrawable() != null) {
                // mutate gives this icon its own drawable state before tinting, so the tint does
                // not spread to other users of the same drawable resource.
                Drawable drawable = DrawableCompat.wrap(icon.getDrawable().mutate());
                DrawableCompat.setTintList(drawable, ColorStateList.valueOf(color));
                icon.setImageDrawable(drawable);
            }
            title.setTextColor(color);
            // The selected flag also lets state-list backgrounds or drawables on the tab react.
            tab.setSelected(i == position);
        }
    }

    /**
     * Shows count on the badge of the tab at position; 0 or less hides the badge.
     */
    public void setBadgeCount(int position, int count) {
        if (position < 0 || position >= mTabViews.size()) {
            return;
        }
        TextView badge = (TextView) mTabViews.get(position).findViewWithTag(TAG_BADGE);
        if (count > 0) {
            // Counts above 99 are capped in the text. A count of 120 shows "99+", while 7 shows
            // "7".
            badge.setText(count > 99 ? "99+" : String.valueOf(count));
            badge.setVisibility(VISIBLE);
        } else {
            badge.setVisibility(GONE);
        }
    }

    /**
     * These tags are how selectTabAtPosition and setBadgeCount find a tab's icon, title and badge;
     * createTab must set the same strings.
     */
    private static final String TAG_ICON = "bottom_bar_icon";
    private static final String TAG_TITLE = "bottom_bar_title";
    private static final String TAG_BADGE = "bottom_bar_badge";

    /**
     * Each call returns a fresh tab whose click listener captures its own position, so positions
     * stay valid only until the next setItems.
     */
    private View createTab(BottomBarTab item, final int position) {
        Context context = getContext();
        FrameLayout tab = new FrameLayout(context);
        int padding = dp(6);
        tab.setPadding(0, padding, 0, padding);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView icon = new ImageView(context);
        icon.setTag(TAG_ICON);
        icon.setImageDrawable(item.getIcon(context));
        content.addView(icon, new LayoutParams(dp(24), dp(24)));
        TextView title = new TextView(context);
        title.setTag(TAG_TITLE);
        title.setText(item.getTitle(context));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        title.setGravity(Gravity.CENTER);
        content.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tab.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        TextView badge = new TextView(context);
        badge.setTag(TAG_BADGE);
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        badge.setGravity(Gravity.CENTER);
        // A 16dp height with a minimum width of 16dp and an 8dp corner radius makes a circle for
        // one digit and a pill for longer text.
        badge.setMinWidth(dp(16));
        badge.setPadding(dp(4), 0, dp(4), 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(dp(8));
        badge.setBackground(background);
        badge.setVisibility(GONE);
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, dp(16), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // With CENTER_HORIZONTAL gravity, FrameLayout adds the left margin to the centred
        // position, so the badge sits 20dp right of the tab's centre, over the icon's corner.
        badgeParams.leftMargin = dp(20);
        tab.addView(badge, badgeParams);

        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the selected tab notifies a re-selection without recolouring. Any other
                // tab is selected first, so the listener already sees the new
                // getCurrentTabPosition.
                if (position == mCurrentTabPosition) {
                    if (mOnTabClickListener != null) {
                        mOnTabClickListener.onTabReSelected(position);
                    }
                } else {
                    selectTabAtPosition(position);
                    if (mOnTabClickListener != null) {
                        mOnTabClickListener.onTabSelected(position);
                    }
                }
            }
        });
        return tab;
    }

    /**
     * Rounds to whole pixels, because sizes, paddings and margins here take int values.
     */
    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }
}
