package unnamed;

import java.util.List;

/**
 * Callbacks for a paged order list: refresh state, page count, empty state, appended pages.
 */
public interface OrderListView extends BaseView
{
    @Override
    void onListLoaded(List list);

    void setRefreshing(boolean b);

    void onPageCount(int pageCount);

    void setEmpty(boolean b);

    void onMoreOrders(List orderResults);
}
