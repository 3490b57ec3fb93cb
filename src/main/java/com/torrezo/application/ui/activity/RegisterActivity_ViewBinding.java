/*
 * Connects RegisterActivity's annotated fields and click methods to views in the inflated layout,
 * and disconnects them again in unbind. tv_verifying is both a field and the trigger for
 * verifying, iv_password is both a field and the trigger for changeDiaplay, and tv_complete is
 * used only for its onClick click. Each click goes through a DebouncingOnClickListener, and the
 * three clicked views are kept so that unbind can remove their listeners.
 */
package com.torrezo.application.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrezo.application.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * These three fields hold the clicked views only so that unbind can remove their listeners.
   */
  private View viewVerifying;

  private View viewPassword;

  private View viewComplete;

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the field and method names in the message when the layout lacks
    // this id, so layout mismatches show up at bind time.
    view = Utils.findRequiredView(source, R.id.tv_verifying, "field 'mVerifying' and method 'verifying'");
    target.mVerifying = Utils.castView(view, R.id.tv_verifying, "field 'mVerifying'", TextView.class);
    viewVerifying = view;
    // The debouncing listener ignores a click that follows the previous one too closely, so one
    // quick double tap asks for a single code.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.verifying(v);
      }
    });
    // These views are bound without listeners; RegisterActivity sets its own focus and click
    // listeners on some of them in loadData.
    target.mCheckHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mCheckHint'", TextView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_password, "field 'ivPassword' and method 'changeDiaplay'");
    target.ivPassword = Utils.castView(view, R.id.iv_password, "field 'ivPassword'", ImageView.class);
    viewPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeDiaplay(v);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'etPhone'", EditText.class);
    target.etIdCard = Utils.findRequiredViewAsType(source, R.id.idcard, "field 'etIdCard'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'etCode'", EditText.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    target.tv_protocol_title = Utils.findRequiredViewAsType(source, R.id.tv_protocol_title, "field 'tv_protocol_title'", TextView.class);
    // tv_complete has no field in the activity; tapping it runs the whole validation and
    // registration chain in onClick.
    view = Utils.findRequiredView(source, R.id.tv_complete, "method 'onClick'");
    viewComplete = view;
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
    RegisterActivity target = this.target;
    // Because target is cleared below, a second unbind call throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVerifying = null;
    target.mCheckHint = null;
    target.etPassword = null;
    target.ivPassword = null;
    target.etPhone = null;
    target.etIdCard = null;
    target.etCode = null;
    target.checkBox = null;
    target.tv_protocol_title = null;

    // Removing the listeners drops the anonymous classes that still refer to the activity.
    viewVerifying.setOnClickListener(null);
    viewVerifying = null;
    viewPassword.setOnClickListener(null);
    viewPassword = null;
    viewComplete.setOnClickListener(null);
    viewComplete = null;
  }
}
