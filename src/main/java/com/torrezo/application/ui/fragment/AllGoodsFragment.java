/*
 * Shows a list of goods types beside a list of goods, and keeps the host activity told of the
 * chosen type and the cart totals. initView wires both RecyclerViews and the refresh layout, then
 * asks the GoodsPresenter for the types. onTypesLoaded takes the first type, stores its id and
 * passes it to the host. Goods then arrive through onGoodsLoaded, which replaces them, or
 * onMoreGoodsLoaded, which appends them, and onPageLoaded switches load-more by the presenter's
 * hasMore. The host must implement ShoppingFragment.ShoppingCallback, which is where this fragment
 * reads the type id from and sends counts and prices to.
 */
package com.torrezo.application.ui.fragment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.torrezo.application.R;
import com.torrezo.application.bean.TypeGoodsEntity;

import java.util.List;
import java.util.Map;

import unnamed.BaseFragment;
import unnamed.BaseListPresenter;
import unnamed.DividerItemDecoration2;
import unnamed.GoodsAdapter;
import unnamed.GoodsPresenter;
import unnamed.TypeAdapter;
import unnamed.GoodsView;

public class AllGoodsFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, GoodsView {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.list_view)
    RecyclerView mListView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    private TypeAdapter listAdapter;
    private GoodsAdapter gridAdapter = null;
    private int currentPage = 0;
    private int pageSize = 0;
    /**
     * Holds the same id that onTypesLoaded hands to the host, but getTypeId reads the host's copy,
     * not this one.
     */
    private String typeId = null;
    private ShoppingFragment.ShoppingCallback callback = null;

    @Override
    protected BaseListPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement ShoppingCallback, or this cast throws
        // ClassCastException.
        callback = (ShoppingFragment.ShoppingCallback) context;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_all_goods;
    }

    protected GoodsPresenter newPresenter() {
        // Built with the activity, not the fragment. createPresenter returns it, and the other
        // methods cast the inherited presenter field back to GoodsPresenter.
        return new GoodsPresenter(getActivity());
    }

    @Override
    public void initView(View view) {
        //recyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration2 decoration = new DividerItemDecoration2(getActivity(), LinearLayoutManager.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shape_diveder));
        mRecyclerView.addItemDecoration(decoration);
        //list
        LinearLayoutManager layout = new LinearLayoutManager(getActivity());
        layout.setOrientation(RecyclerView.VERTICAL);
        DividerItemDecoration dec = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        dec.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shape_diveder));
        mListView.addItemDecoration(dec);
        mListView.setLayoutManager(layout);
        listAdapter = new TypeAdapter(getActivity());
        mListView.setAdapter(listAdapter);
        //rViewGoods
        gridAdapter = new GoodsAdapter(this);
        mRecyclerView.setAdapter(gridAdapter);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        // Load-more starts off and stays off until onPageLoaded finds another page. The type
        // request that follows starts the whole load chain.
        mRefreshLayout.setEnableLoadMore(false);
        ((GoodsPresenter) presenter).loadTypes();
    }

    @Override
    public void onTypesLoaded(List list) {
        listAdapter.setTypes(list);
        // The first type becomes the selected one, so the list must hold at least one entry or
        // get(0) throws. Its id and its count both go to the host.
        TypeGoodsEntity entity = (TypeGoodsEntity) list.get(0);
        typeId=entity.getId();
        callback.setTypeId(typeId);
        callback.onCountChanged(entity.getCount());
    }

    @Override
    public void appendListItems(List list) {
        listAdapter.addTypes(list);
    }

    @Override
    public String getTypeId() {
        // Returns the host's value, so a type set through callback.setTypeId from anywhere is the
        // one reported, not the local typeId field.
        return callback.getTypeId();
    }

    @Override
    public void onGoodsLoaded(List list) {
        // Replaces the goods shown, while onMoreGoodsLoaded appends to them.
        gridAdapter.setGoods(list);
    }

    public void notifyCartChanged(int count, double subtotal) {
        // Forwards the count and subtotal to the host's onPriceChanged without changing them.
        callback.onPriceChanged(count, subtotal);
    }

    @Override
    public void onMoreGoodsLoaded(List list) {
        gridAdapter.addGoods(list);
    }

    @Override
    public void setLoadingMore(boolean isLoadingMore) {

        // Closes the load-more footer after a 1000 ms delay, whatever the flag is.
        mRefreshLayout.finishLoadMore(1000);
    }

    @Override
    public void onPageLoaded() {
        // Runs after each page arrives. When hasMore is false the footer is disabled, so scrolling
        // can no longer trigger onLoadMore.
        if (!((GoodsPresenter) presenter).hasMore())
            mRefreshLayout.setEnableLoadMore(false);
        else
            mRefreshLayout.setEnableLoadMore(true);
    }

    public List getGoodsList() {
        // Returns the adapter's selected goods. getCheckedMap and getCountMap below return its
        // per-goods counts and per-type counts.
        return gridAdapter.getSelectedGoods();
    }

    public void setGoodsList(List list) {
        gridAdapter.setSelectedGoods(list);
    }

    public Map getCheckedMap() {
        return gridAdapter.getGoodsCounts();
    }

    public Map getCountMap() {
        return gridAdapter.getTypeCounts();
    }

    public GoodsAdapter getGoodsAdapter() {
        return gridAdapter;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        ((GoodsPresenter) presenter).loadGoods();
    }

    /**
     * Sends the same request as a load-more pull, for callers outside the refresh layout.
     */
    public void reloadGoods(){
        ((GoodsPresenter)presenter).loadGoods();
    }
}
