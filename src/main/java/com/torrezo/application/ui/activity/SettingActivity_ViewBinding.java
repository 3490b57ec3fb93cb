/*
 * Wires SettingActivity's four clickable rows to its handlers: phone to onClick, password to
 * password, about to about, and exit to exit. No views are stored in the activity. Instead, the
 * binding keeps each clicked view itself so unbind can remove its listener. unbind checks and
 * clears target, so a second call throws.
 */
package com.torrezo.application.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrezo.application.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Each of these four view fields exists only so unbind can detach the listener set in the
   * constructor.
   */
  private View llPhoneView;

  private View llPasswordView;

  private View llAboutView;

  private View tvExitView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_phone, "method 'onClick'");
    llPhoneView = view;
    // Debouncing drops a click that arrives right after another, so a double tap does not open the
    // phone screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_password, "method 'password'");
    llPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.password(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about, "method 'about'");
    llAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.about(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exit, "method 'exit'");
    tvExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.exit(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The activity has no bound fields here, so clearing target serves only to make a repeated
    // unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    llPhoneView.setOnClickListener(null);
    llPhoneView = null;
    llPasswordView.setOnClickListener(null);
    llPasswordView = null;
    llAboutView.setOnClickListener(null);
    llAboutView = null;
    tvExitView.setOnClickListener(null);
    tvExitView = null;
  }
}
