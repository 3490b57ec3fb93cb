package unnamed;

/**
 * Presenter for record and detail queries over a billing date range. Both send their result to
 * IndexView.onIndexChanged.
 */
public class AccountPresenter extends BasePresenter {
    private IndexView view = null;

    public AccountPresenter(IndexView view)
    {
        super();
        this.view = view;
    }

    /**
     * The password is encoded before the request, and the two dates are sent unchanged.
     */
    public void queryRecords(String billBeginDate, String billEndDate, String password)
    {
        // 密码加密
        password = PasswordEncoder.encode(password);
        // 执行查询
        execute(ApiClient.getInstance().queryRecords(billBeginDate, billEndDate, password),
                new ResultCallback<Integer>() {
                    @Override
                    protected void onSuccess(Integer data) {
                        view.onIndexChanged(data);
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
     * Here both dates pass through PasswordEncoder, and the password is sent unchanged.
     */
    public void queryDetails(String billBeginDate, String billEndDate, String password)
    {
        billBeginDate = PasswordEncoder.encode(billBeginDate);
        billEndDate = PasswordEncoder.encode(billEndDate);
        execute(ApiClient.getInstance().queryDetails(billBeginDate, billEndDate, password), new ResultCallback<Integer>() {
            @Override
            protected void onSuccess(Integer data) {
                view.onIndexChanged(data);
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
