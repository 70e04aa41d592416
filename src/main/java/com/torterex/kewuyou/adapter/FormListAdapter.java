/*
 * Binds a list of FormItem rows into one reusable row layout and groups them under sticky headers
 * by each item's group id. getView first puts a recycled row back to the state its layout had when
 * it was first inflated. It then shows only the widgets the item's FormType needs: a value label,
 * an image, or an inline single-line or multi-line editor. The last editor bound is remembered so
 * that getInputText can read what the user typed. setItems and every notifyDataSetChanged call
 * also notify an optional DataSetChangedListener after the list is refreshed.
 */
package com.torterex.kewuyou.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.model.FormItem;
import com.torterex.kewuyou.model.FormType;
import com.torterex.kewuyou.widget.stickyListHeader.StickyListHeadersAdapter;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class FormListAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    /**
     * Editor of the most recently bound edit row. Each getView of an editable item replaces it and
     * nothing clears it, so it always refers to whichever such row was bound last.
     */
    private EditText focusedEdit;

    public interface DataSetChangedListener {
        void onDataSetChanged();
    }

    private DataSetChangedListener listener;

    private Context context;
    private LayoutInflater inflater;
    private List<FormItem> items;

    /**
     * Returns the trimmed text of the last bound editor, or an empty string when no edit row has
     * been bound yet. Call it only after the list has rendered the edit row.
     */
    public String getInputText() {
        if (focusedEdit != null) {
            return focusedEdit.getText().toString().trim();
        }
        return "";
    }

    public void setDataSetChangedListener(DataSetChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the given list by reference and refreshes; the notifyDataSetChanged override below
     * also informs the listener.
     */
    public void setItems(List<FormItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        public TextView title;
        public TextView valueText;
        public ImageView image;
        public ImageView arrow;
        public EditText editInput;
        public EditText editArea;
        /**
         * Visibilities captured right after inflation, in the order title, value, image, arrow,
         * single-line editor, multi-line editor; getView reads them back by these indexes.
         */
        public int[] defaultVisibility;
        public ColorStateList defaultValueColor;
        public InputFilter[] defaultInputFilters;

        public ViewHolder(View view) {
            this.title = ((TextView) view.findViewById(R.id.tv_title));
            this.valueText = ((TextView) view.findViewById(R.id.tv_value));
            this.image = ((ImageView) view.findViewById(R.id.iv_choice));
            this.arrow = ((ImageView) view.findViewById(R.id.iv_arrow));
            this.editInput = ((EditText) view.findViewById(R.id.et_form_input));
            this.editArea = ((EditText) view.findViewById(R.id.et_form_area));
            this.defaultVisibility = new int[]{title.getVisibility(), valueText.getVisibility(),
                    image.getVisibility(), arrow.getVisibility(), editInput.getVisibility(), editArea.getVisibility()};
            // The value colour and input filters are saved as well, because the UN_EDIT phone case
            // recolours the label and the phone edit case adds a length filter. Without restoring
            // them, a recycled row would keep those changes.
            this.defaultValueColor = valueText.getTextColors();
            this.defaultInputFilters = editInput.getFilters();
        }
    }

    static class HeaderViewHolder {
        TextView label;
    }

    public FormListAdapter(List<FormItem> items, Context context) {
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public long getHeaderId(int position) {
        // Rows with equal group ids share one header; the sticky list asks for this id per
        // position to decide where a new header starts.
        return items.get(position).getGroupId();
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        // Header layouts are inflated only for new views; recycled ones reuse the label cached in
        // their tag.
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = inflater.inflate(R.layout.header, parent, false);
            holder.label = (TextView) convertView.findViewById(R.id.header);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        holder.label.setText("");
        return convertView;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // New rows get their holder and AutoUtils scaling once; recycled rows reuse the holder
        // stored in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_form, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
            AutoUtils.autoSize(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        FormItem item = items.get(position);
        // Undo anything a previous item may have changed before applying this item's type. For
        // example, a row that last showed an IMAGE item would otherwise keep its image visible
        // when rebound to a TEXT_CHOICE item.
        viewHolder.title.setVisibility(viewHolder.defaultVisibility[0]);
        viewHolder.valueText.setVisibility(viewHolder.defaultVisibility[1]);
        viewHolder.image.setVisibility(viewHolder.defaultVisibility[2]);
        viewHolder.arrow.setVisibility(viewHolder.defaultVisibility[3]);
        viewHolder.editInput.setVisibility(viewHolder.defaultVisibility[4]);
        viewHolder.editArea.setVisibility(viewHolder.defaultVisibility[5]);
        viewHolder.valueText.setTextColor(viewHolder.defaultValueColor);
        viewHolder.editInput.setFilters(viewHolder.defaultInputFilters);
        viewHolder.title.setText(item.getTitle());
        // TEXT_CHOICE and TEXT_EDIT both show the value label and fall back to a fixed placeholder
        // text when the value is null or empty.
        if (item.getType() == FormType.TEXT_CHOICE) {
            TextView tv = viewHolder.valueText;
            tv.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(item.getValue()))
                tv.setText("未选择");
            else
                tv.setText(item.getValue());

        } else if (item.getType() == FormType.TEXT_EDIT) {
            TextView tv = viewHolder.valueText;
            tv.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(item.getValue())) {
                tv.setText("未填写");
            } else {
                tv.setText(item.getValue());
            }
        } else if (item.getType() == FormType.IMAGE) {
            ImageView iv = viewHolder.image;
            iv.setVisibility(View.VISIBLE);
            // The default drawable is set first so a recycled ImageView does not keep the previous
            // row's picture while Picasso loads the new URL. An empty value leaves only the
            // default.
            iv.setImageResource(R.drawable.default_image);
            if (!TextUtils.isEmpty(item.getValue())) {
                Picasso.with(context).load(item.getValue()).into(iv);
            }
        } else if (item.getType() == FormType.NONE) {
            // NONE only hides the arrow and leaves the other widgets at their layout defaults.
            viewHolder.arrow.setVisibility(View.INVISIBLE);
        } else if (item.getType() == FormType.UN_EDIT) {
            viewHolder.arrow.setVisibility(View.INVISIBLE);

            TextView tv = viewHolder.valueText;
            tv.setVisibility(View.VISIBLE);
            tv.setText(item.getValue());
            // Phone values get a light blue label; the reset at the top undoes this colour on the
            // next bind.
            if (item.getInputType() == InputType.TYPE_CLASS_PHONE) {
                tv.setTextColor(context.getResources().getColor(R.color.lightBlue));
            }
        } else {
            // Any other FormType is treated as editable. editType 1 shows the single-line editor,
            // 2 shows the multi-line area in place of the title, and any other value leaves the
            // row at its layout defaults.
            if (item.getEditType() == 1) {
                viewHolder.arrow.setVisibility(View.INVISIBLE);

                viewHolder.editInput.setVisibility(View.VISIBLE);
                // A password whose stored value is exactly six asterisks is shown as an empty
                // editor, so the user types a new one instead of editing the mask.
                if (item.getInputType() == InputType.TYPE_TEXT_VARIATION_PASSWORD && "******".equals(item.getValue())) {
                    viewHolder.editInput.setText("");
                } else {
                    viewHolder.editInput.setText(item.getValue());
                }
                viewHolder.editInput.setInputType(item.getInputType());
                if (item.getInputType() == InputType.TYPE_CLASS_PHONE) {
                    // Phone input is capped at 11 characters; this filter replaces the saved
                    // defaults only until the next bind.
                    viewHolder.editInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                }
                // Moves the cursor to the end of the value. The length check skips the blanked
                // password case, where the editor is empty.
                if (viewHolder.editInput.getText().length() > 0)
                    viewHolder.editInput.setSelection(item.getValue().length());
                focusedEdit = viewHolder.editInput;
            } else if (item.getEditType() == 2) {
                viewHolder.arrow.setVisibility(View.GONE);
                viewHolder.title.setVisibility(View.GONE);

                viewHolder.editArea.setVisibility(View.VISIBLE);
                viewHolder.editArea.setText(item.getValue());
                viewHolder.editArea.setInputType(item.getInputType());
                // Unlike the single-line branch, there is no emptiness check here, so getValue()
                // must be non-null for editType 2.
                viewHolder.editArea.setSelection(item.getValue().length());
                focusedEdit = viewHolder.editArea;
            }
        }

        return convertView;
    }


    @Override
    public void notifyDataSetChanged() {
        // The framework refresh runs first and the listener second, so the listener sees the
        // adapter already updated.
        super.notifyDataSetChanged();
        if (listener != null) {
            listener.onDataSetChanged();
        }
    }
}
