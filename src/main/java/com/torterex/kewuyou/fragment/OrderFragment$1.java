package com.torterex.kewuyou.fragment;

import com.torterex.kewuyou.widget.datePicker.DatePickerView$DatePickerListener;

class OrderFragment$1
  implements DatePickerView$DatePickerListener
{
  final OrderFragment fragment;

  OrderFragment$1(OrderFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onDateChanged(String paramString)
  {
  }

  /**
   * The progress shown here is dismissed when the code 129 result arrives. The month label goes
   * back to its default because only a day is filtered.
   */
  @Override
  public void onDateSelected(String date)
  {
    this.fragment.showProgress(this.fragment.getActivity(), "加载中...");
    this.fragment.loadOrdersByDate(date);
    this.fragment.monthLabel.setText("本月累计");
    this.fragment.todayLabel.setText(date);
    this.fragment.dayPickerOpened = false;
  }

  /**
   * Closing the dialog without picking also resets the arrow and the flag.
   */
  @Override
  public void onDismiss()
  {
    this.fragment.dayPickerIcon.setImageResource(2130903059);
    this.fragment.dayPickerOpened = false;
  }
}
