/*
 * execute splits each call into a background part, the blocking ApiCall.execute, and a main-thread
 * part that reports the outcome. Callbacks therefore see onStart, then onSuccess or onError, then
 * onFinish.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the app server's calls off the main thread and answers their callbacks on it.
 */
public class BasePresenter
{
    /**
     * One pool shared by all presenters; it adds threads when all are busy and reuses idle ones.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    protected <T> void execute(final ApiCall<T> call, final ResultCallback<T> callback)
    {
        // Runs synchronously on the caller's thread before the request is queued.
        callback.onStart();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                T data = null;
                String error = null;
                try
                {
                    data = call.execute();
                }
                catch (Exception e)
                {
                    // Falls back to toString when the exception has no message, so message is
                    // never null on failure.
                    error = e.getMessage() != null ? e.getMessage() : e.toString();
                }
                final T result = data;
                final String message = error;
                mainHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // A call that returns null without throwing still counts as success, with
                        // null data.
                        if (message == null)
                        {
                            callback.onSuccess(result);
                        }
                        else
                        {
                            callback.onError(message);
                        }
                        // Runs after either outcome.
                        callback.onFinish();
                    }
                });
            }
        });
    }
}
