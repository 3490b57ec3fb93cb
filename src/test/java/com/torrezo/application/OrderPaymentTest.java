/*
 * Tests the order flow from confirming goods through creating the order, paying with WeChat or
 * Alipay, the result page, order details and payment details, against the test server. Activities
 * are opened directly with intents built by confirm, submit and details, and each step waits for
 * the next started activity. Server behaviour is checked through its log, direct POST requests and
 * reflection on its stored records, which also let tests change an allowance or age an order.
 * Every test runs as the same stored user, and the payment switches are reset after each one.
 */
package com.torrezo.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.torrezo.application.bean.SelectGoodsEntity;
import com.torrezo.application.ui.activity.HomeActivity;
import com.torrezo.application.ui.activity.OrderDetailsActivity;
import com.torrezo.application.ui.activity.PayResultActivity;
import com.torrezo.application.ui.activity.PaymentDetailsActivity;
import com.torrezo.application.ui.activity.PaymentOrderActivity;
import com.torrezo.application.ui.activity.WaitPaymentActivity;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 10, 11, 12, 15, 16: confirm and pay an order, the result, order and payment details. */
public class OrderPaymentTest extends AppTestCase {
    /**
     * A fresh order shows 14:50 to 14:59 left, so the pattern tolerates the seconds a test takes.
     */
    private static final String FRESH = "14:5\\d"; // the time left to pay a new order

    @Before
    public void logIn() {
        storeUser("13800000002", "P001", "张三丰");
    }

    @After
    public void resetStandIns() {
        // Both payment switches are static, so they are reset to keep a paid or accepting state
        // out of the next test.
        PayTask.setPaid(false);
        WXAPIFactory.setAccepting(false);
    }

    @Test
    public void submittingACartOpensPaymentWithNumberTotalAndCountdown() throws Exception {
        WaitPaymentActivity wait = confirm(goods("g1", "方便面", 350, 2), goods("g2", "火腿肠", 990, 1));
        // 2 × 3.50 + 9.90 = 16.90, which the server logs as 1690 cents.
        assertEquals("16.90", barPrice(wait, R.id.tv_submit));
        assertEquals(Arrays.asList("方便面 x2", "火腿肠 x1"), rows(wait));
        PaymentOrderActivity pay = submit(wait);
        String id = text(pay, R.id.tv_number);
        assertTrue(server.getLog().contains("Order " + id + " created for P001 by 13800000002: 1690 cents"));
        assertEquals("16.90", text(pay, R.id.tv_total));
        assertEquals("16.90", text(pay, R.id.tv_money));
        assertTrue(text(pay, R.id.tv_surplus).matches(FRESH));
    }

    @Test
    public void payingWithEitherServiceUnpaidLeavesTheOrderUnpaid() throws Exception {
        PaymentOrderActivity pay = submitCart();
        String id = text(pay, R.id.tv_number);
        click(pay, R.id.ll_payment);
        // WeChat is the default; the request the app builds must carry the prepay id that the
        // server logged for this order.
        waitFor("WeChat request", () -> WXAPIFactory.getLastRequest() instanceof PayReq && server.getLog().contains(
                "Payment order " + ((PayReq) WXAPIFactory.getLastRequest()).prepayId + " (wechat) for order " + id
                + ": 1690 cents (asked 1690)"));
        // Choosing the other radio button switches to Alipay, whose payment order id is "ali"
        // followed by the order id.
        click(pay, R.id.rb_pay);
        click(pay, R.id.ll_payment);
        waitForLog("Payment order ali" + id + " (alipay)");
        // The sleep lets the background payment call finish, then the looper runs so any reply is
        // handled before the server is queried.
        Thread.sleep(300);
        idle(1000);
        assertEquals("{\"status\":1}", post("pay/query", "orderId=" + id));
        // The order still counts under pay, and no result page was started.
        assertTrue(post("order/counts", "prisonerId=P001").startsWith("{\"pay\":1,"));
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    @Test
    public void paidOrderShowsTheTotalAndOpensTheOrder() throws Exception {
        PaymentOrderActivity pay = submitCart();
        String id = text(pay, R.id.tv_number);
        // With paid set, the Alipay call reports success and the app then queries the server for
        // the order's status.
        PayTask.setPaid(true);
        click(pay, R.id.rb_pay);
        // Not idled: the app's query is answered only after the billing service's notice is in.
        pay.findViewById(R.id.ll_payment).performClick();
        waitForLog("Payment order ali" + id);
        // The notify post plays the billing service confirming payment; only then does the query
        // report paid and the result page open.
        assertEquals("success", post("pay/notify", "orderId=" + id));
        PayResultActivity result = awaitNext(pay, PayResultActivity.class);
        assertEquals("16.90", text(result, R.id.tv_price));
        click(result, R.id.tv_back);
        // Back opens home; the order button opens the order details with this id and type
        // "complete".
        started(result, HomeActivity.class);
        click(result, R.id.tv_order);
        Intent details = started(result, OrderDetailsActivity.class);
        assertEquals(id + " complete", details.getStringExtra("id") + " " + details.getStringExtra("type"));
    }

    @Test
    public void orderDetailsListTheGoodsAndBuyAgainFillsTheCart() throws Exception {
        String id = submitCart().getIntent().getStringExtra("id");
        OrderDetailsActivity details = details(id, "complete");
        assertEquals(Arrays.asList("方便面 x2", "火腿肠 x1"), rows(details));
        assertEquals("16.90", barPrice(details, R.id.tv_del));
        // With type "complete" the delete button is hidden while its bar still shows the total.
        assertEquals(View.GONE, details.findViewById(R.id.tv_del).getVisibility());
        assertEquals("16.90", barPrice(details(id, null), R.id.tv_del)); // opened from the order list: no type
        click(details, R.id.tv_buy);
        List<SelectGoodsEntity> list = (List<SelectGoodsEntity>) started(details, HomeActivity.class).getSerializableExtra("list");
        SelectGoodsEntity g2 = list.get(1);
        // Buy again sends both goods, and each keeps id, name, price in cents, count and the type
        // "t1".
        assertEquals(Arrays.asList(2, "g2", "火腿肠", 990, 1, "t1"),
                Arrays.asList(list.size(), g2.getId(), g2.getName(), g2.getPrice(), g2.getCount(), g2.getGoodsType()));
    }

    @Test
    public void paymentDetailsOpensWithItsButtons() {
        PaymentDetailsActivity activity = open(PaymentDetailsActivity.class, new Intent());
        assertEquals(activity.getString(R.string.order_detail), text(activity, R.id.tv_title));
        assertTrue(activity.findViewById(R.id.list_view) instanceof RecyclerView);
        click(activity, R.id.tv_pay);
        assertEquals(View.VISIBLE, next(activity, OrderDetailsActivity.class).findViewById(R.id.ll_order).getVisibility());
        click(activity, R.id.tv_del);
        // Opened with no order time, the payment page has nothing left to pay and shows the
        // timeout dialog after its countdown runs.
        next(activity, PaymentOrderActivity.class); // no order time: nothing left to pay
        idle(2000);
        assertEquals("订单超时", dialogMessage());
    }

    @Test
    public void rejectedOrdersShowTheMessageAndAnOrderIdLoadsItsGoods() throws Exception {
        // Two of the goods at 200.00 make 400.00; the first submit creates the order, and
        // submitting the same cart again is answered only with a dialog.
        WaitPaymentActivity wait = confirm(goods("g18", "苹果礼盒", 20000, 2));
        String id = submit(wait).getIntent().getStringExtra("id");
        click(wait, R.id.tv_submit);
        waitForDialog("订单金额超出本月剩余可消费额度");
        assertNull(shadowOf(wait).getNextStartedActivity());
        // A goods id the server doesn't know is rejected with a message that names that id.
        WaitPaymentActivity unknown = confirm(goods("g99", "无", 100, 1));
        click(unknown, R.id.tv_submit);
        waitForDialog("商品不存在: g99");
        // Given only an order id, the confirm page loads that order's goods from the server.
        WaitPaymentActivity byId = open(WaitPaymentActivity.class, new Intent().putExtra("id", id));
        waitFor("order goods", () -> rows(byId).equals(Arrays.asList("苹果礼盒 x2")));
        // Pointing the app at a port that refuses connections makes the next submit fail with a
        // toast.
        System.setProperty("app.server", "http://127.0.0.1:1/"); // the server can't be reached
        click(byId, R.id.tv_submit);
        waitFor("the failure's toast", () -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void paymentServerCodesAndCountdown() throws Exception {
        PaymentOrderActivity pay = submit(confirm(goods("g1", "方便面", 350, 1)));
        String id = text(pay, R.id.tv_number);
        // Setting the allowance to zero through reflection makes the payment step fail with the
        // limit dialog; restoring it to 50000 lets the next check pass.
        Object prisoner = serverRecord("prisoners", "P001");
        field(prisoner, "allowance").set(prisoner, 0);
        click(pay, R.id.ll_payment);
        waitForDialog("订单金额超出限额");
        field(prisoner, "allowance").set(prisoner, 50000);
        Object order = serverRecord("orders", id);
        // Moving the order's creation 16 minutes back puts it past its payment window, so the
        // server answers with the timeout dialog.
        field(order, "createTime").set(order, minutesAgo(16));
        click(pay, R.id.ll_payment);
        waitForDialog("订单超时");
        String before = text(pay, R.id.tv_surplus);
        // After 3 seconds of looper time the countdown must have dropped by exactly 3 seconds.
        idle(3000);
        assertEquals(seconds(before) - 3, seconds(text(pay, R.id.tv_surplus)));
        // A page opened with an order time 16 minutes old starts at 00:00 and shows the timeout
        // dialog.
        PaymentOrderActivity expired = open(PaymentOrderActivity.class, new Intent(pay.getIntent()).putExtra("time", minutesAgo(16)));
        idle(2000);
        assertEquals("00:00", text(expired, R.id.tv_surplus));
        assertEquals("订单超时", dialogMessage());
    }

    @Test
    public void orderToPayShowsCountdownPayAndDelete() throws Exception {
        String id = submitCart().getIntent().getStringExtra("id");
        OrderDetailsActivity details = details(id, "payment");
        RecyclerView list = details.findViewById(R.id.list_view);
        // Three children: a row with the countdown first, then the two goods.
        assertEquals(3, list.getChildCount());
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.tv_surplus)).getText().toString().matches(FRESH));
        assertEquals(View.GONE, details.findViewById(R.id.ll_order).getVisibility());
        click(details, R.id.tv_submit);
        // Pay passes on the order id, the 16.90 total and the same order time the details page was
        // given.
        Intent pay = started(details, PaymentOrderActivity.class);
        assertEquals(Arrays.asList(id, "16.90", details.getIntent().getStringExtra("time")),
                Arrays.asList(pay.getStringExtra("id"), pay.getStringExtra("total"), pay.getStringExtra("time")));
        click(details, R.id.tv_del);
        assertEquals(details.getString(R.string.del_order), dialogMessage());
        confirmDialog();
        assertTrue(details.isFinishing());
    }

    /**
     * Prices are in cents; no goods type is set.
     */
    private static SelectGoodsEntity goods(String id, String name, int price, int count) {
        SelectGoodsEntity goods = new SelectGoodsEntity();
        goods.setId(id);
        goods.setName(name);
        goods.setPrice(price);
        goods.setCount(count);
        return goods;
    }

    private static <T extends Activity> T open(Class<T> cls, Intent extras) {
        // Copies the given extras into an intent aimed at the class, then setup runs it to
        // resumed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtras(extras);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static WaitPaymentActivity confirm(SelectGoodsEntity... goods) {
        // The list is wrapped in an ArrayList so it can travel as a serializable extra.
        return open(WaitPaymentActivity.class, new Intent().putExtra("list", new ArrayList<>(Arrays.asList(goods))));
    }

    private static PaymentOrderActivity submitCart() {
        // Two of g1 at 3.50 and one of g2 at 9.90, for 16.90.
        return submit(confirm(goods("g1", "方便面", 350, 2), goods("g2", "火腿肠", 990, 1)));
    }

    private static PaymentOrderActivity submit(WaitPaymentActivity wait) {
        click(wait, R.id.tv_submit);
        return awaitNext(wait, PaymentOrderActivity.class);
    }

    private static OrderDetailsActivity details(String id, String type) {
        OrderDetailsActivity details = open(OrderDetailsActivity.class,
                new Intent().putExtra("id", id).putExtra("type", type).putExtra("time", minutesAgo(0)));
        // The page is ready once both goods rows are shown.
        waitFor("order goods", () -> rows(details).size() == 2);
        return details;
    }

    /** The list's rows as "name xcount", after a layout pass. */
    private static List<String> rows(Activity activity) {
        // Runs the looper so the rows are laid out; children without a name view are not goods
        // rows and are skipped.
        idle(100);
        RecyclerView list = activity.findViewById(R.id.list_view);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.name);
            if (name != null) {
                rows.add(name.getText() + " " + ((TextView) list.getChildAt(i).findViewById(R.id.count)).getText());
            }
        }
        return rows;
    }

    /** The total in the bar holding barChild (rows have a tv_price of their own). */
    private static String barPrice(Activity activity, int barChild) {
        // Looks inside barChild's parent so the row prices are not picked up.
        return ((TextView) ((View) activity.findViewById(barChild).getParent()).findViewById(R.id.tv_price)).getText().toString();
    }

    private static <T extends Activity> T awaitNext(Activity from, Class<T> cls) {
        // Peeks without consuming, so the started intent is still there when next reads it.
        waitFor(cls.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        T activity = next(from, cls);
        // Runs tasks already due so the new activity's first updates are shown.
        idle(0);
        return activity;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static int seconds(String mmss) {
        // Takes "mm:ss" as two-digit minutes, a colon, then seconds; "14:57" gives 14 × 60 + 57 =
        // 897.
        return Integer.parseInt(mmss.substring(0, 2)) * 60 + Integer.parseInt(mmss.substring(3));
    }

    private static String minutesAgo(int minutes) {
        // Formats in the default time zone; the long factor keeps the millisecond sum from
        // overflowing an int.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - minutes * 60000L));
    }

    /** Waits for the server's log line without running the app's main looper. */
    private void waitForLog(String start) throws InterruptedException {
        // Gives up after 500 polls of 20 ms, about ten seconds, without failing itself.
        for (int i = 0; i < 500 && server.getLog().stream().noneMatch(l -> l.startsWith(start)); i++) {
            Thread.sleep(20);
        }
    }

    /** A request to the server, as the billing service would make it. */
    private String post(String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
        // Output enabled makes this a POST carrying the UTF-8 form as its body.
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.getBytes("UTF-8"));
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /** A record of the stand-in server's data, to let time pass or the allowance change. */
    private Object serverRecord(String list, String id) throws Exception {
        // Reads the server's private data field, then the named list, and matches records on their
        // id field; no match throws an AssertionError.
        Object data = field(server, "data").get(server);
        for (Object record : (List<?>) field(data, list).get(data)) {
            if (id.equals(field(record, "id").get(record))) {
                return record;
            }
        }
        throw new AssertionError("no " + id);
    }

    private static Intent started(Activity from, Class<?> cls) {
        // Takes the next started intent, asserts it targets the class, and returns it for its
        // extras.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
