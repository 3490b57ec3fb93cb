/*
 * Sends and checks SMS verification codes for a phone number through ApiClient. The server's
 * status code goes to PasswordView unchanged, and each request runs with a ViewResultCallback
 * given its own loading text.
 */
package unnamed;

/**
 * Presenter of the forgotten-password screen: sending the SMS code answers onCodeSent, checking
 * it answers onCodeVerified.
 */
public class PasswordPresenter extends BasePresenter
{
    private PasswordView view = null;

    public PasswordPresenter(PasswordView view)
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
                // status is unboxed into the int parameter, so a null status throws
                // NullPointerException.
                view.onCodeSent(status);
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
                // Same unboxing: a null status throws here too.
                view.onCodeVerified(status);
            }
        });
    }
}
