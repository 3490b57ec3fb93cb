/*
 * Collects a phone number and password, checks that neither is blank and sends them to
 * LoginPresenter. The presenter's reply comes back in onUserListLoaded, which saves the phone and
 * user data through SpUtils and opens either the person picker or the home screen. Separate taps
 * toggle password visibility and open registration or password recovery.
 */
package com.torrezo.application.ui.activity;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrezo.application.R;
import com.torrezo.application.bean.UserListEntity;

import unnamed.BaseActivity;
import unnamed.DialogFactory;
import unnamed.LoginPresenter;
import unnamed.SpUtils;
import unnamed.UserListView;

public class LoginActivity extends BaseActivity implements UserListView
{

    @BindView(R.id.et_password)
    EditText etPassword;

    @BindView(R.id.et_phone)
    EditText etPhone;

    @BindView(R.id.iv_password)
    ImageView ivPassword;

    /**
     * Created in initView and used by login.
     */
    private LoginPresenter loginPresenter = null;

    @Override
    protected void initTitle()
    {

    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void initView()
    {
        loginPresenter = new LoginPresenter(this);
    }

    @OnClick(R.id.tv_register)
    public void onClick(View view)
    {
        openActivity(RegisterActivity.class, null);
    }

    @OnClick(R.id.tv_forget)
    public void forgetPassword(View view)
    {
        openActivity(PasswordActivity.class, null);
    }

    @OnClick(R.id.tv_login)
    public void login(View view)
    {
        // Inputs are trimmed, so an all-space field counts as empty; each empty field stops the
        // login with its own tip dialog.
        String phone = etPhone.getText().toString().trim();
        if (phone.equals(""))
        {
            DialogFactory.createTipDialog(this, "请输入手机号", null).show();
            return;
        }
        String pwd = etPassword.getText().toString().trim();
        if (pwd.equals(""))
        {
            DialogFactory.createTipDialog(this, "请输入密码", null).show();
            return;
        }
        loginPresenter.login(phone, pwd);
    }

    @OnClick(R.id.iv_password)
    public void changeDiaplay(View view)
    {
        // Any input type other than exactly the visible-password value counts as hidden, so the
        // first tap reveals the text; hiding restores TYPE_CLASS_TEXT plus the password variation,
        // separate bits whose sum equals their OR.
        if (etPassword.getInputType() != InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
        {
            etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            ivPassword.setImageResource(R.drawable.display);
        }
        else
        {
            etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD + InputType.TYPE_CLASS_TEXT);
            ivPassword.setImageResource(R.drawable.hide);
        }
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_login;
    }

    @Override
    public void onUserListLoaded(UserListEntity entity)
    {
        // Result 0 is success; 5, 4 and 200 each get their own dialog and any other code a generic
        // error dialog.
        if (entity.getResult() == 0)
        {
            // Stores the phone trimmed, the same way login read it.
            SpUtils.setPhone(etPhone.getText().toString().trim());
            // More than one user stores the whole list and opens SelectPersonActivity, while one
            // user goes straight to HomeActivity; either way the first entry is saved as the
            // current user after the activity has been started.
            if (entity.getList().size() > 1)
            {
                SpUtils.putObject("userinfo", "users", entity.getList());
                openActivity(SelectPersonActivity.class);
            }
            else
            {
                openActivity(HomeActivity.class);
            }
            SpUtils.putObject("userinfo", "user", entity.getList().get(0));
        }
        else if (entity.getResult() == 5)
        {
            DialogFactory.createTipDialog(this, getString(R.string.login_error), null).show();
        }
        else if (entity.getResult() == 4)
        {
            DialogFactory.createTipDialog(this, getString(R.string.user_error), null).show();
        }
        else if (entity.getResult() == 200)
        {
            DialogFactory.createTipDialog(this, "用户未绑定犯人信息", null).show();
        }
        else
        {
            DialogFactory.createTipDialog(this, "系统错误，未知错误", null).show();
        }
    }
}
