/*
 * Fills in the ResultCallback hooks from one MvpView, so a presenter writes only onSuccess.
 */
package unnamed;

/**
 * A ResultCallback for a view: loading shows while the request runs (when a text is given), and a
 * failure is shown as a toast.
 */
public abstract class ViewResultCallback<T> extends ResultCallback<T>
{
    private final MvpView view;
    private final String loadingText;

    public ViewResultCallback(MvpView view, String loadingText)
    {
        this.view = view;
        this.loadingText = loadingText;
    }

    @Override
    public void onStart()
    {
        if (loadingText != null)
        {
            view.showLoading(loadingText);
        }
    }

    @Override
    protected void onError(String message)
    {
        // The failure message goes to the view unchanged, as a toast.
        view.showToast(message);
    }

    @Override
    protected void onFinish()
    {
        // Called even when loadingText was null and no loading was shown.
        view.hideLoading();
    }
}
