/*
 * Loads the order counts per state for the user id read from SpUtils and passes them to
 * OrderStatusView.onStatusLoaded.
 */
package unnamed;

import com.torrezo.application.bean.OrderStatusEntity;

/**
 * Presenter of the person tab: the current prisoner's order counts per state.
 */
public class PersonPresenter extends BasePresenter
{
    private OrderStatusView view = null;

    public PersonPresenter(OrderStatusView view)
    {
        this.view = view;
    }

    public void loadOrderStatus()
    {
        // A null loading text means no loading is shown for this request; failures are still
        // toasted.
        execute(ApiClient.getInstance().queryOrderStatus(SpUtils.getLoginUserId()), new ViewResultCallback<OrderStatusEntity>(view, null)
        {
            @Override
            protected void onSuccess(OrderStatusEntity entity)
            {
                // A null answer is dropped, so the view keeps what it showed before.
                if (entity != null)
                {
                    view.onStatusLoaded(entity);
                }
            }
        });
    }
}
