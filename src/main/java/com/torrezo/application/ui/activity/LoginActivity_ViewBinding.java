/*
 * Binds LoginActivity's views for ButterKnife: the two input fields are looked up and typed, the
 * password icon is both a field and a click target, and four views are wired through debounced
 * listeners to changeDiaplay, onClick, forgetPassword and login. unbind releases all of it once
 * and throws on a second call.
 */
package com.torrezo.application.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrezo.application.R;

public class LoginActivity_ViewBinding implements Unbinder
{
    private LoginActivity target;

    /**
     * Clickable views are kept so unbind can detach their listeners.
     */
    private View passwordToggleView;
    private View registerView;
    private View forgetView;
    private View loginView;

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source)
    {
        this.target = target;

        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        // The icon is found once as a plain View for its listener, then cast for the ivPassword
        // field, so one lookup serves both.
        passwordToggleView = Utils.findRequiredView(source, R.id.iv_password, "field 'ivPassword' and method 'changeDiaplay'");
        target.ivPassword = Utils.castView(passwordToggleView, R.id.iv_password, "field 'ivPassword'", ImageView.class);
        passwordToggleView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p1)
            {
                target.changeDiaplay(p1);
            }
        });
        registerView = Utils.findRequiredView(source, R.id.tv_register, "method 'onClick'");
        registerView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p1)
            {
                target.onClick(p1);
            }
        });
        forgetView = Utils.findRequiredView(source, R.id.tv_forget, "method 'forgetPassword'");
        forgetView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p1)
            {
                target.forgetPassword(p1);
            }
        });
        // login checks the inputs itself before anything is sent.
        loginView = Utils.findRequiredView(source, R.id.tv_login, "method 'login'");
        loginView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p1)
            {
                target.login(p1);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        LoginActivity target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes a repeated unbind fail at the check above.
        this.target = null;

        target.etPassword = null;
        target.etPhone = null;
        target.ivPassword = null;

        // Each listener is detached before its reference is dropped, so the views stop pointing at
        // the activity.
        passwordToggleView.setOnClickListener(null);
        passwordToggleView = null;
        registerView.setOnClickListener(null);
        registerView = null;
        forgetView.setOnClickListener(null);
        forgetView = null;
        loginView.setOnClickListener(null);
        loginView = null;
    }
}
