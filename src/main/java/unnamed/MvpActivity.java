/*
 * Base screen that creates its presenter and attaches itself as the view before BaseActivity's
 * onCreate runs, then calls initView. onDestroy detaches the view before the rest of the teardown.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * A screen with a presenter from createPresenter, attached with the screen as its view before
 * the layout is set up; initView(Bundle) runs after the BaseActivity hooks.
 */
public abstract class MvpActivity extends BaseActivity implements ViewCallback
{
    protected MvpPresenter presenter = null;

    protected abstract MvpPresenter createPresenter();

    protected abstract void initView(Bundle savedInstanceState);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        presenter = createPresenter();
        // The view is attached before super.onCreate, so anything BaseActivity's onCreate triggers
        // already finds the presenter with its view.
        presenter.attachView(this);
        super.onCreate(savedInstanceState);
        initView(savedInstanceState);
    }

    @Override
    protected void onDestroy()
    {
        // Clears the presenter's reference to this screen before the activity is torn down.
        presenter.detachView();
        super.onDestroy();
    }
}
