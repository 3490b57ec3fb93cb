package unnamed;

/**
 * Presenter for setting a new password, with the SMS code or with the old password. Both send
 * their result to SetPasswordView.onPasswordSet.
 */
public class AccountPresenter extends BasePresenter {
    private SetPasswordView view = null;

    public AccountPresenter(SetPasswordView view)
    {
        super();
        this.view = view;
    }

    /**
     * The password is encoded before the request, and the phone and code are sent unchanged.
     */
    public void resetPassword(String phone, String code, String password)
    {
        // 密码加密
        password = PasswordEncoder.encode(password);
        // 执行查询
        execute(ApiClient.getInstance().resetPassword(phone, code, password),
                new ResultCallback<Integer>() {
                    @Override
                    protected void onSuccess(Integer data) {
                        view.onPasswordSet(data);
                    }

                    @Override
                    protected void onError(String message) {
                        view.hideLoading();
                    }

                    @Override
                    protected void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onStart() {
                        // Loading shown here is hidden again in both onError and onFinish.
                        view.showLoading("加载中...");
                    }
                });
    }

    /**
     * Here both passwords pass through PasswordEncoder, and the phone is sent unchanged.
     */
    public void changePassword(String oldPassword, String password, String phone)
    {
        oldPassword = PasswordEncoder.encode(oldPassword);
        password = PasswordEncoder.encode(password);
        execute(ApiClient.getInstance().changePassword(oldPassword, password, phone), new ResultCallback<Integer>() {
            @Override
            protected void onSuccess(Integer data) {
                view.onPasswordSet(data);
            }

            @Override
            protected void onError(String message) {
                view.hideLoading();
            }

            @Override
            protected void onFinish() {
                view.hideLoading();
            }

            @Override
            public void onStart() {
                view.showLoading("加载中...");
            }
        });
    }
}
