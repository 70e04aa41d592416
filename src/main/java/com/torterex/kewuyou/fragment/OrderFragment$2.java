package com.torterex.kewuyou.fragment;

import com.torterex.kewuyou.widget.datePicker.MonthPickerView$DatePickerListener;

class OrderFragment$2
  implements MonthPickerView$DatePickerListener
{
  final OrderFragment fragment;

  OrderFragment$2(OrderFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onDateChanged(String paramString)
  {
  }

  /**
   * The progress shown here is dismissed when the code 129 result arrives. The today label goes
   * back to its default because only a month is filtered.
   */
  @Override
  public void onDateSelected(String month)
  {
    this.fragment.showProgress(this.fragment.getActivity(), "加载中...");
    this.fragment.loadOrdersByDate(month);
    this.fragment.monthLabel.setText(month);
    this.fragment.todayLabel.setText("今日累计");
    this.fragment.monthPickerOpened = false;
  }

  /**
   * Closing the dialog without picking also resets the arrow and the flag.
   */
  @Override
  public void onDismiss()
  {
    this.fragment.monthPickerIcon.setImageResource(2130903059);
    this.fragment.monthPickerOpened = false;
  }
}
