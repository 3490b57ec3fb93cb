/*
 * Base contract for every presenter's view. All its methods are empty defaults, so calling them on
 * a view that overrides nothing has no effect.
 */
package unnamed;

/**
 * What every view of a presenter answers to: loading and toasts. Each is optional, so a view
 * overrides only those it shows.
 */
public interface MvpView
{
    default void showLoading()
    {
    }

    default void showLoading(String message)
    {
    }

    default void hideLoading()
    {
    }

    default void showToast(String message)
    {
    }
}
