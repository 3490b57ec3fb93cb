/*
 * Turns payment-screen actions into server requests. Each method sends one request through
 * ApiClient and passes execute a ViewResultCallback. That callback shows the same loading text
 * while the request runs, toasts a failure, and hands a successful answer to one PayResultView
 * method. The WeChat Pay order goes to onWxPayLoaded, the Alipay order to onOrderResultLoaded, and
 * the paid-or-not check to onResultLoaded.
 */
package unnamed;

import com.torrezo.application.bean.ResultEntity;
import com.torrezo.application.bean.ResultOrderEntity;
import com.torrezo.application.bean.WxEntity;

/**
 * Presenter of the payment screen: the server makes the payment order for WeChat Pay or Alipay,
 * and tells whether an order is paid.
 */
public class PaymentPresenter extends BasePresenter
{
    /**
     * The only receiver of answers; the constructor sets it once.
     */
    private PayResultView view = null;

    public PaymentPresenter(PayResultView view)
    {
        this.view = view;
    }

    public void payWithWeixin(String orderId, double amount)
    {
        execute(ApiClient.getInstance().payWithWeixin(orderId, amount), new ViewResultCallback<WxEntity>(view, "加载中...")
        {
            @Override
            protected void onSuccess(WxEntity entity)
            {
                view.onWxPayLoaded(entity);
            }
        });
    }

    public void payWithAlipay(String orderId, double amount)
    {
        execute(ApiClient.getInstance().payWithAlipay(orderId, amount), new ViewResultCallback<ResultOrderEntity>(view, "加载中...")
        {
            @Override
            protected void onSuccess(ResultOrderEntity entity)
            {
                view.onOrderResultLoaded(entity);
            }
        });
    }

    public void queryOrder(String orderId)
    {
        execute(ApiClient.getInstance().queryOrder(orderId), new ViewResultCallback<ResultEntity>(view, "加载中...")
        {
            @Override
            protected void onSuccess(ResultEntity entity)
            {
                view.onResultLoaded(entity);
            }
        });
    }
}
