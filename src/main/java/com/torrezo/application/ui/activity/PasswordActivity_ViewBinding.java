/*
 * Binds PasswordActivity's four view fields and sends two clicks to it: tv_verifying to verifying
 * and tv_next to onClick. unbind clears the fields and listeners and may run only once.
 */
package com.torrezo.application.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrezo.application.R;

public class PasswordActivity_ViewBinding implements Unbinder {
  private PasswordActivity target;

  private View verifyView;

  private View nextView;

  @UiThread
  public PasswordActivity_ViewBinding(final PasswordActivity target, View source) {
    this.target = target;

    View view;
    view = source.findViewById(R.id.tv_verifying);
    // castView checks that the view is a TextView and fails with the field name in its message.
    // The same view object then receives the click listener.
    target.mVerifying = Utils.castView(view, R.id.tv_verifying, "field 'mVerifying'", TextView.class);
    verifyView = view;
    // Filters rapid repeated taps on the code button before they reach verifying.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.verifying(p0);
      }
    });
    view = source.findViewById(R.id.tv_next);
    target.next = Utils.castView(view, R.id.tv_next, "field 'next'", TextView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Optional lookups, so phone and code are null if the layout lacks those ids, and onClick
    // would then fail when it reads their text.
    target.phone = Utils.findOptionalViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.code = Utils.findOptionalViewAsType(source, R.id.code, "field 'code'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordActivity target = this.target;
    // A second unbind throws here instead of running on views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVerifying = null;
    target.next = null;
    target.phone = null;
    target.code = null;

    // Detaching the listeners drops their references to the activity.
    verifyView.setOnClickListener(null);
    verifyView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
