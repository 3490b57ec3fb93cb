/*
 * Binds PaymentDetailsActivity's list and sends two clicks to it: tv_pay to onClick and tv_del to
 * delOrder. unbind clears the field and listeners and may run only once.
 */
package com.torrezo.application.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrezo.application.R;

public class PaymentDetailsActivity_ViewBinding implements Unbinder {
  private PaymentDetailsActivity target;

  private View payView;

  private View delView;

  @UiThread
  public PaymentDetailsActivity_ViewBinding(final PaymentDetailsActivity target, View source) {
    this.target = target;

    View view;
    // The list lookup is optional, but initView uses mListView straight away, so the layout must
    // contain it.
    target.mListView = Utils.findOptionalViewAsType(source, R.id.list_view, "field 'mListView'", RecyclerView.class);
    view = source.findViewById(R.id.tv_pay);
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_del has no field. delView is kept only so that unbind can remove its listener.
    view = source.findViewById(R.id.tv_del);
    delView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delOrder(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentDetailsActivity target = this.target;
    // A second unbind throws here instead of running on cleared references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;

    // Detaching the listeners drops their references to the activity.
    payView.setOnClickListener(null);
    payView = null;
    delView.setOnClickListener(null);
    delView = null;
  }
}
