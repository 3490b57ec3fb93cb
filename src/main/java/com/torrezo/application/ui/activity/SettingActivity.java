/*
 * Settings menu with four rows: three open the phone change, password change and about screens,
 * and the fourth logs the user out and starts the login screen. Navigation goes through
 * openActivity with no extras, and clicks are wired by the matching binding class.
 */
package com.torrezo.application.ui.activity;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.torrezo.application.R;
import com.torrezo.application.app.AppApplication;

import unnamed.BaseActivity;

public class SettingActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void setupTitle() {
        titleView.setText(R.string.setting);
    }


    @Override
    protected void initData() {

    }


    @OnClick(R.id.ll_phone)
    public void onClick(View view) {
        openActivity(ModifyPhoneActivity.class, null);
    }

    @OnClick(R.id.ll_password)
    public void password(View view) {
        openActivity(ModifyPasswordActivity.class, null);
    }

    @OnClick(R.id.ll_about)
    public void about(View view) {
        openActivity(AboutActivity.class, null);
    }

    @OnClick(R.id.tv_exit)
    public void exit(View view) {
        // Logout is called before LoginActivity is started, so the login screen is launched only
        // after logout returns.
        AppApplication.instance.logout();
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);

    }

}
