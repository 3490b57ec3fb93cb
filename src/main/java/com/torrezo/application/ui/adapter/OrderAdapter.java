/*
 * Shows an order's goods lines in a RecyclerView, optionally preceded by one header row that is
 * present only while a countdown timer is set. The adapter keeps its own list: setItems replaces
 * the contents and addItems appends, and each redraws everything. Positions are shifted by
 * headerCount, so with a timer position 0 is the header and position n shows item n-1. Item rows
 * reuse OrderGoodsAdapter.GoodsHolder. The header row wraps the single view inflated in the
 * constructor and is never rebound; getHeaderView exposes that view so its text can be changed
 * from outside.
 */
package com.torrezo.application.ui.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrezo.application.R;
import com.torrezo.application.bean.OrderSearchEntity;

import java.util.ArrayList;
import java.util.List;

import unnamed.OrderGoodsAdapter;

/**
 * The goods lines of one order, for the order screens. With a countdown timer (an order to pay)
 * the list starts with a header that holds the time left, tv_surplus; the timer starts when set.
 */
public class OrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private Context context = null;
    private final List<OrderSearchEntity> items = new ArrayList<>();
    /**
     * Inflated once; every header holder wraps this same instance.
     */
    private final View headerView;
    /**
     * Non-null means the header row exists; headerCount reads only this field.
     */
    private CountDownTimer countDownTimer = null;

    public OrderAdapter(Context context)
    {
        this.context = context;
        headerView = LayoutInflater.from(context).inflate(R.layout.view_order_header, null);
        // Inflating with a null parent drops the layout root's own parameters, so full-width,
        // wrap-height RecyclerView parameters are set here explicitly.
        headerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Starts the given timer at once and redraws, which adds the header row; passing null removes
     * the header on the next redraw.
     */
    public void setCountDownTimer(CountDownTimer countDownTimer)
    {
        this.countDownTimer = countDownTimer;
        if (countDownTimer != null)
        {
            countDownTimer.start();
        }
        notifyDataSetChanged();
    }

    public View getHeaderView()
    {
        return headerView;
    }

    public void setItems(List<OrderSearchEntity> list)
    {
        // The elements are copied into the adapter's list, so later changes to the caller's list
        // do not affect it.
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void addItems(List<OrderSearchEntity> list)
    {
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy; changes made through it appear only after a
     * notify call.
     */
    public List<OrderSearchEntity> getItems()
    {
        return items;
    }

    /**
     * In cents: each price times its count.
     */
    public int getTotalPrice()
    {
        int total = 0;
        for (OrderSearchEntity entity : items)
        {
            // Example: lines of 250 cents × 2 and 100 × 1 give 600; an empty list gives 0. The
            // header never counts.
            total += entity.getGoodsSellPrice() * entity.getGoodsCount();
        }
        return total;
    }

    private int headerCount()
    {
        return countDownTimer == null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position)
    {
        // With a timer only position 0 is a header; without one every position is an item.
        return position < headerCount() ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        if (viewType == TYPE_HEADER)
        {
            // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(headerView)
            {
            };
        }
        return new OrderGoodsAdapter.GoodsHolder(LayoutInflater.from(context).inflate(R.layout.view_item_order_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // Header holders fall through unbound, since their view is set up outside this adapter.
        if (holder instanceof OrderGoodsAdapter.GoodsHolder)
        {
            // Subtracts the header offset: with a timer, position 1 reads items[0].
            OrderSearchEntity entity = items.get(position - headerCount());
            ((OrderGoodsAdapter.GoodsHolder) holder).bind(context, entity.getGoodsName(), entity.getGoodsSellPrice(), entity.getGoodsCount(), entity.getGoodsImg());
        }
    }

    @Override
    public int getItemCount()
    {
        // One extra row while a timer is set: 3 lines give 4 rows.
        return items.size() + headerCount();
    }
}
