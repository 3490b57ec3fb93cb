/*
 * Butter Knife binding for ShoppingFragment. It fills the list, price, submit and surplus fields
 * and wires three click targets: the submit label goes to onClick, and both the clear icon and the
 * clear text go to clear. Lookups fail, quoting their description, when an id is missing or of the
 * wrong type; unbind nulls the fields and removes each listener.
 */
package com.torrezo.application.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrezo.application.R;

public class ShoppingFragment_ViewBinding implements Unbinder {
  private ShoppingFragment target;

  private View submitView;

  private View clearIconView;

  private View clearTextView;

  @UiThread
  public ShoppingFragment_ViewBinding(final ShoppingFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onClick'");
    // tv_submit is both a field and a click target, so it is found once and then cast, instead of
    // being looked up twice.
    target.mTvSubmit = Utils.castView(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvText = Utils.findRequiredViewAsType(source, R.id.tv_surplus, "field 'mTvText'", TextView.class);
    // The icon and the text both go to clear, so either one empties the cart.
    view = Utils.findRequiredView(source, R.id.iv_clear, "method 'clear'");
    clearIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clear(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear, "method 'clear'");
    clearTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clear(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingFragment target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mTvPrice = null;
    target.mTvSubmit = null;
    target.mTvText = null;

    submitView.setOnClickListener(null);
    submitView = null;
    clearIconView.setOnClickListener(null);
    clearIconView = null;
    clearTextView.setOnClickListener(null);
    clearTextView = null;
  }
}
