/*
 * Connects SelectPersonActivity to its layout. It looks up the two option rows, their text labels
 * and radio buttons, and a shopping button, stores them in the activity's fields, and routes
 * clicks to the activity's handlers. Each option can be picked from either its row or its radio
 * button, because both call the same handler. Every view that gets a listener is also kept here so
 * unbind can remove that listener. unbind may run only once per binding.
 */
package com.torrezo.application.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrezo.application.R;

public class SelectPersonActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private SelectPersonActivity target;

  private View llFirstView;

  private View llSecondView;

  private View rbFirstView;

  private View rbSecondView;

  private View shoppingView;

  @UiThread
  public SelectPersonActivity_ViewBinding(SelectPersonActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception that includes the description text if the id is missing
    // from source, so a layout without ll_first cannot be bound at all.
    view = Utils.findRequiredView(source, R.id.ll_first, "field 'first' and method 'selectFirst'");
    target.first = view;
    llFirstView = view;
    // The debouncing listener drops a click that arrives right after another one, so a fast double
    // tap calls selectFirst only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectFirst(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_second, "field 'second' and method 'selectSecond'");
    target.second = view;
    llSecondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectSecond(v);
      }
    });
    target.tvFirst = Utils.findRequiredViewAsType(source, R.id.tv_first, "field 'tvFirst'", TextView.class);
    target.tvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tvSecond'", TextView.class);
    // The raw view is kept for listener removal, while castView checks that it really is a
    // RadioButton before the typed field is assigned.
    view = Utils.findRequiredView(source, R.id.rb_first, "field 'rbFirst' and method 'selectFirst'");
    target.rbFirst = Utils.castView(view, R.id.rb_first, "field 'rbFirst'", RadioButton.class);
    rbFirstView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectFirst(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_second, "field 'rbSecond' and method 'selectSecond'");
    target.rbSecond = Utils.castView(view, R.id.rb_second, "field 'rbSecond'", RadioButton.class);
    rbSecondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectSecond(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shopping, "method 'onClick'");
    shoppingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPersonActivity target = this.target;
    // Clearing the field before nulling the activity's fields makes any later unbind call throw
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.first = null;
    target.second = null;
    target.tvFirst = null;
    target.tvSecond = null;
    target.rbFirst = null;
    target.rbSecond = null;

    // Removing the listeners means the views no longer hold the anonymous listeners, which capture
    // the activity.
    llFirstView.setOnClickListener(null);
    llFirstView = null;
    llSecondView.setOnClickListener(null);
    llSecondView = null;
    rbFirstView.setOnClickListener(null);
    rbFirstView = null;
    rbSecondView.setOnClickListener(null);
    rbSecondView = null;
    shoppingView.setOnClickListener(null);
    shoppingView = null;
  }
}
