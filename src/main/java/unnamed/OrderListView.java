package unnamed;

import java.util.List;

/**
 * Callbacks for a paged order list: loading more, a deleted order, refreshing, the first page and
 * the pages after it.
 */
public interface OrderListView extends BaseView
{
    @Override
    void onListLoaded(List list);

    void setLoadingMore(boolean loadingMore);

    void onOrderDeleted(int page);

    void setRefreshing(boolean refreshing);

    void onOrdersLoaded(List orderResults);

    void onMoreOrdersLoaded(List orderResults);
}
