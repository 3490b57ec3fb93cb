/*
 * Sets up an order list the same way as OrderDetailsActivity, using the same OrderAdapter and
 * divider, with two buttons that open OrderDetailsActivity or PaymentOrderActivity. It implements
 * ViewCallback so that its OrderPresenter can supply rows through showList. initView itself does
 * not request a load.
 */
package com.torrezo.application.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrezo.application.R;
import com.torrezo.application.ui.adapter.OrderAdapter;

import java.util.List;

import unnamed.DividerItemDecoration2;
import unnamed.MvpActivity;
import unnamed.MvpPresenter;
import unnamed.OrderPresenter;
import unnamed.ViewCallback;

public class PaymentDetailsActivity extends MvpActivity implements ViewCallback {
    @BindView(R.id.list_view)
    RecyclerView mListView;
    private OrderAdapter adapter = null;

    @Override
    protected MvpPresenter createPresenter() {
        return createPaymentPresenter();
    }

    /**
     * Kept apart from createPresenter so that a subclass can supply a different OrderPresenter.
     */
    protected OrderPresenter createPaymentPresenter() {
        return new OrderPresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mListView.setLayoutManager(manager);
        DividerItemDecoration2 divider = new DividerItemDecoration2(this, LinearLayoutManager.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_diveder));
        mListView.addItemDecoration(divider);
        adapter = new OrderAdapter(this);
        mListView.setAdapter(adapter);
    }

    @Override
    protected void setupTitle() {
        titleView.setText(R.string.order_detail);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_payment_details;
    }


    @OnClick
    public void onClick(View view) {
        // Opens OrderDetailsActivity with no id, type or time. There, time falls back to 0, the
        // timer is dropped and the order footer is shown.
        navigateTo(OrderDetailsActivity.class);
    }

    @OnClick
    public void delOrder(View view) {
        navigateTo(PaymentOrderActivity.class);
    }

    @Override
    public void showList(List list) {
        // Appends rather than replaces, so each delivery adds its rows after the earlier ones.
        adapter.addItems(list);
    }
}
