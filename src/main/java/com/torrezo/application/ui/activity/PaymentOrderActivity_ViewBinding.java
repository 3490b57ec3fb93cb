/*
 * Connects PaymentOrderActivity's annotated fields and click methods to views in the inflated
 * layout, and disconnects them again in unbind. The two radio buttons both call onClick and the
 * ll_payment view calls payment, each through a DebouncingOnClickListener. The three clicked views
 * are kept in fields so that unbind can remove their listeners after clearing the target's view
 * fields.
 */
package com.torrezo.application.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrezo.application.R;

public class PaymentOrderActivity_ViewBinding implements Unbinder {
  private PaymentOrderActivity target;

  /**
   * Kept only so that unbind can remove the listener from the WeChat radio button.
   */
  private View viewWeiXing;

  private View viewPay;

  /**
   * ll_payment has no field in the activity; it is looked up only so that it can carry the payment
   * click.
   */
  private View viewPayment;

  @UiThread
  public PaymentOrderActivity_ViewBinding(final PaymentOrderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the field and method when the layout lacks
    // the id, so a renamed or missing view shows up at bind time rather than later as a null.
    view = Utils.findRequiredView(source, R.id.rb_weixing, "field 'mWeiXing' and method 'onClick'");
    target.mWeiXing = Utils.castView(view, R.id.rb_weixing, "field 'mWeiXing'", RadioButton.class);
    viewWeiXing = view;
    // The debouncing listener drops a click that arrives too soon after the one before it, so a
    // quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_pay, "field 'mPay' and method 'onClick'");
    target.mPay = Utils.castView(view, R.id.rb_pay, "field 'mPay'", RadioButton.class);
    viewPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_surplus, "field 'textView'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'imageView'", ImageView.class);
    // Any tap on this view calls payment, which then picks WeChat or Alipay from the radio
    // buttons.
    view = Utils.findRequiredView(source, R.id.ll_payment, "method 'payment'");
    viewPayment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.payment(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentOrderActivity target = this.target;
    // A second unbind call throws instead of failing silently, because target is cleared on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWeiXing = null;
    target.mPay = null;
    target.textView = null;
    target.tvNumber = null;
    target.tvTotal = null;
    target.tvMoney = null;
    target.imageView = null;

    // Removing the listeners drops the anonymous classes that still refer to the activity.
    viewWeiXing.setOnClickListener(null);
    viewWeiXing = null;
    viewPay.setOnClickListener(null);
    viewPay = null;
    viewPayment.setOnClickListener(null);
    viewPayment = null;
  }
}
