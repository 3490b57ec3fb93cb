/*
 * Shows the activity_modify_password layout under the modify_password title; initView sets up
 * nothing, so all content comes from the layout.
 */
package com.torrezo.application.ui.activity;

import com.torrezo.application.R;

import unnamed.BaseActivity;

public class ModifyPasswordActivity extends BaseActivity
{
    @Override
    protected void initTitle()
    {
        titleView.setText(R.string.modify_password);
    }

    @Override
    protected void initView()
    {

    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_modify_password;
    }
}
