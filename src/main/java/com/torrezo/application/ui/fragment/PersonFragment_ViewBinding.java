/*
 * Butter Knife binding for PersonFragment. It fills six TextView fields and attaches click
 * listeners to six views. The four order rows go to OnClick, which tells them apart by id, while
 * the setting and order rows go to set and checkOrder. Each clickable view is kept in a field so
 * that unbind can remove its listener, and every lookup fails, quoting its description, when an id
 * is missing from the layout.
 */
package com.torrezo.application.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrezo.application.R;

public class PersonFragment_ViewBinding implements Unbinder {
  private PersonFragment target;

  /**
   * Kept here only so unbind can remove the listeners; the fragment never receives these views.
   */
  private View rlAllView;

  private View rlSendView;

  private View rlGoodView;

  private View rlCompleteView;

  private View llSettingView;

  private View llOrderView;

  @UiThread
  public PersonFragment_ViewBinding(final PersonFragment target, View source) {
    this.target = target;

    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvPayment = Utils.findRequiredViewAsType(source, R.id.tv_count_payment, "field 'tvPayment'", TextView.class);
    target.tvShopping = Utils.findRequiredViewAsType(source, R.id.tv_count_shopping, "field 'tvShopping'", TextView.class);
    target.tvGood = Utils.findRequiredViewAsType(source, R.id.tv_count_good, "field 'tvGood'", TextView.class);
    target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tv_count_complete, "field 'tvComplete'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_all, "method 'OnClick'");
    rlAllView = view;
    // DebouncingOnClickListener drops any further click on a debounced view until the main thread
    // has run its posted re-enable, so a double tap opens only one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_send, "method 'OnClick'");
    rlSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_good, "method 'OnClick'");
    rlGoodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_complete, "method 'OnClick'");
    rlCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // A different handler: ll_setting goes to set and ll_order below goes to checkOrder, not to
    // OnClick.
    view = Utils.findRequiredView(source, R.id.ll_setting, "method 'set'");
    llSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.set(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order, "method 'checkOrder'");
    llOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkOrder(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonFragment target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;
    target.tvPayment = null;
    target.tvShopping = null;
    target.tvGood = null;
    target.tvComplete = null;
    target.tv_name = null;

    // Each listener is removed before its reference is dropped, so the views no longer call into
    // the fragment.
    rlAllView.setOnClickListener(null);
    rlAllView = null;
    rlSendView.setOnClickListener(null);
    rlSendView = null;
    rlGoodView.setOnClickListener(null);
    rlGoodView = null;
    rlCompleteView.setOnClickListener(null);
    rlCompleteView = null;
    llSettingView.setOnClickListener(null);
    llSettingView = null;
    llOrderView.setOnClickListener(null);
    llOrderView = null;
  }
}
