/*
 * Screen that shows the user agreement page in a WebView, under a fixed title.
 */
package com.torrezo.application.ui.activity;

import android.webkit.WebView;

import butterknife.BindView;

import com.torrezo.application.R;

import unnamed.BaseActivity;

/**
 * <pre>
 *      desc   : 协议
 * </pre>
 */
public class AgreementActivity extends BaseActivity {
    @BindView(R.id.web_view)
    WebView web_view;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_agreement;
    }
    @Override
    protected void setupTitle() {
        titleView.setText("用户协议");
    }
    @Override
    protected void loadData() {
        // Assumes the layout contains web_view; otherwise the binding leaves it null and this call
        // throws.
        web_view.loadUrl("http://agreement.example/userAgreement");
    }
}
