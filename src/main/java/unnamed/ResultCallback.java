/*
 * Only onSuccess must be written; the other three hooks do nothing unless a subclass such as
 * ViewResultCallback overrides them.
 */
package unnamed;

/**
 * Answers one request run by BasePresenter.execute: onStart before it, then on the main thread
 * onSuccess with the server's answer or onError with what failed, then onFinish.
 */
public abstract class ResultCallback<T>
{
    public void onStart()
    {
    }

    protected abstract void onSuccess(T data);

    protected void onError(String message)
    {
    }

    protected void onFinish()
    {
    }
}
