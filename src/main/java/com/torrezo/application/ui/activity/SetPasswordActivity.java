/*
 * Screen for setting a new password, either as a reset using a phone number and code from the
 * launching intent or as a change that also asks for the old password. onResume shows the
 * old-password field only when the intent carries a setting extra. The save handler uses that
 * visibility to choose between the two presenter calls. The presenter created in initData reports
 * the outcome back through onPasswordSet.
 */
package com.torrezo.application.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrezo.application.R;

import unnamed.AccountPresenter;
import unnamed.AppManager;
import unnamed.BaseActivity;
import unnamed.DialogFactory;
import unnamed.SetPasswordView;
import unnamed.PasswordUtils;

public class SetPasswordActivity extends BaseActivity implements SetPasswordView {

    @BindView(R.id.et_old_password)
    EditText etOldPassword;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_password_set)
    EditText etPasswordSet;

    private AccountPresenter presenter = null;
    /**
     * Cached in onResume and read by onClick for the phone and code extras, so it reflects the
     * most recent intent.
     */
    private Intent intent = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_password;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets the next onResume, which runs after onNewIntent, pick
        // up the new extras instead of those from the first launch.
        this.setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        intent = getIntent();
        // Any non-null setting value selects the change-password layout. A missing extra selects
        // the reset layout.
        if (intent.getStringExtra("setting") == null) {
            etOldPassword.setVisibility(View.GONE);
        } else {
            etOldPassword.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setupTitle() {
        titleView.setText(R.string.set_password);
    }

    @Override
    protected void initData() {
        presenter = new AccountPresenter(this);
    }


    @OnClick(R.id.tv_save)
    public void onClick(View view) {
        String oldPsd = "";
        // A hidden field is skipped and oldPsd stays empty. A visible field must be non-empty to
        // pass this check, so oldPsd is empty only in the reset case.
        if (etOldPassword.getVisibility() == View.VISIBLE) {
            oldPsd = etOldPassword.getText().toString().trim();
            if (oldPsd.equals("")) {
                DialogFactory.createDialog(this, "密码为空", null).show();
                return;
            }
        }
        // Checks run in a fixed order and stop at the first failure: old password, new password,
        // confirmation match, then format. Inputs are trimmed first, so "  abc " and "abc" compare
        // equal.
        String password = etPassword.getText().toString().trim();
        if (password.equals("")) {
            DialogFactory.createDialog(this, "密码为空", null).show();
            return;
        }
        String passwordAgain = etPasswordSet.getText().toString().trim();
        if (!password.equals(passwordAgain)) {
            DialogFactory.createDialog(this, "两次输入密码不一样", null).show();
            return;
        }
        // The format rule lives in PasswordUtils. Only the new password is checked here, never the
        // old one.
        if (PasswordUtils.isValidPassword(password)) {
            // without an old password the new one is set with the phone and code from the intent
            if (oldPsd.equals("")) {
                presenter.resetPassword(intent.getStringExtra("phone"),
                        intent.getStringExtra("code"),password);
            } else {
                presenter.changePassword(oldPsd, password,intent.getStringExtra("phone"));
            }

        } else {
            DialogFactory.createDialog(this, "密码格式不正确", null).show();
        }
    }

    /**
     * Result 0 means success and closes this screen, and AppManager is also asked to finish
     * PasswordActivity. Any other value is reported as a wrong password.
     */
    @Override
    public void onPasswordSet(int result) {
        if (result == 0) {
            Toast.makeText(this, "密码修改成功", Toast.LENGTH_SHORT).show();
            finish();
            AppManager.getInstance().finishActivity(PasswordActivity.class);
        } else {
            DialogFactory.createDialog(this, "密码不正确", null).show();
        }
    }

}
