/*
 * Butter Knife binding for AllOrderGoodsFragment. The constructor finds the list and the refresh
 * layout by id and fails, quoting the field name, if either is missing or of another type; unbind
 * sets both back to null.
 */
package com.torrezo.application.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torrezo.application.R;

public class AllOrderGoodsFragment_ViewBinding implements Unbinder {
  private AllOrderGoodsFragment target;

  @UiThread
  public AllOrderGoodsFragment_ViewBinding(AllOrderGoodsFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllOrderGoodsFragment target = this.target;
    // Unbinding twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
