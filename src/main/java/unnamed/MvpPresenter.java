/*
 * Holds a single view reference: attachView sets it, detachView sets it back to null, and
 * subclasses read it through view.
 */
package unnamed;

/**
 * A presenter whose view is attached by the page or fragment that creates it.
 */
public class MvpPresenter<V> extends BasePresenter
{
    protected V view = null;

    public void attachView(V view)
    {
        this.view = view;
    }

    public void detachView()
    {
        this.view = null;
    }
}
