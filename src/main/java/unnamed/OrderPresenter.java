/*
 * Serves two kinds of view through one ViewCallback. loadOrder shows one order's goods through
 * showList. loadOrders, refresh, loadMore and deleteOrder cast the view to OrderListView and page
 * through the logged-in user's orders with the status last given to loadOrders. Page 1 replaces
 * the list and later pages are appended, and each loaded page is handed to the inherited
 * onPageLoaded with its number and size.
 */
package unnamed;

import android.content.Context;

import com.torrezo.application.bean.OrderEntity;
import com.torrezo.application.bean.OrderSearchEntity;

import java.util.List;

/**
 * Presenter of the order tabs (an OrderListView: the current prisoner's orders in one state, page
 * by page, and deleting an order) and of the order screens (loadOrder: one order's goods).
 */
public class OrderPresenter extends BaseListPresenter<ViewCallback>
{
    /**
     * The order state sent with every page request. It is 0 until loadOrders sets it, and refresh
     * and loadMore keep it.
     */
    private int status = 0;

    public OrderPresenter(Context context)
    {
        super();
    }

    public void loadOrder(String id)
    {
        execute(ApiClient.getInstance().searchOrders(id), new ViewResultCallback<List<OrderSearchEntity>>(view, "加载中...")
        {
            @Override
            protected void onSuccess(List<OrderSearchEntity> goods)
            {
                view.showList(goods);
            }
        });
    }

    public void loadOrders(int status)
    {
        this.status = status;
        load(1);
    }

    public void refresh()
    {
        load(1);
    }

    public void loadMore()
    {
        // Asks for the page after the inherited page, e.g. 3 once it is at 2.
        load(page + 1);
    }

    public boolean hasMoreData()
    {
        return hasMore;
    }

    /**
     * The first page replaces the list (onOrdersLoaded) and ends a refresh (setRefreshing); a later
     * page is appended (onMoreOrdersLoaded) and ends the loading of more (setLoadingMore).
     */
    private void load(final int next)
    {
        // Throws ClassCastException when the attached view is a ViewCallback other than an
        // OrderListView.
        final OrderListView listView = (OrderListView) view;
        // The login user id from SpUtils limits the query to that user's orders.
        execute(ApiClient.getInstance().queryOrders(SpUtils.getLoginUserId(), status, next, PAGE_SIZE), new ResultCallback<List<OrderEntity>>()
        {
            @Override
            protected void onSuccess(List<OrderEntity> orders)
            {
                onPageLoaded(next, orders.size());
                if (next == 1)
                {
                    listView.onOrdersLoaded(orders);
                }
                else
                {
                    listView.onMoreOrdersLoaded(orders);
                }
                listView.onPageLoaded();
            }

            @Override
            protected void onError(String message)
            {
                listView.showToast(message);
            }

            @Override
            protected void onFinish()
            {
                if (next == 1)
                {
                    listView.setRefreshing(false);
                }
                else
                {
                    listView.setLoadingMore(false);
                }
            }
        });
    }

    /**
     * Deletes the order on the server; once it is gone, onOrderDeleted removes its row.
     */
    public void deleteOrder(String id)
    {
        final OrderListView listView = (OrderListView) view;
        execute(ApiClient.getInstance().deleteOrder(id), new ViewResultCallback<Integer>(listView, null)
        {
            @Override
            protected void onSuccess(Integer result)
            {
                // Only a result of exactly 0 counts as deleted; null or any other code shows the
                // toast.
                if (result != null && result == 0)
                {
                    listView.onOrderDeleted(page);
                }
                else
                {
                    listView.showToast("订单不能删除");
                }
            }
        });
    }
}
