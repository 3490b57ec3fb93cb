/*
 * Drives the account screens end to end against the server from AppTestCase. Each test builds
 * activities with Robolectric, types and clicks as a user would, and runs the main looper until
 * server answers arrive. Local form checks show their dialog at once, so dialogMessage is read
 * right after a click, while server answers need waitFor or waitForDialog. Screens started by an
 * activity are opened with next or opened, which consume the started intent. SMS codes are read
 * from the server log through smsCode.
 */
package com.torrezo.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.webkit.WebView;
import android.widget.EditText;

import com.torrezo.application.bean.UserEntity;
import com.torrezo.application.ui.activity.AgreementActivity;
import com.torrezo.application.ui.activity.HomeActivity;
import com.torrezo.application.ui.activity.LoginActivity;
import com.torrezo.application.ui.activity.PasswordActivity;
import com.torrezo.application.ui.activity.RegisterActivity;
import com.torrezo.application.ui.activity.SelectPersonActivity;
import com.torrezo.application.ui.activity.SetPasswordActivity;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import unnamed.SpUtils;

/** Jobs 2 to 5: log in, register (and its agreement), forgot / change password, select person. */
public class AccountJobsTest extends AppTestCase {

    /**
     * Focus is taken before the text is set, so moving it elsewhere later counts as leaving this
     * field.
     */
    private static void type(Activity activity, int id, String value) {
        EditText field = activity.findViewById(id);
        field.requestFocus();
        field.setText(value);
    }

    /** Types into a field, then moves the focus on as a user leaving the field does. */
    private static void typeAndLeave(Activity activity, int id, String value, int nextId) {
        type(activity, id, value);
        activity.findViewById(nextId).requestFocus();
        // The checks run on leaving a field may post work, so the looper runs before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps "get code" and waits for the countdown to lock the button. */
    private static void getCode(Activity activity) {
        click(activity, R.id.tv_verifying);
        // Waiting for the button to be disabled also gives the server time to log the code that
        // smsCode then reads.
        waitFor("the code countdown", () -> !activity.findViewById(R.id.tv_verifying).isEnabled());
    }

    private static String wrong(String code) {
        // Changes only the sixth character, so the code keeps its length and fails only on its
        // value: 123456 becomes 123450, and 123450 becomes 123451. Needs at least six characters.
        return code.substring(0, 5) + (code.charAt(5) == '0' ? '1' : '0');
    }

    private static LoginActivity login(String phone, String password) {
        // A new login screen for each call, so text typed earlier does not carry over.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, password);
        click(login, R.id.tv_login);
        return login;
    }

    /** Waits for the answer that starts the next screen, then opens it. */
    private static <T extends Activity> T opened(Activity from, Class<T> cls) {
        // Uses peek so the intent stays queued for next, which takes it and checks its class.
        waitFor("an activity started", () -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, cls);
    }

    private static Intent setPasswordIntent(String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetPasswordActivity.class);
        // Arguments come in key, value pairs; an odd count throws on the missing value.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return intent;
    }

    @Test
    public void registerThenLogInWithOnePrisoner() {
        // Phone and ID card are each left so their server checks run before the code is requested;
        // registration ends by finishing the activity and showing a toast.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        typeAndLeave(register, R.id.phone, "13800000003", R.id.idcard);
        typeAndLeave(register, R.id.idcard, "110101199003030033", R.id.et_password);
        getCode(register);
        type(register, R.id.et_password, "pass1234");
        type(register, R.id.code, smsCode("13800000003"));
        click(register, R.id.checkbox);
        click(register, R.id.tv_complete);
        waitFor("registration", register::isFinishing);
        assertEquals("恭喜您，注册成功", ShadowToast.getTextOfLatestToast());

        // This account has one prisoner, so login goes straight to the home screen and stores the
        // phone and the prisoner id.
        opened(login("13800000003", "pass1234"), HomeActivity.class);
        assertEquals("13800000003", SpUtils.getPhone());
        assertEquals("P003", SpUtils.getUserId());
    }

    @Test
    public void logInWithTwoPrisonersAndChooseTheSecond() {
        // A phone with two prisoners opens the selection screen, which shows their names masked;
        // choosing the second stores its full user entity.
        SelectPersonActivity select = opened(login("13800000002", "abc123"), SelectPersonActivity.class);
        assertEquals("张*丰", text(select, R.id.tv_first));
        assertEquals("李*海", text(select, R.id.tv_second));
        click(select, R.id.ll_second);
        click(select, R.id.tv_shopping);
        next(select, HomeActivity.class);
        UserEntity user = (UserEntity) SpUtils.getObject("userinfo", "user");
        assertEquals("P002", user.getId());
        assertEquals("李四海", user.getName());
    }

    @Test
    public void agreementLinkOpensTheAgreementPage() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(register, R.id.tv_protocol_title);
        AgreementActivity agreement = next(register, AgreementActivity.class);
        WebView web = agreement.findViewById(R.id.web_view);
        // The agreement page loads a fixed address into its web view; no server answer is
        // involved, so there is no wait.
        assertEquals("http://agreement.example/userAgreement", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void resetPasswordBySmsCodeThenLogIn() {
        PasswordActivity password = Robolectric.buildActivity(PasswordActivity.class).setup().get();
        type(password, R.id.phone, "13800000002");
        getCode(password);
        // One second of looper time lets the countdown advance before its label is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("60秒", text(password, R.id.tv_verifying));
        String code = smsCode("13800000002");
        type(password, R.id.code, code);
        click(password, R.id.tv_next);
        SetPasswordActivity set = opened(password, SetPasswordActivity.class);
        // The set-password screen receives, as extras, the phone and the code the server accepted.
        assertEquals("13800000002", set.getIntent().getStringExtra("phone"));
        assertEquals(code, set.getIntent().getStringExtra("code"));
        type(set, R.id.et_password, "newpass1");
        type(set, R.id.et_password_set, "newpass1");
        click(set, R.id.tv_save);
        // Saving closes both the set-password screen and the forgot-password screen behind it.
        waitFor("both screens closed", set::isFinishing);
        assertTrue(password.isFinishing());

        // The new password works at once; this account has two prisoners, so login ends on the
        // selection screen.
        opened(login("13800000002", "newpass1"), SelectPersonActivity.class);
    }

    @Test
    public void changePasswordFromSettingsAsksTheOldOne() {
        SetPasswordActivity set = Robolectric.buildActivity(SetPasswordActivity.class,
                setPasswordIntent("setting", "1", "phone", "13800000002")).setup().get();
        // The setting extra of 1 makes the old-password field visible, and the server checks that
        // password. A wrong one leaves the screen open with a dialog; the right one finishes it
        // and is logged by the server.
        assertTrue(set.findViewById(R.id.et_old_password).isShown());
        type(set, R.id.et_old_password, "wrong12");
        type(set, R.id.et_password, "newpass1");
        type(set, R.id.et_password_set, "newpass1");
        click(set, R.id.tv_save);
        waitForDialog("密码不正确");
        assertFalse(set.isFinishing());
        type(set, R.id.et_old_password, "abc123");
        click(set, R.id.tv_save);
        waitFor("password changed", set::isFinishing);
        assertTrue(server.getLog().contains("Password changed for 13800000002"));
    }

    @Test
    public void loginTipsServerCodesAndTheEye() {
        // Empty fields are refused before any request, so their dialogs are read at once. A wrong
        // password, an unknown user and a user with no prisoner come from the server and need
        // waiting.
        login("", "abc123");
        assertEquals("请输入手机号", dialogMessage());
        login("13800000002", "");
        assertEquals("请输入密码", dialogMessage());
        login("13800000002", "wrong1");
        waitForDialog("密码错误");
        login("13900000001", "abc123");
        waitForDialog("用户不存在");
        LoginActivity login = login("13900000009", "abc123");
        waitForDialog("用户未绑定犯人信息");
        // A user with no prisoner is refused, and no screen is started.
        assertNull(shadowOf(login).getNextStartedActivity());
        EditText field = login.findViewById(R.id.et_password);
        // Each tap on the eye switches the password field between visible text and a masked
        // password input type.
        click(login, R.id.iv_password);
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, field.getInputType());
        click(login, R.id.iv_password);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, field.getInputType());
    }

    @Test
    public void registerFormChecksInOrder() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Each row is phone, password, code and expected dialog, filled so that exactly one rule
        // fails. The row order is therefore the order the screen checks in: phone, password length
        // (5 and 17 characters refused) and characters (underscore refused), code, then the
        // agreement box, which the loop never ticks.
        String[][] steps = {
            {"", "", "", "手机号为空"},
            {"23800000000", "", "", "手机号格式错误"},
            {"13800000001", "", "", "密码为空"},
            {"13800000001", "abc12", "", "密码格式错误"},
            {"13800000001", "abc1234567890abcd", "", "密码格式错误"},
            {"13800000001", "abc_123", "", "密码格式错误"},
            {"13800000001", "abc123", "", "验证码为空"},
            {"13800000001", "abc123", "12345", "验证码非6位"},
            {"13800000001", "abc123", "123456", "请阅读用户协议"},
        };
        for (String[] step : steps) {
            type(register, R.id.phone, step[0]);
            type(register, R.id.et_password, step[1]);
            type(register, R.id.code, step[2]);
            click(register, R.id.tv_complete);
            assertEquals(step[3], dialogMessage());
        }
        // With every local check passed, a real code with one digit changed is refused by the
        // server, and the screen stays open.
        getCode(register);
        type(register, R.id.code, wrong(smsCode("13800000001")));
        click(register, R.id.checkbox);
        click(register, R.id.tv_complete);
        waitForDialog("验证码错误");
        assertFalse(register.isFinishing());
    }

    @Test
    public void registerChecksPhoneAndIdCardOnLeavingAndServerCodes() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // A ten-digit phone fails the format check on leaving the field, without asking the
        // server.
        typeAndLeave(register, R.id.phone, "1380000000", R.id.idcard);
        assertEquals("手机号格式错误", dialogMessage());
        typeAndLeave(register, R.id.phone, "13900000001", R.id.idcard);
        waitFor("not authorised", () -> text(register, R.id.tv_hint).equals("此手机号未授权，请联系监狱民警!"));
        // While the phone is unauthorised, completing shows the hint text as a dialog at once, and
        // the server refuses the code request.
        click(register, R.id.tv_complete);
        assertEquals("此手机号未授权，请联系监狱民警!", dialogMessage());
        click(register, R.id.tv_verifying);
        waitForDialog("身份证号或手机号无效");
        // A 17-character ID card fails locally and an unauthorised one gets a server hint. A valid
        // one sets the screen's private idCardVerified flag, which is read by reflection.
        typeAndLeave(register, R.id.idcard, "11010119800101001", R.id.et_password);
        assertEquals("身份证号格式错误", dialogMessage());
        typeAndLeave(register, R.id.idcard, "110101199909090099", R.id.et_password);
        waitFor("id card", () -> text(register, R.id.tv_hint).equals("此身份证号未授权，请联系监狱民警!"));
        typeAndLeave(register, R.id.idcard, "110101198001010011", R.id.et_password);
        waitFor("id card ok", () -> verified(register, "idCardVerified"));
        // the unauthorised phone's failure still blocks registration
        type(register, R.id.et_password, "abc123");
        type(register, R.id.code, "123456");
        click(register, R.id.checkbox);
        click(register, R.id.tv_complete);
        assertFalse(text(register, R.id.tv_hint).isEmpty());
        assertEquals(text(register, R.id.tv_hint), dialogMessage());
        // A good phone checked on leaving the field clears the hint.
        typeAndLeave(register, R.id.phone, "13800000001", R.id.et_password);
        waitFor("phone ok", () -> text(register, R.id.tv_hint).isEmpty());
        type(register, R.id.phone, "13900000001"); // not checked yet: the server refuses it
        click(register, R.id.tv_complete);
        waitForDialog("注册失败");
        type(register, R.id.phone, "13800000002");
        // Requesting a code for a registered phone puts the answer in the hint, leaves the button
        // enabled and sends no SMS.
        click(register, R.id.tv_verifying);
        waitFor("registered", () -> text(register, R.id.tv_hint).equals("手机号已注册"));
        assertTrue(register.findViewById(R.id.tv_verifying).isEnabled());
        assertFalse(server.getLog().stream().anyMatch(line -> line.startsWith("SMS")));
        // The override lasts only until the next test, because startServer sets the property
        // again; the following phone check cannot connect, and its failure is toasted.
        System.setProperty("app.server", "http://127.0.0.1:1/"); // the server can't be reached
        typeAndLeave(register, R.id.phone, "13800000001", R.id.idcard);
        waitFor("the failure's toast", () -> ShadowToast.getTextOfLatestToast() != null);
    }

    private static boolean verified(RegisterActivity register, String flag) {
        try {
            // Any reflection failure, such as a renamed field, fails the test instead of returning
            // false.
            return field(register, flag).getBoolean(register);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void forgotPasswordChecksAndServerCodes() {
        PasswordActivity password = Robolectric.buildActivity(PasswordActivity.class).setup().get();
        // The code button refuses an empty phone and next refuses a badly formed one, both
        // locally. The server refuses an unknown user's code request, and the button stays enabled
        // for a retry.
        click(password, R.id.tv_verifying);
        assertEquals("手机号为空", dialogMessage());
        type(password, R.id.phone, "2380000000");
        click(password, R.id.tv_next);
        assertEquals("手机号格式错误", dialogMessage());
        type(password, R.id.phone, "13900000001");
        click(password, R.id.tv_verifying);
        waitForDialog("用户不存在");
        assertTrue(password.findViewById(R.id.tv_verifying).isEnabled());
        click(password, R.id.tv_next);
        assertEquals("验证码为空", dialogMessage());
        // The code checks run before the server sees anything; only a full six-digit code reaches
        // it, and there this phone is unknown.
        type(password, R.id.code, "12345");
        click(password, R.id.tv_next);
        assertEquals("验证码非6位", dialogMessage());
        type(password, R.id.code, "123456");
        click(password, R.id.tv_next);
        waitForDialog("手机号不存在");
        type(password, R.id.phone, "13800000002");
        getCode(password);
        type(password, R.id.code, wrong(smsCode("13800000002")));
        click(password, R.id.tv_next);
        waitForDialog("验证码错误");
        // A wrong code starts no screen.
        assertNull(shadowOf(password).getNextStartedActivity());
    }

    @Test
    public void setPasswordFormChecks() {
        Intent intent = setPasswordIntent("phone", "13800000002", "code", "123456");
        SetPasswordActivity set = Robolectric.buildActivity(SetPasswordActivity.class, intent).setup().get();
        assertFalse(set.findViewById(R.id.et_old_password).isShown());
        // Rows are password, repeat and expected dialog: empty first, then a mismatch, then a
        // five-character password refused by format.
        String[][] steps = {{"", "", "密码为空"}, {"abc123", "abc124", "两次输入密码不一样"}, {"abc12", "abc12", "密码格式不正确"}};
        for (String[] step : steps) {
            type(set, R.id.et_password, step[0]);
            type(set, R.id.et_password_set, step[1]);
            click(set, R.id.tv_save);
            assertEquals(step[2], dialogMessage());
        }
        // With the setting extra, the old password is required too, so an empty one is refused
        // even though the new passwords match; no password request ever reaches the server.
        set = Robolectric.buildActivity(SetPasswordActivity.class, intent.putExtra("setting", "1")).setup().get();
        type(set, R.id.et_password, "abc123");
        type(set, R.id.et_password_set, "abc123");
        click(set, R.id.tv_save);
        assertEquals("密码为空", dialogMessage());
        assertFalse(server.getLog().stream().anyMatch(line -> line.startsWith("Password")));
    }
}
