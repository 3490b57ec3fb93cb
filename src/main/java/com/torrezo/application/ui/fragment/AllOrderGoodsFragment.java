/*
 * Shows one tab of orders for a status integer, and fetches the first page only once the tab is
 * both laid out and visible. initView and setUserVisibleHint share the isViewReady and needsLoad
 * flags, so at most one of them issues the first loadOrders for each view, and onDestroyView
 * resets the flags. Pull-to-refresh and load-more go to OrderPresenter's refresh and loadMore.
 * Results come back through onOrdersLoaded, onMoreOrdersLoaded and onPageLoaded, which enables
 * load-more only while the presenter has more data.
 */
package com.torrezo.application.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.torrezo.application.R;

import java.util.List;

import unnamed.BaseFragment;
import unnamed.BaseListPresenter;
import unnamed.DividerItemDecoration2;
import unnamed.OrderAdapter;
import unnamed.OrderListView;
import unnamed.OrderPresenter;

public class AllOrderGoodsFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, OrderListView {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    private OrderAdapter orderAdapter;
    private boolean isViewReady = false;
    private boolean needsLoad = true;

    @Override
    protected BaseListPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Stores the status under "status" in the arguments. Both load paths read it back through
     * getArguments(), so create tabs through this factory.
     */
    public static Fragment newInstance(int status) {
        final AllOrderGoodsFragment fragment = new AllOrderGoodsFragment();
        final Bundle args = new Bundle();
        args.putInt("status", status);
        fragment.setArguments(args);
        return fragment;
    }

    protected OrderPresenter newPresenter() {
        return new OrderPresenter(getActivity());
    }

    @Override
    public void initView(View view) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration2 decoration = new DividerItemDecoration2(getActivity(), LinearLayoutManager.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shape_max_mas_diveder));
        mRecyclerView.addItemDecoration(decoration);
        orderAdapter = new OrderAdapter(this);
        mRecyclerView.setAdapter(orderAdapter);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        // Load-more starts off, and onPageLoaded turns it on once the presenter reports more data.
        mRefreshLayout.setEnableLoadMore(false);
        // load the first page right away only if this tab is already visible
        if (!isViewReady) {
            if (getUserVisibleHint()) {
                ((OrderPresenter) presenter).loadOrders(getArguments().getInt("status"));
                needsLoad = false;
            }
        }
        // Set last, so a visible hint arriving before the view exists does nothing and the load
        // falls to the check above. onDestroyView resets both flags, so a recreated view loads too.
        isViewReady = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The next view gets a new, empty adapter, which must be loaded again.
        isViewReady = false;
        needsLoad = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // lazy load: fetch the orders the first time the tab becomes visible
        if (isViewReady && isVisibleToUser) {
            if (needsLoad) {
                ((OrderPresenter) presenter).loadOrders(getArguments().getInt("status"));
                needsLoad = false;
            }
        }
        // The load check uses the parameter rather than getUserVisibleHint(), because that value
        // is updated only by this superclass call, afterwards.
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onOrdersLoaded(List orders) {
        // Replaces the list, while onMoreOrdersLoaded appends to it.
        orderAdapter.setOrders(orders);
    }

    @Override
    public void onMoreOrdersLoaded(List orders) {
        orderAdapter.addOrders(orders);
    }


    @Override
    public void setLoadingMore(boolean isLoadingMore) {
        // Closes the footer after a 1000 ms delay whatever the flag is. setRefreshing does the
        // same for the header.
        mRefreshLayout.finishLoadMore(1000);
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        mRefreshLayout.finishRefresh(1000);
    }

    @Override
    public void onOrderDeleted(int page) {
        // Removes, in place, the orders the adapter has marked as selected, rather than fetching a
        // page again.
        orderAdapter.removeSelected();
    }

    @Override
    public void onPageLoaded() {
        if (!((OrderPresenter) presenter).hasMoreData())
            mRefreshLayout.setEnableLoadMore(false);
        else
            mRefreshLayout.setEnableLoadMore(true);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        ((OrderPresenter) presenter).refresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        ((OrderPresenter) presenter).loadMore();
    }

    /**
     * Only hands the id to the presenter. The list changes when onOrderDeleted is called back.
     */
    public void deleteOrder(String id) {
        ((OrderPresenter) presenter).deleteOrder(id);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_tab;
    }
}
