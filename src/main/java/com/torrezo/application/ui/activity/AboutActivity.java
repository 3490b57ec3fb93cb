/*
 * Shows an about screen with the size of the external cache and the app's version name, lets the
 * user clear that cache after confirming, and shows the version again in a dialog. loadData both
 * measures the cache and fills in the version text. The clear action calls loadData again, so the
 * size shown reflects the deletion.
 */
package com.torrezo.application.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrezo.application.R;

import java.io.File;

import unnamed.BaseActivity;
import unnamed.DialogFactory;
import unnamed.FileUtils;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.tv_size)
    TextView mTvSize;
    @BindView(R.id.tv_version)
    TextView mTvVersion;
    /**
     * Reassigned by each loadData call and read by the clear action, so the folder that gets
     * deleted is the one last measured.
     */
    private File cacheDir = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void setupTitle() {
        titleView.setText(R.string.about);
    }

    @Override
    protected void loadData() {
        cacheDir = getExternalCacheDir();
        try {
            String size = FileUtils.getFolderSize(cacheDir);
            mTvSize.setText(size);
            // This is set after the size inside the same try, so a failure while measuring leaves
            // the version text unset as well; a versionName of 1.2 shows as V1.2.
            mTvVersion.setText("V" +getVersionName(AboutActivity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.ll_clear)
    public void onClick(View view) {

        Dialog mDialog = DialogFactory.createConfirmDialog(AboutActivity.this, getString(R.string.clear_hint), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // empties the cache, then shows its size again
                FileUtils.deleteFolderFile(cacheDir);
                loadData();
            }
        });
        mDialog.show();
    }

    @OnClick(R.id.ll_version)
    public void upDateVersion(View view) {
        Dialog mDialog = DialogFactory.createVersionDialog(this, "当前版本V" + getVersionName(this), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mDialog.show();
    }


    /**
     * Looks up this app's own package info; if the lookup fails, the empty default is returned and
     * the version text reads just V.
     */
    public String getVersionName(Context context) {
        String version = "";
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }
        return version;
    }
}
