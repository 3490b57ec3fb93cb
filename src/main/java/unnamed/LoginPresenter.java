/*
 * Sends login, verify-code and registration requests through ApiClient and BasePresenter.execute,
 * with callbacks that update a view. Only the field matching the chosen constructor is set and the
 * other stays null. login branches on that, while getVerifyCode and register always use the
 * RegisterView. register encodes the password with PasswordEncoder, while login sends it as given.
 */
package unnamed;

import android.util.Log;

import com.torrezo.application.bean.UserListEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * Presenter for login, verify-code and registration requests. Each result goes to the view given
 * to the constructor: the login screen's UserListView or the register screen's RegisterView.
 */
public class LoginPresenter extends BasePresenter {
    /**
     * Set only by the RegisterView constructor; getVerifyCode, register and the checkUser branch
     * of login dereference it.
     */
    private RegisterView view = null;
    private UserListView userListView = null;

    public LoginPresenter(RegisterView view)
    {
        this.view = view;
    }

    /**
     * For the login screen: login then logs in and answers onUserListLoaded.
     */
    public LoginPresenter(UserListView userListView)
    {
        this.userListView = userListView;
    }

    /**
     * With a UserListView this calls userLogin. Otherwise it calls checkUser and reports the
     * result through onVerified.
     */
    public void login(String username, String password)
    {
        if (userListView != null)
        {
            // The view and loading text go to ViewResultCallback; only onSuccess is overridden
            // here.
            execute(ApiClient.getInstance().userLogin(username, password), new ViewResultCallback<UserListEntity>(userListView, "登录中...") {
                @Override
                protected void onSuccess(UserListEntity data) {
                    userListView.onUserListLoaded(data);
                }
            });
            // Stops the checkUser request below from also running for the login screen.
            return;
        }
        // 执行登录
        execute(ApiClient.getInstance().checkUser(username, password), new ResultCallback<Integer>() {
            @Override
            protected void onSuccess(Integer data) {
                view.onVerified(data);
            }

            @Override
            public void onStart() {

            }

            @Override
            protected void onError(String message) {
                view.showToast(message);
            }

            @Override
            protected void onFinish() {

            }
        });
    }

    /**
     * Nothing is shown on start, but loading is hidden on both error and finish.
     */
    public void getVerifyCode(String phoneNumber)
    {
        execute(ApiClient.getInstance().getVerifyCode(phoneNumber), new ResultCallback<Integer>() {
            @Override
            protected void onSuccess(Integer data) {
                view.onCodeSent(data);
            }

            @Override
            protected void onError(String message) {
                // 隐藏Loading
                view.hideLoading();
            }

            @Override
            protected void onFinish() {
                // 隐藏Loading
                view.hideLoading();
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Sends the phone number, the encoded password and the code as a string map under the keys
     * shown.
     */
    public void register(String phoneNumber, String password, String verifyCode)
    {
        password = PasswordEncoder.encode(password);
        Map<String, String> params = new HashMap<String, String>();
        params.put("phoneNumber", phoneNumber);
        params.put("password", password);
        params.put("verifyCode", verifyCode);
        execute(ApiClient.getInstance().register(params), new ResultCallback<Integer>() {

            @Override
            public void onStart() {
                view.showLoading("注册中...");
            }

            @Override
            protected void onSuccess(Integer data) {
                view.onVerified(data);
            }

            @Override
            protected void onError(String message) {
                // Errors are only logged, not shown to the user; onFinish below still hides the
                // loading indicator.
                Log.i("TAG", "error"+message);
            }

            @Override
            protected void onFinish() {
                view.hideLoading();
            }
        });
    }
}
