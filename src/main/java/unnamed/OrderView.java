/*
 * Callbacks that hand a view the loaded order data and the list of order search results.
 */
package unnamed;

import com.torrezo.application.bean.OrderDataEntity;
import com.torrezo.application.bean.OrderSearchEntity;

import java.util.List;

public interface OrderView extends MvpView
{
    void onOrderDataLoaded(OrderDataEntity orderDataEntity);

    void onOrderSearchLoaded(List<OrderSearchEntity> orderSearchEntityList);
}
