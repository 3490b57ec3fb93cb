/*
 * Drives the phone-verification step of password recovery. The user requests a code for a phone
 * number and then submits the phone together with a six-digit code. Both clicks check the phone
 * locally before calling PasswordPresenter, which reports back through onCodeSent and
 * onCodeVerified. A successful send disables the code button and starts a 61-second countdown
 * whose onFinish restores the button. A successful check passes the phone and code on to
 * SetPasswordActivity. initPresenter creates both the timer and the presenter, so it must run
 * before any click or callback.
 */
package com.torrezo.application.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrezo.application.R;

import unnamed.BaseActivity;
import unnamed.PasswordView;
import unnamed.DialogFactory;
import unnamed.PasswordPresenter;
import unnamed.PasswordUtils;

//找回密码界面
public class PasswordActivity extends BaseActivity implements PasswordView {
    @BindView(R.id.tv_verifying)
    TextView mVerifying;
    @BindView(R.id.tv_next)
    TextView next;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.code)
    EditText code;

    //倒计时
    private CountDownTimer countDownTimer = null;
    private PasswordPresenter presenter = null;

    @Override
    protected void setupTitle() {
        //设置标题
        titleView.setText(R.string.forget_password);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_password;
    }

    @Override
    protected void initPresenter() {
        //倒计时作用在页面上
        countDownTimer = new CountDownTimer(61000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                //更新获取验证码时间
                mVerifying.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                //恢复获取验证码时间按钮
                resetVerifyButton();
            }
        };
        //初始化实例
        presenter = new PasswordPresenter(this);
    }

    @OnClick
    public void onClick(View view) {
        // Because of trim, input made only of spaces counts as empty.
        String account = phone.getText().toString().trim();
        //对手机号信息进行判断

        if (account.equals("")) {
            DialogFactory.createDialog(this, "手机号为空", null).show();
            return;
        }
        // Checks run in order: empty phone, phone format, empty code, code length. The first
        // failure shows a dialog and returns, so the presenter is called only when all four pass.
        if (!PasswordUtils.isValidPhone(account)) {
            DialogFactory.createDialog(this, "手机号格式错误", null).show();
            return;
        }
        //对验证码信息进行判断
        String verifyCode = code.getText().toString().trim();
        if (verifyCode.equals("")) {
            DialogFactory.createDialog(this, "验证码为空", null).show();
            return;
        }
        // Only the length is checked here, so any six characters reach verifyCode.
        if (verifyCode.length() != 6) {
            DialogFactory.createDialog(this, "验证码非6位", null).show();
            return;
        }
        //检验验证码是否正确
        presenter.verifyCode(account, verifyCode);
    }

    //获取验证码
    @OnClick
    public void verifying(View view) {
        //检验手机号是否符合格式
        String account = phone.getText().toString().trim();
        // Same phone checks as onClick. There are no code checks, because no code has been
        // requested yet.
        if (account.equals("")) {
            DialogFactory.createDialog(this, "手机号为空", null).show();
            return;
        }
        if (!PasswordUtils.isValidPhone(account)) {
            DialogFactory.createDialog(this, "手机号格式错误", null).show();
            return;
        }
        //发送验证码
        presenter.sendCode(account);
    }

    /**
     * Undoes the look that onCodeSent sets and enables the button again.
     */
    private void resetVerifyButton() {
        //恢复获取验证码按钮的状态
        mVerifying.setBackground(getResources().getDrawable(R.drawable.frame_red_text_line));
        mVerifying.setTextColor(getResources().getColor(R.color.background_color));
        mVerifying.setText(R.string.verifying_code);
        mVerifying.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so that onTick and onFinish do not touch views after the screen is
        // destroyed.
        countDownTimer.cancel();
    }

    //验证码校验结果
    @Override
    public void onCodeVerified(int status) {
        // Status 0 forwards the trimmed phone and code. Statuses 4 and 6 show their own dialogs,
        // and any other value does nothing.
        if (status == 0) {
            Bundle bundle = new Bundle();
            bundle.putString("phone", phone.getText().toString().trim());
            bundle.putString("code", code.getText().toString().trim());
            navigateTo(SetPasswordActivity.class, bundle);
        } else if (status == 4) {
            DialogFactory.createDialog(this, "手机号不存在", null).show();
        } else if (status == 6) {
            DialogFactory.createDialog(this, "验证码错误", null).show();
        }
    }

    //发送验证码结果
    @Override
    public void onCodeSent(int status) {
        // Only status 0 locks the button and starts the countdown. Status 4 shows a dialog, and
        // any other value leaves the button enabled and unchanged.
        if (status == 0) {
            mVerifying.setBackground(getResources().getDrawable(R.drawable.shape_corner_red_background));
            mVerifying.setTextColor(getResources().getColor(R.color.white));
            //设置获取验证码不可用
            mVerifying.setEnabled(false);
            //倒计时
            countDownTimer.start();
        } else if (status == 4) {
            DialogFactory.createDialog(this, "用户不存在", null).show();
        }
    }
}
