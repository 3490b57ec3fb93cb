/*
 * Registration form that takes a phone number, an ID card number, a password and an SMS code. When
 * the phone or ID field loses focus, the value is checked on the server through
 * LoginPresenter.login, and the reply arrives in onVerified. verifyType records which request is
 * in flight so that the shared callback can read the code correctly. A failed check writes its
 * message into mCheckHint, and onClick refuses to register while that hint is not empty. After
 * onCodeSent(0), the code button turns into a countdown, and resetVerifyButton restores it when
 * the timer finishes.
 */
package com.torrezo.application.ui.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrezo.application.R;

import unnamed.BaseActivity;
import unnamed.DialogFactory;
import unnamed.LoginPresenter;
import unnamed.RegisterView;
import unnamed.PasswordUtils;

/**
 * 注册页面
 */
public class RegisterActivity extends BaseActivity implements RegisterView {

    @BindView(R.id.tv_verifying)
    TextView mVerifying;
    @BindView(R.id.tv_hint)
    TextView mCheckHint;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.iv_password)
    ImageView ivPassword;
    @BindView(R.id.phone)
    EditText etPhone;
    @BindView(R.id.idcard)
    EditText etIdCard;
    @BindView(R.id.code)
    EditText etCode;
    @BindView(R.id.checkbox)
    CheckBox checkBox;
    @BindView(R.id.tv_protocol_title)
    TextView tv_protocol_title;

    /**
     * Drives the code button countdown; it is started only from onCodeSent(0) and cancelled in
     * onDestroy.
     */
    private CountDownTimer countDownTimer = null;
    private LoginPresenter registerPresenter = null;

    /**
     * -1 means no tracked request. It is reset to -1 after replies 3 and 7, but it keeps its value
     * after 0 and -1.
     */
    private int verifyType = -1;  // 当前请求：1-校验手机号 2-校验身份证号 3-注册
    /**
     * Becomes true only after a 0 reply to a phone check. Together with idCardVerified, it decides
     * whether onVerified may clear the hint.
     */
    private boolean phoneVerified = false;
    private boolean idCardVerified = false;

    @Override
    protected void setupTitle() {
        titleView.setText(R.string.register);
    }

    @Override
    protected void loadData() {
        // 61000 ms makes the first tick, at about 60999 ms, show 60999/1000 = 60 seconds instead
        // of starting at 59.
        countDownTimer = new CountDownTimer(61000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                mVerifying.setText(millisUntilFinished/1000 + "秒");
            }

            @Override
            public void onFinish() {
                resetVerifyButton();
            }
        };

        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The check runs only when focus leaves the field. An empty value is skipped, and
                // a badly formatted one shows a dialog without changing the hint or sending a
                // request.
                if (!hasFocus) {
                    String phone = etPhone.getText().toString().trim();
                    if (phone.equals("")) {
                        return;
                    }
                    if (!PasswordUtils.isValidPhone(phone)) {
                        DialogFactory.createDialog(RegisterActivity.this, "手机号格式错误", null).show();
                        return;
                    }
                    // Set before the request so onVerified reads the reply as a phone check.
                    verifyType = 1;
                    // A null ID card makes this a phone-only check.
                    registerPresenter.login(phone, null);
                }
            }
        });

        etIdCard.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String idCard = etIdCard.getText().toString().trim();
                    if (idCard.equals("")) {
                        return;
                    }
                    if (!PasswordUtils.isValidIdCard(idCard)) {
                        DialogFactory.createDialog(RegisterActivity.this, "身份证号格式错误", null).show();
                        return;
                    }
                    // Set before the request, as for the phone, so that a 3 or 0 reply is applied
                    // to the ID card state.
                    verifyType = 2;
                    registerPresenter.login(null, etIdCard.getText().toString().trim());
                }
            }
        });

        tv_protocol_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(RegisterActivity.this,AgreementActivity.class);
                startActivity(intent);
            }
        });

        // The focus listeners use the presenter only when they run, which happens after loadData
        // has returned.
        registerPresenter = new LoginPresenter(this);
    }

    /**
     * Bound to tv_complete. Checks run in order, and the first failure shows a dialog and stops.
     * The ID card field is not read here; it can only block registration through the hint.
     */
    @OnClick
    public void onClick(View view) {
        String phone = etPhone.getText().toString().trim();
        if (phone.equals("")) {
            DialogFactory.createDialog(this, "手机号为空", null).show();
            return;
        }
        if (!PasswordUtils.isValidPhone(phone)) {
            DialogFactory.createDialog(this, "手机号格式错误", null).show();
            return;
        }

        // The hint holds the message from the last failed server check, so a non-empty hint blocks
        // registration even when every field looks valid.
        String hint = mCheckHint.getText().toString();
        if (!hint.equals("")) {
            DialogFactory.createDialog(this, hint, null).show();
            return;
        }

        String password = etPassword.getText().toString().trim();
        if (password.equals("")) {
            DialogFactory.createDialog(this, "密码为空", null).show();
            return;
        }
        if (!PasswordUtils.isValidPassword(password)) {
            DialogFactory.createDialog(this, "密码格式错误", null).show();
            return;
        }

        String code = etCode.getText().toString().trim();
        if (code.equals("")) {
            DialogFactory.createDialog(this, "验证码为空", null).show();
            return;
        }

        // The code must have exactly 6 characters; for example, "12345" and "1234567" are both
        // rejected.
        if (code.length() != 6) {
            DialogFactory.createDialog(this, "验证码非6位", null).show();
            return;
        }

        if (!checkBox.isChecked()) {
            DialogFactory.createDialog(this, "请阅读用户协议", null).show();
            return;
        }
        // Marks the reply so that a 0 in onVerified closes this page.
        verifyType = 3;
        registerPresenter.register(phone, password, code);
    }

    @OnClick
    public void verifying(View view) {
        String phone = etPhone.getText().toString().trim();
        if (phone.equals("")) {
            DialogFactory.createDialog(this, "手机号为空", null).show();
            return;
        }
        if (!PasswordUtils.isValidPhone(phone)) {
            DialogFactory.createDialog(this, "手机号格式错误", null).show();
            return;
        }
        showLoading("获取中");
        //调用获取验证码
        registerPresenter.getVerifyCode(phone);
    }

    /**
     * Restores the state that onCodeSent(0) changed.
     */
    private void resetVerifyButton() {
        //按钮恢复可用
        mVerifying.setBackground(getResources().getDrawable(R.drawable.frame_red_text_line));
        mVerifying.setTextColor(getResources().getColor(R.color.background_color));
        mVerifying.setText(R.string.verifying_code);
        mVerifying.setEnabled(true);
    }

    @OnClick
    public void changeDiaplay(View view) {
        // Only the exact visible-password type counts as shown, so any other input type, including
        // the layout's initial one, becomes visible on the first tap. The visible type goes with the
        // display icon and the hidden one with the hide icon.
        if (etPassword.getInputType()!= InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
            // The icon always matches the input type: display goes with visible text and hide with
            // masked text.
            etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            ivPassword.setImageResource(R.drawable.display);
        } else {
            // The two constants are separate bits, so adding them gives the same result as
            // combining them with OR: a masked text field.
            etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD + InputType.TYPE_CLASS_TEXT);
            ivPassword.setImageResource(R.drawable.hide);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so onFinish cannot touch the views after destroy.
        countDownTimer.cancel();
    }

    /**
     * 验证返回：
     *
     * @param code 3-未授权或注册失败
     *             -1-验证码错误
     *             0-验证成功
     *             7-手机号已注册
     */
    @Override
    public void onVerified(int code) {
        // What a 3 means depends on verifyType. For a phone or ID check it sets the blocking hint,
        // and for registration or an untracked reply it shows a failure dialog.
        if (code == 3) {
            if (verifyType == 1) {
                phoneVerified = false;
                mCheckHint.setText("此手机号未授权，请联系监狱民警!");
            } else if (verifyType == 2) {
                idCardVerified = false;
                mCheckHint.setText("此身份证号未授权，请联系监狱民警!");
            } else {
                DialogFactory.createDialog(this, "注册失败", null).show();
            }
            verifyType = -1;
        } else if (code == -1) {
            DialogFactory.createDialog(this, "验证码错误", null).show();
        } else if (code == 0) {
            if (verifyType == 1) {
                phoneVerified = true;
            } else if (verifyType == 2) {
                idCardVerified = true;
            }
            // Clears the hint for a tracked request, unless the other check has failed (a filled
            // field not verified), so that its error still blocks registration. With verifyType
            // at -1, a 0 changes nothing.
            if (verifyType > 0 && (phoneVerified || etPhone.getText().toString().trim().equals(""))
                    && (idCardVerified || etIdCard.getText().toString().trim().equals(""))) {
                mCheckHint.setText("");
            }
            // Only a successful registration reply closes the page; successful field checks keep
            // the form open.
            if (verifyType == 3) {
                Toast.makeText(this, "恭喜您，注册成功", Toast.LENGTH_LONG).show();
                finish();
            }
        } else if (code == 7) {
            // An untracked reply (verifyType -1) does not set the hint, but verifyType is reset
            // either way.
            if (verifyType > 0) {
                mCheckHint.setText("手机号已注册");
            }
            verifyType = -1;
        }
    }

    /**
     * 获取验证码返回
     *
     * @param code 0--短信发送成功
     *             -1--验证码错误
     *             8--身份证号或手机号无效
     *             9--身份证号不正确
     *             4--手机身份证不匹配
     *             7--手机号已注册
     */
    @Override
    public void onCodeSent(int code) {
        if (code == 0) {
            // 发送成功，进入等待中
            mVerifying.setBackground(getResources().getDrawable(R.drawable.shape_corner_red_background));
            mVerifying.setTextColor(getResources().getColor(R.color.white));
            mVerifying.setEnabled(false);
            // The button is disabled before the timer starts, so a second start cannot happen
            // while a countdown is running.
            countDownTimer.start();
        } else if (code == 8) {
            DialogFactory.createDialog(this, "身份证号或手机号无效", null).show();
        } else if (code == -1) {
            DialogFactory.createDialog(this, "验证码错误", null).show();
        } else if (code == 9) {
            DialogFactory.createDialog(this, "身份证号不正确", null).show();
        } else if (code == 4) {
            DialogFactory.createDialog(this, "手机号身份证号不匹配", null).show();
        } else if (code == 7) {
            // Unlike the matching branch in onVerified, this one sets the hint whatever verifyType
            // is, so registration stays blocked until a later successful check clears the hint.
            mCheckHint.setText("手机号已注册");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }
}
