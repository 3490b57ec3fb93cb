package unnamed;

/**
 * Presenter of the forgotten-password screen: sending the SMS code answers onDecrease, checking
 * it answers onIncrease.
 */
public class PasswordPresenter extends BasePresenter
{
    private CountView view = null;

    public PasswordPresenter(CountView view)
    {
        this.view = view;
    }

    public void sendCode(String phone)
    {
        execute(ApiClient.getInstance().sendCode(phone), new ViewResultCallback<Integer>(view, "获取中")
        {
            @Override
            protected void onSuccess(Integer status)
            {
                view.onDecrease(status);
            }
        });
    }

    public void verifyCode(String phone, String code)
    {
        execute(ApiClient.getInstance().verifyCode(phone, code), new ViewResultCallback<Integer>(view, "加载中...")
        {
            @Override
            protected void onSuccess(Integer status)
            {
                view.onIncrease(status);
            }
        });
    }
}
