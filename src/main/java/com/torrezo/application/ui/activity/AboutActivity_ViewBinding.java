/*
 * Connects an AboutActivity to its inflated layout. The constructor finds two text views and two
 * clickable rows and sends clicks on the rows to onClick and upDateVersion. unbind clears all of
 * this, and it can run only once.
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

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  /**
   * These row fields are kept only so that unbind can detach the listeners set on the rows.
   */
  private View clearView;

  private View versionView;

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // An optional lookup yields null when the id is absent, whereas the required row lookups below
    // fail if their view is missing.
    target.mTvSize = Utils.findOptionalViewAsType(source, R.id.tv_size, "field 'mTvSize'", TextView.class);
    target.mTvVersion = Utils.findOptionalViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_clear, "method 'onClick'");
    clearView = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap reaches the
    // activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_version, "method 'upDateVersion'");
    versionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.upDateVersion(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // The target is cleared before anything else, so a second unbind finds null and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTvSize = null;
    target.mTvVersion = null;

    clearView.setOnClickListener(null);
    clearView = null;
    versionView.setOnClickListener(null);
    versionView = null;
  }
}
