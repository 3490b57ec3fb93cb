/*
 * Drives the home screen through HomeView. queryAmount forwards the allowance, and checkVersion
 * compares the server's version code with the installed one. downloadApk writes the received bytes
 * to update.apk in the cache directory and opens that file in the package installer through a
 * FileProvider uri. onSettingResult runs the version check again once the storage permissions are
 * granted.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.torrezo.application.app.AppApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Presenter of the home screen: the allowance left this month, and the app's update (the latest
 * version on the server, its APK handed to the installer).
 */
public class HomePresenter extends BasePresenter
{
    private HomeView view = null;

    public HomePresenter(HomeView view)
    {
        this.view = view;
    }

    public void queryAmount(String prisonerId)
    {
        execute(ApiClient.getInstance().queryAmount(prisonerId), new ViewResultCallback<Integer>(view, null)
        {
            @Override
            protected void onSuccess(Integer amount)
            {
                // A null amount is dropped, so the view keeps the value it last showed.
                if (amount != null)
                {
                    view.onAmountChanged(amount);
                }
            }
        });
    }

    /**
     * Offers the update only when the server's version is newer than this app's.
     */
    public void checkVersion()
    {
        execute(ApiClient.getInstance().checkVersion(), new ResultCallback<Integer>()
        {
            @Override
            protected void onSuccess(Integer latest)
            {
                Context context = AppApplication.getAppContext();
                try
                {
                    // This is the installed versionCode. E.g. latest 12 against current 11 offers
                    // "12", while latest 11 or null offers nothing.
                    int current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                    if (latest != null && latest > current)
                    {
                        view.onNewVersion(String.valueOf(latest));
                    }
                }
                catch (PackageManager.NameNotFoundException e)
                {
                    // Only logged; no update is offered.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches the latest APK into the cache and hands it to the installer.
     */
    public void downloadApk()
    {
        execute(ApiClient.getInstance().downloadApk(), new ResultCallback<byte[]>()
        {
            @Override
            public void onStart()
            {
                view.showLoading("下载中...");
            }

            @Override
            protected void onSuccess(byte[] apk)
            {
                Context context = AppApplication.getAppContext();
                // The name is fixed, so each download overwrites the previous file.
                File file = new File(context.getCacheDir(), "update.apk");
                try
                {
                    FileOutputStream out = new FileOutputStream(file);
                    out.write(apk);
                    out.close();
                }
                catch (IOException e)
                {
                    view.showToast("下载失败");
                    return;
                }
                // The authority must match a FileProvider declared as package name plus
                // ".fileprovider" that covers the cache directory; otherwise getUriForFile throws
                // IllegalArgumentException.
                Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                // The read grant lets the installer open the content uri. NEW_TASK is required
                // because the activity is started from the application context, not from an
                // activity.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

            @Override
            protected void onError(String message)
            {
                view.showToast("下载失败");
            }

            @Override
            protected void onFinish()
            {
                view.hideLoading();
            }
        });
    }

    /**
     * Back from the permission settings screen: the version check runs once storage is allowed.
     */
    public void onSettingResult()
    {
        // Both storage permissions must be held; otherwise nothing happens.
        if (PermissionHelper.hasPermission(AppApplication.getAppContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE))
        {
            checkVersion();
        }
    }
}
