/*
 * Shows a user's bank cards as RecyclerView rows: each row gets the bank name, the card number, a
 * round logo loaded through Glide, and a card background color taken from an "r,g,b" string. Click
 * and long-click listeners go to ClickableSimpleAdapter, which holds the list that getItem reads.
 * Logo styling is cleared on every bind and applied again only in the Glide success callback.
 */
package com.torterex.kewuyou.modules.withdraw.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.withdraw.bean.BankCard;
import com.torterex.kewuyou.utils.ImageLoadUtils;
import com.torterex.kewuyou.utils.RecyclerViewUtils;
import com.torterex.kewuyou.utils.StringUtils;
import com.torterex.kewuyou.utils.ViewUtils;
import com.torterex.kewuyou.widget.ClickableSimpleAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class BankCardListAdapter extends ClickableSimpleAdapter<BankCard, BankCardListAdapter.ViewHolder> {

  public BankCardListAdapter(List<BankCard> list, OnItemClickListener<BankCard, ViewHolder> onItemClickListener, OnItemLongClickListener<BankCard, ViewHolder> onItemLongClickListener) {
    super(list, onItemClickListener, onItemLongClickListener);
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ViewHolder(ViewUtils.inflate(R.layout.item_bank_card, parent));
  }

  @Override
  public void onBindViewHolder(final ViewHolder holder, int position) {
    final BankCard data = getItem(position);
    final Context context = RecyclerViewUtils.getContext(holder);

    // Rows are recycled, so any background and border that an earlier successful load put on this
    // view are cleared before the new load starts.
    holder.bankLogoImageView.setBackgroundResource(0);
    holder.bankLogoImageView.setBorderOverlay(false);
    holder.bankLogoImageView.setBorderWidth(0);

    ImageLoadUtils.loadImage(holder.bankLogoImageView, data.getLogo(), new RequestListener<String, GlideDrawable>() {
      @Override
      public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        // Returning false leaves the failure to Glide's normal handling, and the logo keeps the
        // plain look set by the reset above.
        return false;
      }

      @Override
      public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        holder.bankLogoImageView.setImageDrawable(resource);
        holder.bankLogoImageView.setBackgroundResource(R.drawable.shape_bank_logo);
        holder.bankLogoImageView.setBorderOverlay(true);
        holder.bankLogoImageView.setBorderWidth(2);
        holder.bankLogoImageView.setBorderColor(context.getResources().getColor(R.color.white));
        // Returning true tells Glide the listener has dealt with the result, so Glide won't set
        // the drawable on the target itself; that is why setImageDrawable is called above.
        return true;
      }
    }, context);

    holder.bankNameTextView.setText(data.getBank_name());
    holder.bankNoTextView.setText(data.getCard_no());

    // An empty or malformed color gives null, and the card then keeps whatever background it
    // already has.
    String[] rgb = convertColor(data.getBg_color());

    if (rgb != null) {
      // Integer.parseInt doesn't trim spaces, so "255, 128, 0" throws NumberFormatException here,
      // while "255,128,0" becomes Color.rgb(255, 128, 0).
      int r = Integer.parseInt(rgb[0]);
      int g = Integer.parseInt(rgb[1]);
      int b = Integer.parseInt(rgb[2]);
      holder.cardView.setCardBackgroundColor(Color.rgb(r, g, b));
    }
  }

  /**
   * Splits an "r,g,b" string into its three parts, or returns null if it isn't in that form.
   */
  private String[] convertColor(String formatColor) {
    String[] rgb = null;
    if (!StringUtils.isEmpty(formatColor) && formatColor.contains(",")) {
      // String.split drops trailing empty parts, so "1,2," gives two parts and is rejected, while
      // "1,,2" passes with an empty middle part.
      rgb = formatColor.split(",");
      if (rgb.length != 3) {
        rgb = null;
      }
    }
    return rgb;
  }

  public static class ViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.bank_name)
    TextView bankNameTextView;

    @Bind(R.id.bank_no)
    TextView bankNoTextView;

    @Bind(R.id.bank_logo)
    CircleImageView bankLogoImageView;

    @Bind(R.id.cardView)
    CardView cardView;

    public ViewHolder(View itemView) {
      super(itemView);
      // Fills the four @Bind fields from itemView, so a missing view fails here, when the holder
      // is created, rather than at bind time.
      ButterKnife.bind(this, itemView);
    }
  }

}
