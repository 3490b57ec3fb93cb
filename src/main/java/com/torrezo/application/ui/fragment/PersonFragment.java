/*
 * Shows a phone number and name read from SpUtils, plus four order-status counters, and opens the
 * order or settings screens on tap. onResume asks PersonPresenter for the counts each time the
 * screen comes back, and onStatusLoaded shows each counter only when it is above zero. The
 * presenter is created in initView, so initView must run before onResume.
 */
package com.torrezo.application.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrezo.application.R;
import com.torrezo.application.bean.OrderStatusEntity;
import com.torrezo.application.bean.UserEntity;
import com.torrezo.application.ui.activity.MyOrderActivity;
import com.torrezo.application.ui.activity.SettingActivity;

import unnamed.BaseUiFragment;
import unnamed.OrderStatusView;
import unnamed.PersonPresenter;
import unnamed.SpUtils;

public class PersonFragment extends BaseUiFragment implements OrderStatusView {
    @BindView(R.id.tv_phone)
    TextView tvPhone;//手机号
    @BindView(R.id.tv_count_payment)
    TextView tvPayment;//待付款
    @BindView(R.id.tv_count_shopping)
    TextView tvShopping;//待备货
    @BindView(R.id.tv_count_good)
    TextView tvGood;//待入库
    @BindView(R.id.tv_count_complete)
    TextView tvComplete;//待结算
    @BindView(R.id.tv_name)
    TextView tv_name;//姓名
    private PersonPresenter presenter = null;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_person;
    }

    @Override
    public void initView(View view) {
        presenter = new PersonPresenter(this);
    }

    @OnClick
    public void OnClick(View view) {
        Bundle bundle = new Bundle();
        // Each of the four order rows puts its own "type" extra. Any other id would open
        // MyOrderActivity with an empty bundle.
        if (view.getId() == R.id.rl_all)
            bundle.putString("type", "all");
        else if (view.getId() == R.id.rl_send)
            bundle.putString("type", "send");
        else if (view.getId() == R.id.rl_good)
            bundle.putString("type", "good");
        else if (view.getId() == R.id.rl_complete)
            bundle.putString("type", "complete");
        openActivity(MyOrderActivity.class, bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.loadOrderStatus();
        tvPhone.setText(SpUtils.getPhone());
        // The cached user may be absent, in which case the name label keeps whatever text it had.
        UserEntity entity = (UserEntity) SpUtils.getObject("userinfo", "user");
        if (entity != null)
            tv_name.setText(entity.getName());
    }

    @OnClick
    public void set(View view) {
        openActivity(SettingActivity.class);
    }

    @OnClick
    public void checkOrder(View view) {
        Bundle bundle = new Bundle();
        // "order" is a type value apart from the four that OnClick sends.
        bundle.putString("type", "order");
        openActivity(MyOrderActivity.class, bundle);
    }

    @Override
    public void onStatusLoaded(OrderStatusEntity entity) {
        // Counters map as finished to tvGood, pay to tvPayment, deliveryAudit to tvShopping and
        // settlement to tvComplete. A value of zero or below hides the badge: pay 3 shows "3",
        // while pay 0 hides it.
        if (entity.getFinished() > 0) {
            tvGood.setVisibility(View.VISIBLE);
            tvGood.setText(entity.getFinished() + "");
        } else {
            tvGood.setVisibility(View.GONE);
        }
        if (entity.getPay() > 0) {
            tvPayment.setVisibility(View.VISIBLE);
            tvPayment.setText(entity.getPay() + "");
        } else {
            tvPayment.setVisibility(View.GONE);
        }
        if (entity.getDeliveryAudit() > 0) {
            tvShopping.setVisibility(View.VISIBLE);
            tvShopping.setText(entity.getDeliveryAudit() + "");
        } else {
            tvShopping.setVisibility(View.GONE);
        }
        if (entity.getSettlement() > 0) {
            tvComplete.setVisibility(View.VISIBLE);
            tvComplete.setText(entity.getSettlement() + "");
        } else {
            tvComplete.setVisibility(View.GONE);
        }
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void hideLoading() {

    }
}
