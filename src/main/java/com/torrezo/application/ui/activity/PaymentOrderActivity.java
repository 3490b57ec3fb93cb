/*
 * Shows an order waiting for payment, counts down its 15-minute payment window and lets the user
 * pay it with WeChat Pay or Alipay. loadData reads the order from the intent extras, fills the
 * views, starts the timer and creates the presenter. payment passes the order id and the amount
 * times 100 to the presenter, and its replies come back through the PayResultView callbacks. An
 * Alipay reply runs PayTask on a worker thread and posts the result to payHandler on the main
 * thread, where status 9000 starts an order query. A successful query opens the result page with
 * the same order extras, and timedOut, set when the timer ends, blocks further payment attempts.
 */
package com.torrezo.application.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.torrezo.application.R;
import com.torrezo.application.bean.OrderSearchEntity;
import com.torrezo.application.bean.ResultEntity;
import com.torrezo.application.bean.ResultOrderEntity;
import com.torrezo.application.bean.WxEntity;
import com.torrezo.application.bean.WxOrderEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import unnamed.BaseActivity;
import unnamed.CountdownHelper;
import unnamed.DialogFactory;
import unnamed.ImageLoader;
import unnamed.PayResult;
import unnamed.PayResultView;
import unnamed.PaymentPresenter;

public class PaymentOrderActivity extends BaseActivity implements PayResultView {

    @BindView(R.id.rb_weixing)
    RadioButton mWeiXing;
    @BindView(R.id.rb_pay)
    RadioButton mPay;
    @BindView(R.id.tv_surplus)
    TextView textView;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.iv_image)
    ImageView imageView;

    /**
     * Created in loadData and cancelled in onDestroy, so its onFinish cannot show a dialog on a
     * destroyed activity.
     */
    private CountDownTimer countDownTimer = null;
    private OrderSearchEntity orderEntity = null;
    private PaymentPresenter paymentPresenter = null;

    private String orderId = null;

    /**
     * Order total as parsed from the "total" extra; payment multiplies it by 100 before handing it
     * to either payment method.
     */
    private double amount;
    private IWXAPI wxApi;
    /**
     * Set only by the timer's onFinish and read by payment, so an order stays payable for as long
     * as the countdown runs.
     */
    private boolean timedOut = false;
    private String imgUrl = null;

    @Override
    protected void setupTitle() {
        titleView.setText(R.string.payment);
    }

    /**
     * Replaces the stored intent so that later getIntent() reads, such as those in buildBundle,
     * see the new extras; fields that loadData already filled keep their earlier values.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    protected void loadData() {
        // 获取订单创建时间
        long current = System.currentTimeMillis();
        // The "time" extra must match this pattern. It is parsed in the device's default time
        // zone, and a missing or unparsable time leaves leftMillis at 0.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long leftMillis = 0;
        try {
            Date date = f.parse(getIntent().getStringExtra("time"));
            // Creation time plus 15 minutes minus now. An order created at 10:00:00 and opened at
            // 10:05:00 gives 900000 - 300000 = 600000.
            leftMillis = date.getTime() + 15 * 60 * 1000 - current;
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }
        // An order that is already overdue, for example created at 10:00:00 and opened at
        // 10:20:00, gives -300000 here and is clamped to 0.
        if (leftMillis < 0) {
            leftMillis = 0;
        }
        // Used only in onWxPayLoaded, which sends the signed payment request through it.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);

        // Seeds the countdown with whole seconds; onTick only asks CountdownHelper to redraw
        // textView, so the text shown comes from the helper and not from millisUntilFinished.
        CountdownHelper.setRemainingSeconds(leftMillis / 1000);
        // After the clamp leftMillis is never negative, so the timer always runs leftMillis + 1000
        // ms in one-second ticks; with nothing left it still runs about one second before onFinish
        // sets timedOut.
        countDownTimer = new CountDownTimer(leftMillis >= 0 ? leftMillis + 1000 : 0 + 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                CountdownHelper.refreshCountdown(textView);
            }

            @Override
            public void onFinish() {
                timedOut = true;
                DialogFactory.createDialog(PaymentOrderActivity.this, "订单超时", null).show();
            }
        };


        // The order id is shown on screen, sent with each payment request and used for the order
        // query after an Alipay success.
        orderId = getIntent().getStringExtra("id");
        String total = getIntent().getStringExtra("total");
        // A missing "total" extra counts as 0; a non-numeric one throws here.
        amount = total == null ? 0 : Double.valueOf(total);
        imgUrl = getIntent().getStringExtra("img");

        tvNumber.setText(orderId);
        tvTotal.setText(total);
        tvMoney.setText(total);

        if (!TextUtils.isEmpty(imgUrl)) {
            // imgUrl is a path appended to the server prefix; when it is missing or empty, no load
            // is attempted.
            ImageLoader.getInstance().displayImage(this, "http://app-server.example/" + imgUrl, imageView, R.drawable.default_image_background, R.drawable.default_image_background);
        }

        countDownTimer.start();

        // Created last, but payment, payHandler and queryOrder all call it, so they depend on
        // loadData having run.
        paymentPresenter = new PaymentPresenter(this);
    }

    /**
     * Both radio buttons are routed here; any view other than rb_weixing selects Alipay, so
     * exactly one button ends up checked.
     */
    @OnClick
    public void onClick(View view) {
        if (view.getId() == R.id.rb_weixing) {
            mWeiXing.setChecked(true);
            mPay.setChecked(false);
        } else {
            mWeiXing.setChecked(false);
            mPay.setChecked(true);
        }
    }


    @OnClick
    public void payment(View view) {
        Log.i("TAG", "订单ID" + orderId + "mTotal * 100" + (amount * 100));
        // Once the payment window has run out, the expired order is not paid.
        if (timedOut) {
            DialogFactory.createDialog(this, "订单超时", null).show();
            return;
        }
        // WeChat is used only when its button is checked; in every other case, including neither
        // checked, the Alipay path runs. A total of "12.5" is sent as 1250.0.
        if (mWeiXing.isChecked()) {
            paymentPresenter.payWithWeixin(orderId, amount * 100);
        } else {
            paymentPresenter.payWithAlipay(orderId, amount * 100);
        }
    }

    /**
     * 支付宝支付
     */
    @Override
    public void onOrderResultLoaded(ResultOrderEntity entity) {
        // A non-zero code is dropped without any message to the user.
        if (entity.getCode() == 0) {
            // 支付宝支付
            final String payInfo = entity.getResult();
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    // 构造PayTask 对象
                    PayTask alipay = new PayTask(PaymentOrderActivity.this);
                    // 调用支付接口，获取支付结果
                    Map<String, String> result = alipay.payV2(payInfo, true);
                    Log.i("msp", result.toString());
                    // what = 1 is the only value that payHandler acts on.
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result;
                    payHandler.sendMessage(msg);
                }
            };
            // 必须异步调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    /**
     * Created when the activity is constructed on the main thread, so its handleMessage runs there
     * and can show dialogs and reach the presenter.
     */
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // 支付宝支付
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    payResult.parse();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        paymentPresenter.queryOrder(orderId);
                    } else if (TextUtils.equals(resultStatus, "4000")) {
                        DialogFactory.createDialog(PaymentOrderActivity.this, "订单支付失败", null).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    /**
     * 微信支付
     */
    @Override
    public void onWxPayLoaded(WxEntity entity) {
        // Codes 0, 100 and -2 each have a branch; any other code is ignored.
        if (entity.getCode() == 0) {
            // 订单创建成功，进行支付
            WxOrderEntity wxOrderInfo = entity.getData();
            PayReq request = new PayReq();
            request.appId = wxOrderInfo.getAppid();
            request.partnerId = wxOrderInfo.getMchid();
            request.prepayId = wxOrderInfo.getPrepayid();
            request.nonceStr = wxOrderInfo.getNoncestr();
            request.packageValue = wxOrderInfo.getPackageValue();
            request.timeStamp = wxOrderInfo.getTimestamp();
            request.sign = wxOrderInfo.getSign();
            // The signature type is fixed here and is not taken from the server's order data.
            request.signType = "MD5";
            wxApi.sendReq(request);
        } else if (entity.getCode() == 100) {
            DialogFactory.createDialog(PaymentOrderActivity.this, "订单超时", null).show();
        } else if (entity.getCode() == -2) {
            DialogFactory.createDialog(PaymentOrderActivity.this, "订单金额超出限额", null).show();
        }
    }

    /**
     * 订单查询结果
     */
    @Override
    public void onResultLoaded(ResultEntity entity) {
        // Only status 0 opens the result page, with the window transition animation turned off;
        // any other status leaves the user on this page.
        if (entity.getStatus() == 0) {
            openActivity(PayResultActivity.class, buildBundle());
            overridePendingTransition(0 , 0);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_payment_order;
    }

    /**
     * Carries the order details to the result page, the "total" extra under the same key.
     */
    public Bundle buildBundle() {
        // id and img come from fields set in loadData, while time and total are read again from
        // the current intent.
        Bundle bundle = new Bundle();
        bundle.putString("id", orderId);
        bundle.putString("img", imgUrl);
        bundle.putString("time", getIntent().getStringExtra("time"));
        bundle.putString("total", getIntent().getStringExtra("total"));
        return bundle;
    }

    /**
     * Public entry that repeats the order query that payHandler starts after an Alipay success.
     */
    public void queryOrder() {
        paymentPresenter.queryOrder(orderId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here means the timer cannot call onFinish and show a dialog after the
        // activity has been destroyed.
        timedOut = false;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

}
