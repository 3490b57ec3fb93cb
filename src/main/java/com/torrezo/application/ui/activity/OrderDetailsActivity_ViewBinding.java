/*
 * Binds OrderDetailsActivity's view fields and sends three clicks to it: tv_del to onDel,
 * tv_submit to onClick and tv_buy to onBuy. The constructor does all the lookups, and unbind
 * reverses them and may run only once per binding.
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

public class OrderDetailsActivity_ViewBinding implements Unbinder {
  private OrderDetailsActivity target;

  private View delView;

  private View submitView;

  private View buyView;

  @UiThread
  public OrderDetailsActivity_ViewBinding(final OrderDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findOptionalViewAsType allows the view to be absent but checks its type. The click views use
    // plain findViewById and get a listener at once, so those ids must exist in the layout.
    target.mListView = Utils.findOptionalViewAsType(source, R.id.list_view, "field 'mListView'", RecyclerView.class);
    target.payment = source.findViewById(R.id.ll_payment);
    target.order = source.findViewById(R.id.ll_order);
    view = source.findViewById(R.id.tv_del);
    target.del = view;
    delView = view;
    // DebouncingOnClickListener filters rapid repeated taps before they reach onDel.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDel(p0);
      }
    });
    target.price = Utils.findOptionalViewAsType(source, R.id.tv_price, "field 'price'", TextView.class);
    // tv_submit has no field in the activity. submitView is kept only so that unbind can remove
    // its listener.
    view = source.findViewById(R.id.tv_submit);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = source.findViewById(R.id.tv_buy);
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuy(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailsActivity target = this.target;
    // A second unbind throws here instead of clearing views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.payment = null;
    target.order = null;
    target.del = null;
    target.price = null;

    // Removing the listeners stops the views from keeping a reference to the activity through
    // them.
    delView.setOnClickListener(null);
    delView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    buyView.setOnClickListener(null);
    buyView = null;
  }
}
