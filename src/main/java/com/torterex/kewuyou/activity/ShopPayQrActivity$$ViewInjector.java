/*
 * Binds the three view fields of ShopPayQrActivity. inject looks each view up by its numeric id
 * through ButterKnife's Finder, and reset sets the same fields back to null.
 */
package com.torterex.kewuyou.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

public class ShopPayQrActivity$$ViewInjector
{
  public static void inject(Finder finder, ShopPayQrActivity activity, Object source)
  {
    // The quoted text only names the field in the failure that findRequiredView reports when no
    // view has that id.
    activity.tvShopName = ((TextView)finder.findRequiredView(source, 2131624312, "field 'tvShopName'"));
    activity.ivShopQr = ((ImageView)finder.findRequiredView(source, 2131624311, "field 'ivShopQr'"));
    activity.rootView = ((RelativeLayout)finder.findRequiredView(source, 2131624237, "field 'rootView'"));
  }
  
  public static void reset(ShopPayQrActivity activity)
  {
    activity.tvShopName = null;
    activity.ivShopQr = null;
    activity.rootView = null;
  }
}
