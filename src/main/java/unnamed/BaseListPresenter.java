/*
 * Paging state that subclasses update through onPageLoaded after each page arrives.
 */
package unnamed;

/**
 * A presenter of a list loaded page by page: the page last loaded, from 1, and whether the server
 * may have more.
 */
public class BaseListPresenter<V> extends MvpPresenter<V>
{
    protected static final int PAGE_SIZE = 10;

    /**
     * 0 until the first page has loaded.
     */
    protected int page = 0;

    protected boolean hasMore = false;

    /**
     * Whether the last page loaded was full, so that another may follow.
     */
    protected void onPageLoaded(int page, int size)
    {
        this.page = page;
        // With a page size of 10, 10 results give true and 7 give false; an exactly full last page
        // still leads to one more request that comes back empty.
        this.hasMore = size >= PAGE_SIZE;
    }
}
