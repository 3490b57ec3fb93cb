/*
 * Connects HomeActivity's views for ButterKnife: the constructor looks up each required view in
 * the given source, assigns it to the activity's fields, and wires the three tab containers to
 * HomeActivity.onClick through debounced click listeners. unbind undoes this by nulling the fields
 * and detaching the listeners, and may run only once.
 */
package com.torrezo.application.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrezo.application.R;

/**
 * 主界面
 */
public class HomeActivity_ViewBinding implements Unbinder
{
    /**
     * Cleared by unbind; a null target marks the bindings as already released.
     */
    private HomeActivity target;

    /**
     * Tab containers are kept so unbind can remove their click listeners.
     */
    private View allTab;
    private View shoppingTab;
    private View personTab;

    @UiThread
    public HomeActivity_ViewBinding(final HomeActivity target, View source)
    {
        this.target = target;

        // findRequiredViewAsType throws if a view is missing or of another type; the quoted text
        // names the field in that error.
        target.ivAll = Utils.findRequiredViewAsType(source, R.id.iv_all, "field 'ivAll'", ImageView.class);
        target.ivShop = Utils.findRequiredViewAsType(source, R.id.iv_shop, "field 'ivShop'", ImageView.class);
        target.ivPersion = Utils.findRequiredViewAsType(source, R.id.iv_persion, "field 'ivPersion'", ImageView.class);
        target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
        target.tvShop = Utils.findRequiredViewAsType(source, R.id.tv_shop, "field 'tvShop'", TextView.class);
        target.tvPerson = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'tvPerson'", TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        allTab = Utils.findRequiredView(source, R.id.ll_all, "method 'onClick'");
        // All three tabs forward to the same onClick, which picks the fragment by the clicked
        // view's id.
        allTab.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p1)
            {
                target.onClick(p1);
            }
        });
        shoppingTab = Utils.findRequiredView(source, R.id.ll_shopping, "method 'onClick'");
        shoppingTab.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p1)
            {
                target.onClick(p1);
            }
        });
        personTab = Utils.findRequiredView(source, R.id.ll_person, "method 'onClick'");
        personTab.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p1)
            {
                target.onClick(p1);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        HomeActivity target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is nulled before the fields are cleared, so a second unbind hits the check above
        // and throws IllegalStateException.
        this.target = null;

        target.ivAll = null;
        target.ivShop = null;
        target.ivPersion = null;
        target.tvAll = null;
        target.tvShop = null;
        target.tvPerson = null;
        target.tvCount = null;

        // Removing the listeners stops the views from holding a reference to the activity.
        allTab.setOnClickListener(null);
        allTab = null;
        shoppingTab.setOnClickListener(null);
        shoppingTab = null;
        personTab.setOnClickListener(null);
        personTab = null;
    }
}
