/*
 * Binds WaitPaymentActivity's goods list and price text and routes submit clicks to its onClick.
 * The submit view is kept so unbind can detach its listener. unbind also nulls the activity's
 * fields and throws if called twice.
 */
package com.torrezo.application.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrezo.application.R;

public class WaitPaymentActivity_ViewBinding implements Unbinder {
  private WaitPaymentActivity target;

  private View tvSubmitView;

  @UiThread
  public WaitPaymentActivity_ViewBinding(WaitPaymentActivity target, View source) {
    this.target = target;

    // Both lookups throw if the id is absent or the view has the wrong type, so the activity can
    // use these fields without null checks.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", RecyclerView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'textView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    tvSubmitView = view;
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
    WaitPaymentActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.textView = null;

    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
