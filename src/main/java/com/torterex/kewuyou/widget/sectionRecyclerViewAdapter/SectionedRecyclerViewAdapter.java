package com.torterex.kewuyou.widget.sectionRecyclerViewAdapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of a list made of Sections, each a header row and its items, one section after another.
 * getSectionItemViewType tells header rows (VIEW_TYPE_HEADER, e.g. full width in a grid) from
 * item rows (VIEW_TYPE_ITEM).
 */
public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int VIEW_TYPE_HEADER = 0;
    public static final int VIEW_TYPE_ITEM = 1;
    /**
     * View type = section index * VIEW_TYPE_QTY + row type.
     */
    private static final int VIEW_TYPE_QTY = 2;

    private final List<Section> mSections = new ArrayList<>();

    public SectionedRecyclerViewAdapter() {
    }

    /**
     * Appends a section; call notifyDataSetChanged when done adding.
     */
    public void addSection(Section section) {
        mSections.add(section);
    }

    public void removeAllSections() {
        mSections.clear();
    }

    public List<Section> getSections() {
        return mSections;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Section section : mSections) {
            count += section.getSectionItemsTotal();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int start = 0;
        for (int i = 0; i < mSections.size(); i++) {
            Section section = mSections.get(i);
            int total = section.getSectionItemsTotal();
            if (position >= start && position < start + total) {
                boolean header = section.hasHeader() && position == start;
                return i * VIEW_TYPE_QTY + (header ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM);
            }
            start += total;
        }
        throw new IndexOutOfBoundsException("position " + position + " of " + getItemCount());
    }

    /**
     * VIEW_TYPE_HEADER or VIEW_TYPE_ITEM for the row at position. A position outside the sections
     * (such as a header row added around this adapter) counts as a full-width header row.
     */
    public int getSectionItemViewType(int position) {
        if (position < 0 || position >= getItemCount()) {
            return VIEW_TYPE_HEADER;
        }
        return getItemViewType(position) % VIEW_TYPE_QTY;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Section section = mSections.get(viewType / VIEW_TYPE_QTY);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType % VIEW_TYPE_QTY == VIEW_TYPE_HEADER) {
            View view = inflater.inflate(section.getHeaderResourceId(), parent, false);
            return section.getHeaderViewHolder(view);
        }
        View view = inflater.inflate(section.getItemResourceId(), parent, false);
        return section.getItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int start = 0;
        for (Section section : mSections) {
            int total = section.getSectionItemsTotal();
            if (position >= start && position < start + total) {
                if (section.hasHeader()) {
                    if (position == start) {
                        section.onBindHeaderViewHolder(holder);
                    } else {
                        section.onBindItemViewHolder(holder, position - start - 1);
                    }
                } else {
                    section.onBindItemViewHolder(holder, position - start);
                }
                return;
            }
            start += total;
        }
    }
}
