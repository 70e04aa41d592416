/*
 * Binds the nine view fields of ShopRegActivity. inject looks each view up by its numeric id
 * through ButterKnife's Finder and casts it to the field's type, and reset sets the same fields
 * back to null.
 */
package com.torterex.kewuyou.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

public class ShopRegActivity$$ViewInjector
{
  public static void inject(Finder finder, ShopRegActivity activity, Object source)
  {
    // The quoted descriptions use names such as 'rl_avatar' while the fields are camelCase; the
    // text only labels the failure reported when an id is not found.
    activity.rlAvatar = ((RelativeLayout)finder.findRequiredView(source, 2131624313, "field 'rl_avatar'"));
    activity.rlArea = ((RelativeLayout)finder.findRequiredView(source, 2131624317, "field 'rl_area'"));
    activity.ivAvatar = ((ImageView)finder.findRequiredView(source, 2131624315, "field 'iv_avatar'"));
    // The cast must match the view type in the layout, or the assignment fails at runtime.
    activity.submitButton = ((Button)finder.findRequiredView(source, 2131624511, "field 'button'"));
    activity.customerServer = ((TextView)finder.findRequiredView(source, 2131624512, "field 'customer_server'"));
    activity.etName = ((EditText)finder.findRequiredView(source, 2131624316, "field 'et_name'"));
    activity.etAddress = ((EditText)finder.findRequiredView(source, 2131624321, "field 'et_address'"));
    activity.etCode = ((EditText)finder.findRequiredView(source, 2131624282, "field 'et_code'"));
    activity.tvArea = ((TextView)finder.findRequiredView(source, 2131624319, "field 'tv_area'"));
  }
  
  /**
   * reset must clear every field that inject sets, so a field added to one method has to be added
   * to the other.
   */
  public static void reset(ShopRegActivity activity)
  {
    activity.rlAvatar = null;
    activity.rlArea = null;
    activity.ivAvatar = null;
    activity.submitButton = null;
    activity.customerServer = null;
    activity.etName = null;
    activity.etAddress = null;
    activity.etCode = null;
    activity.tvArea = null;
  }
}
