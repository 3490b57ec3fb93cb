/*
 * Callback that hands a view a loaded OrderStatusEntity.
 */
package unnamed;

import com.torrezo.application.bean.OrderStatusEntity;

public interface OrderStatusView extends MvpView
{
    void onStatusLoaded(OrderStatusEntity orderStatusEntity);
}
