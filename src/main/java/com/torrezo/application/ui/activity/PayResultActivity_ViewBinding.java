/*
 * Binds PayResultActivity's two optional text fields and sends two clicks to it: tv_back to
 * onClick and tv_order to onOrder. unbind clears them and may run only once.
 */
package com.torrezo.application.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrezo.application.R;

public class PayResultActivity_ViewBinding implements Unbinder {
  private PayResultActivity target;

  private View backView;

  private View orderView;

  @UiThread
  public PayResultActivity_ViewBinding(final PayResultActivity target, View source) {
    this.target = target;

    View view;
    // Optional lookups allow these views to be absent. mPrice must exist, though, because
    // initPresenter sets its text.
    target.mMethod = Utils.findOptionalViewAsType(source, R.id.tv_method, "field 'mMethod'", TextView.class);
    target.mPrice = Utils.findOptionalViewAsType(source, R.id.tv_price, "field 'mPrice'", TextView.class);
    // tv_back and tv_order have no fields. The views are kept here only so that unbind can detach
    // their listeners.
    view = source.findViewById(R.id.tv_back);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = source.findViewById(R.id.tv_order);
    orderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrder(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayResultActivity target = this.target;
    // A second unbind throws here instead of touching views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMethod = null;
    target.mPrice = null;

    // Removing the listeners drops their references to the activity.
    backView.setOnClickListener(null);
    backView = null;
    orderView.setOnClickListener(null);
    orderView = null;
  }
}
