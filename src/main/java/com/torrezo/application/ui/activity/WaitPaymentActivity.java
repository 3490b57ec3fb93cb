/*
 * Order confirmation screen that lists goods and a total price before payment. Goods come either
 * from a serialized list in the launching extras or, when an id extra is present, from an order
 * search whose results arrive in onOrderSearchLoaded. Submitting sets the pay state and sends the
 * adapter's goods to the presenter. onOrderDataLoaded then opens PaymentOrderActivity on success
 * or shows a dialog otherwise. The adapter total is in cents and is shown in units with two
 * decimals.
 */
package com.torrezo.application.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrezo.application.R;
import com.torrezo.application.bean.OrderDataEntity;
import com.torrezo.application.bean.OrderSearchEntity;
import com.torrezo.application.bean.SelectGoodsEntity;

import java.util.List;
import java.util.Locale;

import unnamed.BaseActivity;
import unnamed.DialogFactory;
import unnamed.DividerItemDecoration2;
import unnamed.OrderGoodsAdapter;
import unnamed.OrderSubmitPresenter;
import unnamed.OrderView;
import unnamed.SpUtils;

public class WaitPaymentActivity extends BaseActivity implements OrderView {

    @BindView(R.id.list_view)
    RecyclerView listView;
    /**
     * Shows the total. Its text is also forwarded to the payment screen, so the displayed amount
     * is what gets passed on.
     */
    @BindView(R.id.tv_price)
    TextView textView;

    private OrderGoodsAdapter adapter = null;
    private OrderSubmitPresenter presenter = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wait_payment;
    }

    @Override
    protected void setupTitle() {
        titleView.setText(R.string.wait_payment);
    }


    @Override
    protected void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(layoutManager);
        DividerItemDecoration2 itemDecoration = new DividerItemDecoration2(this, LinearLayoutManager.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_max_diveder));
        listView.addItemDecoration(itemDecoration);
        adapter = new OrderGoodsAdapter(this);
        listView.setAdapter(adapter);
        presenter = new OrderSubmitPresenter(this);
        // The extras must be present, since both branches below read from data.
        Bundle data = getIntent().getExtras();
        String id = data.getString("id");
        // With an id, the list is filled later by the search callback. Without one, the serialized
        // list is shown at once and the total is plain cents over 100, so 1999 becomes 19.99, with
        // no extra unit added as in the search path.
        if (data.getString("id") != null) {
            presenter.searchOrders(id);
        } else {
            List<SelectGoodsEntity> list = (List<SelectGoodsEntity>) data.getSerializable("list");
            adapter.setData(list);
            textView.setText(String.format(Locale.US, "%.2f", adapter.getTotalPrice() / 100D));
        }

    }


    @OnClick(R.id.tv_submit)
    public void onClick(View view) {
        // The pay state is set before submitting, whatever the submission's outcome.
        SpUtils.setPayState(true);
        presenter.submitOrder(adapter.getData());
    }

    @Override
    public void onOrderDataLoaded(OrderDataEntity entity) {
        if (entity.getResult() == 0) {
            // Only the first search entry supplies the payment screen's order id, image and time.
            OrderSearchEntity entity2 = entity.getList().get(0);
            Bundle data = new Bundle();
            data.putSerializable("info", entity2);
            data.putString("id", entity2.getOrderPrisonerId());
            // The displayed total text (with a decimal point in every locale) is passed on as is,
            // so the payment screen shows and parses the same amount.
            data.putString("total", textView.getText().toString());
            data.putString("img", entity2.getGoodsImg());
            data.putString("time", entity2.getCreateTime());
            openActivity(PaymentOrderActivity.class, data);
        } else if (entity.getResult() == -2) {
            // A -2 result shows the server message when there is one, or else a fixed fallback
            // text.
            DialogFactory.createDialog(this, entity.getMsg()!=null?entity.getMsg(): "订单金额超出限额", null).show();
        } else if (entity.getResult() == 7) {
            // String concatenation turns a null message into the text null rather than failing.
            DialogFactory.createDialog(this, "" + entity.getMsg(), null).show();
        } else {
            DialogFactory.createDialog(this, "" + entity.getMsg(), null).show();
        }
    }

    @Override
    public void onOrderSearchLoaded(List<OrderSearchEntity> list) {
        // The list returned by getData is cleared and refilled with one SelectGoodsEntity per
        // search entry, copying price, name, id, count and image. The adapter is then told to
        // redraw.
        List<SelectGoodsEntity> data = adapter.getData();
        data.clear();
        for (int i = 0; i < list.size(); i++) {
            SelectGoodsEntity entity = new SelectGoodsEntity();
            entity.setPrice(list.get(i).getGoodsSellPrice());
            entity.setName(list.get(i).getGoodsName());
            entity.setId(list.get(i).getId());
            entity.setCount(list.get(i).getGoodsCount());
            entity.setGoodsImg(list.get(i).getGoodsImg());
            data.add(entity);
        }
        adapter.notifyDataSetChanged();
        // total is in cents; one extra unit is added for every started 10000 cents
        textView.setText(String.format(Locale.US, "%.2f", adapter.getTotalPrice() / 100D+Math.ceil(adapter.getTotalPrice()/10000D)));

    }
}
