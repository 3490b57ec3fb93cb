/*
 * Gives every screen a fixed start-up sequence plus a shared loading dialog and toast. onCreate
 * sets the layout, binds the views, registers with AppManager and wires the optional title and
 * back views, then calls the empty hooks, so subclasses override only the ones they need. Later
 * hooks can rely on views and presenters set up by earlier ones. onDestroy undoes the dialog, the
 * registration and the binding.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torrezo.application.R;

/**
 * Base of the app's screens: the layout from getLayoutId, its ButterKnife binding, the title bar
 * (titleView and a back button that closes the screen), and then the set-up hooks in this order:
 * initTitle, setupTitle, initPresenter, initView, initData, loadData. Each screen is known to
 * AppManager while it is open.
 */
public abstract class BaseActivity extends AppCompatActivity implements MvpView
{
    /**
     * Null when the layout has no tv_title, so subclasses must check it before use.
     */
    protected TextView titleView = null;

    private Unbinder unbinder = null;

    /**
     * At most one dialog at a time; null when none is shown.
     */
    private LoadingDialog loadingDialog = null;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Must follow setContentView, since binding looks up views in the layout just set.
        unbinder = ButterKnife.bind(this);
        AppManager.getInstance().addActivity(this);
        titleView = (TextView) findViewById(R.id.tv_title);
        View back = findViewById(R.id.iv_back);
        // A layout without iv_back simply gets no back handling.
        if (back != null)
        {
            back.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    finish();
                }
            });
        }
        // Called only after binding and the title lookups, so overrides can use bound views and
        // titleView.
        initTitle();
        setupTitle();
        initPresenter();
        initView();
        initData();
        loadData();
    }

    protected void initTitle()
    {
    }

    protected void setupTitle()
    {
    }

    protected void initPresenter()
    {
    }

    protected void initView()
    {
    }

    protected void initData()
    {
    }

    protected void loadData()
    {
    }

    public void openActivity(Class<?> cls)
    {
        openActivity(cls, null);
    }

    public void openActivity(Class<?> cls, Bundle bundle)
    {
        Intent intent = new Intent(this, cls);
        if (bundle != null)
        {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Alias of openActivity with no bundle.
     */
    public void navigateTo(Class<?> cls)
    {
        openActivity(cls, null);
    }

    public void navigateTo(Class<?> cls, Bundle bundle)
    {
        openActivity(cls, bundle);
    }

    @Override
    public void showLoading(String message)
    {
        // Dismisses any dialog already showing first, so repeated calls replace dialogs instead of
        // stacking them.
        hideLoading();
        loadingDialog = new LoadingDialog(this, message, R.layout.dialog_loading);
        loadingDialog.show();
    }

    @Override
    public void hideLoading()
    {
        if (loadingDialog != null)
        {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void showToast(String message)
    {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy()
    {
        // Closing the dialog first keeps it from outliving the destroyed activity's window.
        hideLoading();
        AppManager.getInstance().removeActivity(this);
        // Unbinding resets the bound view fields, so views must not be used after this.
        unbinder.unbind();
        super.onDestroy();
    }
}
