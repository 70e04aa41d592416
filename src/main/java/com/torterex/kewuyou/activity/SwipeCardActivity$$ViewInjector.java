/*
 * Copies SwipeCardActivity's scan button and calculator view into its fields: inject finds each by
 * numeric id with findRequiredView, which demands that the view exist, and casts it, while reset
 * nulls both fields again.
 */
package com.torterex.kewuyou.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.torterex.kewuyou.widget.calculator.CalculatorContentView;

public class SwipeCardActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SwipeCardActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624331, "field 'btn_scan_code'");
    target.btnScanCode = (Button) view;
    view = finder.findRequiredView(source, 2131624330, "field 'calculatorView'");
    target.calculatorView = (CalculatorContentView) view;
  }

  public static void reset(SwipeCardActivity target) {
    target.btnScanCode = null;
    target.calculatorView = null;
  }
}
