/*
 * Shows the paid total and offers two exits: back to HomeActivity, or on to OrderDetailsActivity
 * with type "complete". The "total", "id", "img" and "time" extras are passed on unchanged.
 */
package com.torrezo.application.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrezo.application.R;

import unnamed.BaseActivity;

public class PayResultActivity extends BaseActivity {
    @BindView(R.id.tv_method)
    TextView mMethod;
    @BindView(R.id.tv_price)
    TextView mPrice;

    @Override
    protected void setupTitle() {
        titleView.setText(R.string.payment_success);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_result;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that onOrder reads the newest extras. The price text set
        // in initPresenter is not refreshed here.
        setIntent(intent);
    }

    @Override
    protected void initPresenter() {
        mPrice.setText(getIntent().getStringExtra("total"));
    }

    @OnClick
    public void onClick(View view) {
        navigateTo(HomeActivity.class, null);
    }

    @OnClick
    public void onOrder(View view) {
        Bundle bundle = new Bundle();
        // Any type other than "payment" makes OrderDetailsActivity drop its countdown and show the
        // order footer instead of the payment one.
        bundle.putString("type", "complete");
        bundle.putString("id", getIntent().getStringExtra("id"));
        bundle.putString("total", getIntent().getStringExtra("total"));
        bundle.putString("img", getIntent().getStringExtra("img"));
        bundle.putString("time", getIntent().getStringExtra("time"));
        navigateTo(OrderDetailsActivity.class, bundle);
    }
}
