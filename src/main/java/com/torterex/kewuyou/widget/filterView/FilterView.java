/*
 * Builds its own children in a vertical stack: the tab, a divider and a ListView that starts
 * hidden. The list's visibility is the only open or closed state; showFilterLayout and
 * hideFilterLayout change it, and updateTitle reads it to pick the tab's arrow and colour. The
 * choices are read through sorts() from the FilterData on every use, and a missing FilterData or
 * list counts as empty. Which choice is current lives in the FilterEntity objects themselves.
 */
package com.torterex.kewuyou.widget.filterView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torterex.kewuyou.R;

import java.util.List;

/**
 * Filter bar above a list: a tab showing the current choice (setTitleOne) and, below it, the drop
 * down list of choices from FilterData. A tap on the tab reports its index to the
 * OnFilterClickListener, which opens or closes the list with showFilterLayout; a tap on a choice
 * marks it as the only selected one, closes the list and reports it to the
 * OnItemSortClickListener.
 */
public class FilterView extends LinearLayout {

    /**
     * Added to the tab text by updateTitle: down while the list is closed, up while it is open.
     */
    private static final String ARROW_DOWN = " ▼";
    private static final String ARROW_UP = " ▲";

    private final TextView mTitleOneView;
    private final ListView mListView;
    private final SortAdapter mSortAdapter = new SortAdapter();
    private final int mAccentColor;
    /**
     * Never null, because setTitleOne turns null into "".
     */
    private String mTitleOne = "";
    private FilterData mFilterData;
    private OnFilterClickListener mOnFilterClickListener;
    private OnItemSortClickListener mOnItemSortClickListener;

    public FilterView(Context context) {
        this(context, null);
    }

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedValue value = new TypedValue();
        // Takes the theme's colorAccent when the theme defines it, else the fixed fallback; it
        // marks the open tab and the selected row.
        mAccentColor = context.getTheme().resolveAttribute(R.attr.colorAccent, value, true)
                ? value.data : Color.parseColor("#FF6600");

        mTitleOneView = new TextView(context);
        mTitleOneView.setGravity(Gravity.CENTER);
        mTitleOneView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTitleOneView.setTextColor(Color.parseColor("#333333"));
        mTitleOneView.setBackgroundColor(Color.WHITE);
        int padding = Math.round(dp(12));
        mTitleOneView.setPadding(padding, padding, padding, padding);
        addView(mTitleOneView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mTitleOneView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener set, the view does not open the list itself; the listener has to
                // call showFilterLayout.
                if (mOnFilterClickListener != null) {
                    mOnFilterClickListener.onFilterClick(0);
                } else {
                    showFilterLayout(0);
                }
            }
        });

        View line = new View(context);
        line.setBackgroundColor(getResources().getColor(R.color.widget_divider));
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.widget_divider_size)));

        mListView = new ListView(context);
        mListView.setBackgroundColor(Color.WHITE);
        mListView.setAdapter(mSortAdapter);
        // Hidden until showFilterLayout opens it; its visibility is the state that isShowing and
        // updateTitle read.
        mListView.setVisibility(GONE);
        addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FilterEntity entity = mSortAdapter.getItem(position);
                // Compares by identity, so only the tapped object ends up selected, even if
                // another has the same key and value.
                for (FilterEntity other : sorts()) {
                    other.setSelected(other == entity);
                }
                // Redraws the rows so the accent colour follows the new selection the next time
                // the list opens.
                mSortAdapter.notifyDataSetChanged();
                hideFilterLayout();
                if (mOnItemSortClickListener != null) {
                    mOnItemSortClickListener.onItemSortClick(entity);
                }
            }
        });
        // Gives the tab its first text: the empty title plus the down arrow.
        updateTitle();
    }

    /**
     * Text of the first tab, normally the current choice.
     */
    public void setTitleOne(String title) {
        mTitleOne = title == null ? "" : title;
        updateTitle();
    }

    public void setFilterData(Context context, FilterData filterData) {
        // Only the reference is kept; later changes to the same list show after the next
        // notifyDataSetChanged, such as the one showFilterLayout makes before opening.
        mFilterData = filterData;
        mSortAdapter.notifyDataSetChanged();
    }

    /**
     * Opens the choice list of tab index, or closes it when it is open.
     */
    public void showFilterLayout(int index) {
        // An open list closes whatever the index; when closed, only index 0 with at least one
        // choice opens it, and anything else does nothing.
        if (mListView.getVisibility() == VISIBLE) {
            hideFilterLayout();
        } else if (index == 0 && !sorts().isEmpty()) {
            mSortAdapter.notifyDataSetChanged();
            mListView.setVisibility(VISIBLE);
            updateTitle();
        }
    }

    public void hideFilterLayout() {
        mListView.setVisibility(GONE);
        updateTitle();
    }

    public boolean isShowing() {
        return mListView.getVisibility() == VISIBLE;
    }

    /**
     * Removes the choice at index from the list.
     */
    public void removeEntity(int index) {
        List<FilterEntity> sorts = sorts();
        // Out-of-range indexes are ignored. The removal changes the FilterData's own list, which
        // must allow remove.
        if (index >= 0 && index < sorts.size()) {
            sorts.remove(index);
            mSortAdapter.notifyDataSetChanged();
        }
    }

    public void setOnFilterClickListener(OnFilterClickListener listener) {
        mOnFilterClickListener = listener;
    }

    public void setOnItemSortClickListener(OnItemSortClickListener listener) {
        mOnItemSortClickListener = listener;
    }

    private List<FilterEntity> sorts() {
        if (mFilterData == null || mFilterData.getSorts() == null) {
            // An empty list here lets callers size and loop without null checks; the range check
            // in removeEntity keeps it from ever being changed.
            return java.util.Collections.emptyList();
        }
        return mFilterData.getSorts();
    }

    private void updateTitle() {
        // Example: title "全部" with the list open shows "全部 ▲" in the accent colour; closed, "全部 ▼"
        // in dark grey.
        mTitleOneView.setText(mTitleOne + (mListView.getVisibility() == VISIBLE ? ARROW_UP : ARROW_DOWN));
        mTitleOneView.setTextColor(mListView.getVisibility() == VISIBLE ? mAccentColor : Color.parseColor("#333333"));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private class SortAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return sorts().size();
        }

        @Override
        public FilterEntity getItem(int position) {
            return sorts().get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the row position, so after removeEntity shifts the rows an id no longer
            // follows its entity.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Padding and size are set only on new views, since a reused view already has them;
            // text and colour are set every time because a reused view may have shown another row.
            TextView view = (TextView) convertView;
            if (view == null) {
                view = new TextView(parent.getContext());
                int padding = Math.round(dp(12));
                view.setPadding(Math.round(dp(16)), padding, padding, padding);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }
            FilterEntity entity = getItem(position);
            view.setText(entity.getKey());
            view.setTextColor(entity.isSelected() ? mAccentColor : Color.parseColor("#333333"));
            return view;
        }
    }

    /**
     * The index is that of the tapped tab; this view's only tab reports 0.
     */
    public interface OnFilterClickListener {
        void onFilterClick(int index);
    }

    public interface OnItemSortClickListener {
        void onItemSortClick(FilterEntity entity);
    }
}
