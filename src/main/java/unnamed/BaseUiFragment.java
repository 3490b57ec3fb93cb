/*
 * Each time the fragment builds its view, the view is inflated, bound and handed to initView in
 * one pass; it is unbound when that view is destroyed.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's fragments: the layout from getLayoutResId, its ButterKnife binding, then
 * initView.
 */
public abstract class BaseUiFragment extends Fragment
{
    private Unbinder unbinder = null;

    public abstract int getLayoutResId();

    public abstract void initView(View view);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutResId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // Runs after binding, so bound fields are set by the time initView reads them.
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Bound fields are cleared here; the fragment can outlive its view and must not touch them
        // afterwards.
        unbinder.unbind();
    }

    public void openActivity(Class<?> cls)
    {
        openActivity(cls, null);
    }

    public void openActivity(Class<?> cls, Bundle bundle)
    {
        // Uses getActivity, so call this only while the fragment is attached.
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null)
        {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
