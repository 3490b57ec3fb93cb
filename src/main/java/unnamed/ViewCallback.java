/*
 * Every method has an empty default, so a view implements only the list callbacks its screen uses,
 * and the rest are ignored.
 */
package unnamed;

import java.util.List;

/**
 * The list callbacks of the MvpPresenter pages and fragments; a view overrides those it shows.
 */
public interface ViewCallback extends MvpView
{
    default void showList(List list)
    {
    }

    default void onListLoaded(List list)
    {
    }

    default void appendListItems(List list)
    {
    }
}
