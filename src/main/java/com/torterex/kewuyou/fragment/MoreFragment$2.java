package com.torterex.kewuyou.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.torterex.kewuyou.task.GetMoreFunctionTask$Function;
import com.torterex.kewuyou.util.UIHelper;
import com.torterex.kewuyou.util.URLsUtil;

import java.util.List;

/**
 * Positions index the list captured when the grid was filled. That list must stay in the same
 * order as the adapter.
 */
class MoreFragment$2
  implements AdapterView.OnItemClickListener
{
  final MoreFragment fragment;
  final List functions;

  MoreFragment$2(MoreFragment fragment, List functions)
  {
    this.fragment = fragment;
    this.functions = functions;
  }

  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // The tapped function's link is parsed and handed to UIHelper, which decides what to open.
    URLsUtil localURLsUtil = URLsUtil.parse(((GetMoreFunctionTask$Function)this.functions.get(paramInt)).linkUrl);
    UIHelper.handleUrl(this.fragment.getActivity(), localURLsUtil);
  }
}
