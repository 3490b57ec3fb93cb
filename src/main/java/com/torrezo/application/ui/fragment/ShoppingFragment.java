/*
 * Shows the cart: the selected goods, the total price, a surplus figure, and a submit button that
 * opens payment. Prices come in cents and are shown as two-decimal amounts. The running total
 * lives only in the mTvPrice label, which onCartItemAdded and onCartItemRemoved parse and rewrite.
 * updateCart rebuilds everything from a full goods list, while clearCart resets to zero.
 * Additions, removals and clears are also reported to the host through ShoppingCallback.
 */
package com.torrezo.application.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrezo.application.R;
import com.torrezo.application.bean.SelectGoodsEntity;
import com.torrezo.application.ui.activity.WaitPaymentActivity;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.BaseFragment;
import unnamed.BaseListPresenter;
import unnamed.ListPresenter;
import unnamed.ShoppingAdapter;
import unnamed.MvpView;
import unnamed.SpUtils;

public class ShoppingFragment extends BaseFragment implements MvpView, ShoppingAdapter.ShoppingAdapterListener {
    @BindView(R.id.list_view)
    ListView mListView;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    @BindView(R.id.tv_surplus)
    TextView mTvText;
    private ShoppingCallback callback = null;
    private ShoppingAdapter cartAdapter = null;

    @Override
    protected BaseListPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement ShoppingCallback, or this cast throws ClassCastException.
        callback = (ShoppingCallback) context;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_shopping;
    }

    protected ListPresenter newPresenter() {
        return new ListPresenter(getActivity());
    }

    @Override
    public void initView(View view) {
        cartAdapter = new ShoppingAdapter(getActivity());
        cartAdapter.setListener(this);
        mListView.setAdapter(cartAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the stored pay-state flag is set, the cart is emptied once and the flag reset, so
        // later resumes keep the cart.
        if (SpUtils.isPayState()) {
            clearCart();
            SpUtils.setPayState(false);
        }
    }

    @OnClick
    public void onClick(View v){
        List<SelectGoodsEntity> list=cartAdapter.getSelectedGoods();
        Intent intent=new Intent();
        intent.setClass(getActivity(), WaitPaymentActivity.class);
        Bundle bundle=new Bundle();
        // The adapter's list must be Serializable for this cast, and any result comes back under
        // request code 100.
        bundle.putSerializable("list", (Serializable) list);
        intent.putExtras(bundle);
        startActivityForResult(intent,100);
    }

    @OnClick
    public void clear(View v){
        clearCart();
    }

    /**
     * The contract the host activity implements. Both this fragment and AllGoodsFragment cast
     * their context to it.
     */
    public interface ShoppingCallback {
        void onPriceChanged(int count, double priceChanged);

        void clearCart();

        String getTypeId();

        void setTypeId(String id);

        void onCountChanged(int count);

        void onGoodsChanged(String goodsId);
    }

    public void updateCart(List list, Map checkedMap, Map countMap) {
        cartAdapter.setCheckedAndCounts(checkedMap, countMap);
        cartAdapter.setSelectedGoods(list);
        // calculateTotal sums count times price in cents. For example, 3 at 250 plus 1 at 1000
        // gives 1750, shown as "17.50".
        double total = calculateTotal(list);
        mTvPrice.setText(String.format(Locale.US, "%.2f", total / 100));
        // Surplus is getAmount in cents minus the total. An allowance of 10000 and a total of
        // 17.50 give "82.50".
        updateSurplus(total/100);
        // Any non-empty list enables submit, whatever its total.
        if (list.size() == 0)
            updateSubmitState(0);
        else
            updateSubmitState(1);
    }

    public double calculateTotal(List<SelectGoodsEntity> list) {
        double total = 0;
        for (int i = 0; i < list.size(); i++) {
            SelectGoodsEntity entity = list.get(i);
            total += entity.getCount()*entity.getPrice();
        }
        return total;
    }

    @Override
    public void onCartItemRemoved(int count, double priceChanged,String goodsId) {
        // The running total exists only in the label text, written with a decimal point in every
        // locale so that it parses back, and priceChanged is in cents. So "17.50" minus 250 gives
        // 15.00, and submit stays enabled only while the total is above zero.
        double totalPrice = Double.valueOf(mTvPrice.getText().toString()) - (double) priceChanged / 100;
        mTvPrice.setText(String.format(Locale.US, "%.2f", totalPrice));
        updateSurplus(totalPrice);
        if (totalPrice > 0)
            updateSubmitState(1);
        else
            updateSubmitState(0);
        callback.onPriceChanged(count, priceChanged);
        callback.onGoodsChanged(goodsId);
    }

    @Override
    public void onCartItemAdded(int count, double priceChanged,String goodsId) {
        String totalPrice = mTvPrice.getText().toString();
        // The old label text is parsed and the cents are added, so "15.00" with 250 becomes
        // "17.50". The surplus gets the same sum.
        mTvPrice.setText(String.format(Locale.US, "%.2f", Double.valueOf(totalPrice) + (double) priceChanged / 100));
        updateSurplus(Double.valueOf(totalPrice)+(double) priceChanged / 100);
        // Submit here follows the count passed in, not the new total as in onCartItemRemoved.
        updateSubmitState(count);
        callback.onPriceChanged(count, priceChanged);
        callback.onGoodsChanged(goodsId);
    }

    private void updateSubmitState(int count) {
        // Red and enabled for any count above zero; grey and disabled otherwise.
        if (count > 0) {
            mTvSubmit.setBackgroundColor(getResources().getColor(R.color.red_submit));
            mTvSubmit.setEnabled(true);
        } else {
            mTvSubmit.setBackgroundColor(getResources().getColor(R.color.gray_background_text));
            mTvSubmit.setEnabled(false);
        }
    }

    private void updateSurplus(double price){
        // getAmount is taken in cents and price in currency units, so an amount of 10000 with
        // price 0.0 shows "100.00". This format uses the default locale, unlike the price label.
        mTvText.setText(String.format("%.2f",SpUtils.getAmount()/100.0F-price));
    }

    public void clearCart() {
        // Resetting the label to "0.00" matters, because later add and remove calls parse it as
        // their starting total.
        mTvPrice.setText("0.00");
        updateSurplus(0.0);
        updateSubmitState(0);
        callback.clearCart();
        // The null check covers a call made before initView has created the adapter. The selected
        // list is emptied in place and the list view is then refreshed.
        if (cartAdapter != null) {
            if (cartAdapter.getSelectedGoods() != null)
                cartAdapter.getSelectedGoods().clear();
            cartAdapter.notifyDataSetChanged();
        }
    }
}
