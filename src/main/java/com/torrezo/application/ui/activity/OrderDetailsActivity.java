/*
 * Shows one order's goods in a list with their total and, for unpaid orders, a countdown to a
 * 15-minute payment deadline. initView sets up the list, works out the remaining time from the
 * "time" extra, picks the payment or order footer from the "type" extra, and then asks
 * OrderPresenter to load the order named by the "id" extra. The presenter answers through
 * showList, which fills the adapter and the total. The click handlers read those adapter rows, so
 * they depend on showList having run first. The timer is handed to the adapter and cancelled in
 * onPause.
 */
package com.torrezo.application.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrezo.application.R;
import com.torrezo.application.bean.OrderSearchEntity;
import com.torrezo.application.bean.SelectGoodsEntity;
import com.torrezo.application.ui.adapter.OrderAdapter;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.CountdownHelper;
import unnamed.DialogFactory;
import unnamed.DividerItemDecoration2;
import unnamed.MvpActivity;
import unnamed.MvpPresenter;
import unnamed.OrderPresenter;
import unnamed.ViewCallback;

public class OrderDetailsActivity extends MvpActivity implements ViewCallback {
    @BindView(R.id.list_view)
    RecyclerView mListView;
    @BindView(R.id.ll_payment)
    View payment;
    @BindView(R.id.ll_order)
    View order;
    @BindView(R.id.tv_del)
    View del;
    @BindView(R.id.tv_price)
    TextView price;
    /**
     * Holds the loaded OrderSearchEntity rows and the header view whose tv_surplus text shows the
     * countdown.
     */
    private OrderAdapter adapter = null;
    /**
     * Stays non-null only when type is "payment"; for other orders initView sets it to null before
     * passing it to the adapter.
     */
    private CountDownTimer countDownTimer = null;

    @Override
    protected MvpPresenter createPresenter() {
        return createOrderPresenter();
    }

    /**
     * Kept apart from createPresenter so that initView can cast presenter to OrderPresenter when
     * it calls loadOrder.
     */
    protected OrderPresenter createOrderPresenter() {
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
        long current = System.currentTimeMillis();
        // Parses in the device's default locale and time zone. A string that does not match the
        // pattern throws ParseException, and time then stays 0.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0;
        try {
            // The deadline is the order time plus 15 minutes, minus now. An order placed 5 minutes
            // ago gives 600000 ms. If the time is missing or parsing fails, time stays 0.
            time = 15 * 60 * 1000 +
                    format.parse(getIntent().getStringExtra("time")).getTime();
            time -= current;
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }
        // A deadline that has already passed gives a negative difference. Clamping it keeps both
        // the seconds value and the timer length from going negative.
        if (time < 0) {
            time = 0;
        }
        // Seeds CountdownHelper in whole seconds, so 600000 ms gives 600.
        CountdownHelper.setRemainingSeconds(time / 1000);
        // Runs for time plus one second, ticking every second. For 600000 ms it lasts 601 s, and
        // with time 0 it still ticks for one second before onFinish.
        countDownTimer = new CountDownTimer(time + 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The remaining value comes from CountdownHelper, not from millisUntilFinished.
                // Each tick only redraws the header's tv_surplus text.
                CountdownHelper.refreshCountdown((TextView) adapter.getHeaderView().findViewById(R.id.tv_surplus));
            }

            @Override
            public void onFinish() {
                // Shows the order-timeout dialog once the timer runs out.
                DialogFactory.createDialog(OrderDetailsActivity.this, "订单超时", null).show();
            }
        };
        // Only "payment" keeps the timer and shows the payment footer. Any other non-null value
        // drops the timer, hides del and shows the order footer. A missing extra does the same,
        // except that del stays as the layout sets it.
        String type = getIntent().getStringExtra("type");
        if (type != null) {
            if (type.equals("payment")) {
                payment.setVisibility(View.VISIBLE);
                order.setVisibility(View.GONE);
            } else {
                del.setVisibility(View.GONE);
                countDownTimer = null;
                payment.setVisibility(View.GONE);
                order.setVisibility(View.VISIBLE);
            }
        } else {
            countDownTimer = null;
            payment.setVisibility(View.GONE);
            order.setVisibility(View.VISIBLE);
        }
        // Must come after the branch above, so that the adapter receives the timer or null
        // according to type.
        adapter.setCountDownTimer(countDownTimer);
        ((OrderPresenter) presenter).loadOrder(getIntent().getStringExtra("id"));
    }

    @Override
    protected void setupTitle() {
        titleView.setText(R.string.order_detail);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_details;
    }

    @OnClick
    public void onClick(View view) {
        Intent intent = new Intent(this, PaymentOrderActivity.class);
        // Forwards the first row's order id and image, the total text as shown and the original
        // time. It reads adapter rows, so it relies on showList having filled them.
        intent.putExtra("id", adapter.getItems().get(0).getOrderPrisonerId());
        intent.putExtra("total", price.getText().toString());
        intent.putExtra("img", adapter.getItems().get(0).getGoodsImg());
        intent.putExtra("time", getIntent().getStringExtra("time"));
        startActivity(intent);
    }

    @OnClick
    public void onDel(View view) {
        // Confirming only closes this screen. No delete request is sent from here.
        DialogFactory.showConfirm(this, getResources().getString(R.string.del_order), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @OnClick
    public void onBuy(View view) {
        // Copies each order row into a SelectGoodsEntity, so that HomeActivity gets the same
        // goods, counts, prices and types as a new selection.
        Intent intent = new Intent(this, HomeActivity.class);
        List<OrderSearchEntity> list = adapter.getItems();
        List<SelectGoodsEntity> selectGoodsEntities = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            SelectGoodsEntity goods = new SelectGoodsEntity();
            goods.setGoodsImg(list.get(i).getGoodsImg());
            goods.setCount(list.get(i).getGoodsCount());
            goods.setId(list.get(i).getGoodsId());
            goods.setName(list.get(i).getGoodsName());
            goods.setPrice(list.get(i).getGoodsSellPrice());
            goods.setGoodsType(list.get(i).getGoodsType());
            selectGoodsEntities.add(goods);
        }
        // The cast selects the Serializable overload of putExtra. The ArrayList built above is
        // itself Serializable.
        intent.putExtra("list", (Serializable) selectGoodsEntities);
        startActivity(intent);
    }

    @Override
    public void showList(List list) {
        adapter.setItems(list);
        // The total is divided by 100 and shown with two decimals, so 1250 becomes "12.50".
        price.setText(String.format(Locale.US, "%.2f", adapter.getTotalPrice() / 100.));
    }

    @Override
    protected void onPause() {
        // Cancels the timer so that no ticks or timeout dialog arrive while the screen is paused.
        // The null check covers orders that are not "payment", whose timer was dropped.
        super.onPause();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
