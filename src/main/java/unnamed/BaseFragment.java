/*
 * Ties a page-list presenter to the fragment's view; the fragment itself is the ViewCallback the
 * presenter reports to.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.List;

/**
 * A fragment with a list presenter from createPresenter, attached with the fragment as its view
 * before initView runs.
 */
public abstract class BaseFragment extends BaseUiFragment implements ViewCallback
{
    protected BaseListPresenter presenter = null;

    protected abstract BaseListPresenter createPresenter();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Created and attached before super.onCreateView, which calls initView, so initView may
        // already use presenter. A new presenter is made each time the view is rebuilt.
        presenter = createPresenter();
        presenter.attachView(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Does nothing by default; list screens override it.
     */
    @Override
    public void onListLoaded(List list)
    {
    }

    @Override
    public void showToast(String message)
    {
        // Skipped while the fragment is detached, such as when an answer arrives after the screen
        // has closed.
        if (getActivity() != null)
        {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
