/*
 * Checks the person tab, the my-orders list, settings and about screens under Robolectric,
 * comparing what the UI shows with what the server at server.getBaseUrl() answers when asked
 * directly through post. Every test starts logged in through logIn, and server state is changed
 * behind the app's back with submitOrder and post("order/delete"), so each check must make the UI
 * reload and then poll with waitFor until the asynchronous answer has landed. The order helpers
 * reach each ViewPager page's fragment by its pager tag, drive pull gestures on the list's parent
 * layout, and idle the main looper so posted work runs. waitFor, click, text, next, storeUser,
 * confirmDialog and dialogMessage come from AppTestCase.
 */
package com.torrezo.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.torrezo.application.ui.activity.AboutActivity;
import com.torrezo.application.ui.activity.HomeActivity;
import com.torrezo.application.ui.activity.LoginActivity;
import com.torrezo.application.ui.activity.ModifyPasswordActivity;
import com.torrezo.application.ui.activity.ModifyPhoneActivity;
import com.torrezo.application.ui.activity.MyOrderActivity;
import com.torrezo.application.ui.activity.OrderDetailsActivity;
import com.torrezo.application.ui.activity.SettingActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Scanner;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import unnamed.SpUtils;

/** Jobs 13, 14, 17, 18: the person tab, my orders, settings and about. */
public class PersonOrdersSettingsTest extends AppTestCase {

    @Before
    public void logIn() {
        // The phone and name asserted on the person tab, and the prisoner id P002 that every post
        // in this class sends, come from this stored user.
        storeUser("13800000002", "P002", "李四海");
    }

    /** Job 13. */
    @Test
    public void personTabShowsUserAndCountersAndItsRowsOpenMyOrdersAtTheirTab() {
        // setup() takes the activity through create, start and resume, so its first loads are
        // already requested when the test begins.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home, R.id.ll_person);
        // The expected string has the to-pay counter hidden and 5, 4 and 3 orders to ship, shipped
        // and done for this user.
        waitFor("counters", () -> counters(home).equals("-/5/4/3"));
        assertEquals("13800000002", text(home, R.id.tv_phone));
        assertEquals("李四海", text(home, R.id.tv_name));
        // Each row's index in this array is the page MyOrderActivity must open at, so the first
        // row opens page 0 and the second opens page 1, the to-pay page used by the later tests.
        int[] rows = {R.id.ll_order, R.id.rl_all, R.id.rl_send, R.id.rl_good, R.id.rl_complete};
        for (int tab = 0; tab < rows.length; tab++) {
            click(home, rows[tab]);
            MyOrderActivity orders = next(home, MyOrderActivity.class);
            assertEquals(tab, ((ViewPager) orders.findViewById(R.id.tab_viewpager)).getCurrentItem());
        }
        click(home, R.id.ll_setting);
        next(home, SettingActivity.class);
    }

    /** Counters are fetched again on each return: a state that gains orders shows, one that loses them hides. */
    @Test
    public void countersFollowTheServerOnResume() throws Exception {
        // The controller is kept so the same activity can be paused and resumed below.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        waitFor("counters", () -> counters(home).equals("-/5/4/3"));
        // Submitting adds one order to pay, and the three deletes must take the done counter from
        // 3 to 0, so the expected "-/5/4/3" becomes "1/5/4/-": a count that rises from zero is
        // shown and one that falls to zero is hidden.
        submitOrder();
        for (String id : new String[] {"20260103093000001", "20260105101500002", "20260108142000003"}) {
            post("order/delete", "orderId", id);
        }
        // Only the pause and resume can make the counters change, because the orders were changed
        // through the server and not through the UI.
        controller.pause().resume();
        waitFor("counters again", () -> counters(home).equals("1/5/4/-"));
    }

    /** Job 14. */
    @Test
    public void myOrdersListPagesRefreshesAndDeletesAnOrderToPay() throws Exception {
        // With the 5, 4 and 3 existing orders plus this one there are 13, so page 0 (all orders)
        // shows a first page of 10 and a load-more adds the remaining 3.
        String id = submitOrder();
        MyOrderActivity orders = openOrders("order");
        RecyclerView all = shown(orders, 0, 10);
        pull(all, true);
        waitFor("second page", () -> all.getAdapter().getItemCount() == 13);
        pull(all, false);
        // A refresh must drop the second page and start again from the first 10.
        waitFor("refreshed", () -> all.getAdapter().getItemCount() == 10);
        // Page 1 holds only orders to pay, so its single row must be the order just submitted.
        RecyclerView toPay = shown(orders, 1, 1);
        assertEquals(id, label(row(toPay, 0), R.id.tv_number));
        row(toPay, 0).findViewById(R.id.tv_del).performClick();
        confirmDialog();
        waitFor("row removed", () -> toPay.getAdapter().getItemCount() == 0);
        // The server itself must list no orders to pay for P002, which proves the row disappeared
        // because the delete reached the server.
        assertEquals("[]", post("order/list", "prisonerId", "P002", "status", "1"));
    }

    /** Tabs load when first shown; a row's actions follow its state; pay, buy again and the count open the order. */
    @Test
    public void orderRowsFollowTheirState() throws Exception {
        String id = submitOrder();
        MyOrderActivity orders = openOrders("all");
        // Opening page 1 makes the ViewPager also build its neighbour, page 2, which is why
        // list(orders, 2) has a view below.
        View row = row(shown(orders, 1, 1), 0);
        // Even after in-flight requests are allowed to answer, page 2 stays empty because it has
        // not yet been selected.
        settle();
        assertEquals(0, list(orders, 2).getAdapter().getItemCount());
        assertEquals("付款", label(row, R.id.tv_buy));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_del).getVisibility());
        // The pay button and the total count must both start OrderDetailsActivity for this order
        // with type "payment".
        for (int view : new int[] {R.id.tv_buy, R.id.tv_total_count}) {
            row.findViewById(view).performClick();
            // getNextStartedActivity consumes the intent it returns, so each pass of the loop
            // reads the intent its own click started.
            Intent intent = shadowOf(orders).getNextStartedActivity();
            assertEquals(OrderDetailsActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(id, intent.getStringExtra("id"));
            assertEquals("payment", intent.getStringExtra("type"));
        }
        // Page 2 must hold the 5 orders the to-ship counter showed, and its first row offers
        // buying again with no delete.
        row = row(shown(orders, 2, 5), 0);
        assertEquals("再次购买", label(row, R.id.tv_buy));
        assertEquals(View.GONE, row.findViewById(R.id.tv_del).getVisibility());
        // Page 4 holds the 3 done orders; here delete is shown and buying again opens the order
        // without a "type" extra.
        row = row(shown(orders, 4, 3), 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_del).getVisibility());
        row.findViewById(R.id.tv_buy).performClick();
        Intent intent = shadowOf(orders).getNextStartedActivity();
        assertEquals("20260108142000003", intent.getStringExtra("id"));
        assertNull(intent.getStringExtra("type"));
        // a tab whose view is destroyed and made again loads its orders again
        FragmentManager manager = orders.getSupportFragmentManager();
        // FragmentPagerAdapter tags each page's fragment as "android:switcher:" plus the pager's
        // view id plus the position, so this finds page 4's fragment.
        Fragment done = manager.findFragmentByTag("android:switcher:" + R.id.tab_viewpager + ":4");
        // Detaching and attaching with commitNow destroys the fragment's view and makes a new one
        // at once, and shown then waits for the new list to load its 3 rows again.
        manager.beginTransaction().detach(done).commitNow();
        manager.beginTransaction().attach(done).commitNow();
        shown(orders, 4, 3);
    }

    /** Loading more is offered only after a full page; a refresh starts the list again from page 1. */
    @Test
    public void loadMoreOnlyAfterAFullPage() throws Exception {
        submitOrder();
        // The last page load returned 1 row, fewer than a page of 10.
        RecyclerView toPay = shown(openOrders("all"), 1, 1);
        for (int i = 0; i < 10; i++) {
            submitOrder();
        }
        // Ten more orders are now on the server, but after a short page the pull up must not
        // fetch, so the list stays at 1.
        pull(toPay, true);
        settle();
        assertEquals(1, toPay.getAdapter().getItemCount());
        // The refresh asks for page 1 again and gets 10 of the 11 orders to pay; that full page
        // lets the next pull up fetch page 2 with the 11th.
        pull(toPay, false);
        waitFor("refreshed", () -> toPay.getAdapter().getItemCount() == 10);
        pull(toPay, true);
        waitFor("more", () -> toPay.getAdapter().getItemCount() == 11);
    }

    /** A cancelled delete changes nothing; one the server refuses keeps the row and says why. */
    @Test
    public void cancelledOrRefusedDeleteKeepsTheRow() throws Exception {
        String id = submitOrder();
        RecyclerView toPay = shown(openOrders("all"), 1, 1);
        row(toPay, 0).findViewById(R.id.tv_del).performClick();
        // Cancelling the dialog must leave the order on the server, still listed with status 1.
        cancelDialog();
        assertTrue(post("order/list", "prisonerId", "P002", "status", "1").contains(id));
        // Deleting the order on the server first makes the UI delete that follows fail, so the
        // toast is expected and the row must stay.
        post("order/delete", "orderId", id);
        row(toPay, 0).findViewById(R.id.tv_del).performClick();
        confirmDialog();
        waitFor("refusal", () -> "订单不能删除".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, toPay.getAdapter().getItemCount());
    }

    /** Job 17. */
    @Test
    public void settingsOpenTheirScreensAndExitForgetsTheUser() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home, R.id.ll_person);
        click(home, R.id.ll_setting);
        SettingActivity setting = next(home, SettingActivity.class);
        assertEquals("设置", text(setting, R.id.tv_title));
        click(setting, R.id.ll_phone);
        assertEquals("修改手机号", text(next(setting, ModifyPhoneActivity.class), R.id.tv_title));
        click(setting, R.id.ll_password);
        assertEquals("修改密码", text(next(setting, ModifyPasswordActivity.class), R.id.tv_title));
        click(setting, R.id.ll_about);
        assertEquals("关于我们", text(next(setting, AboutActivity.class), R.id.tv_title));
        // Exit must remove the stored user, finish both the home and settings screens and start
        // LoginActivity.
        click(setting, R.id.tv_exit);
        assertNull(SpUtils.getObject("userinfo", "user"));
        assertTrue(home.isFinishing());
        assertTrue(setting.isFinishing());
        next(setting, LoginActivity.class);
    }

    /** Job 18. */
    @Test
    public void aboutShowsVersionAndCacheSizeAndClearsTheCache() throws Exception {
        // The cache file is written before the activity is built, so the size is read at setup.
        writeCache();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("V1.0", text(about, R.id.tv_version));
        // 1536 * 1024 bytes is exactly 1.5 * 1024 * 1024, shown with two decimals as "1.50MB".
        assertEquals("1.50MB", text(about, R.id.tv_size));
        click(about, R.id.ll_version);
        assertEquals("当前版本V1.0", dialogMessage());
        click(about, R.id.ll_clear);
        assertEquals("确定要清除缓存吗？", dialogMessage());
        confirmDialog();
        assertEquals("0.00KB", text(about, R.id.tv_size));
        // An empty listing means the images folder itself was removed, not only the file inside
        // it.
        assertEquals(0, about.getExternalCacheDir().list().length);
    }

    // ---- helpers ----

    private static MyOrderActivity openOrders(String type) {
        // setup() is needed so the ViewPager and its page fragments exist before list() looks them
        // up.
        return Robolectric.buildActivity(MyOrderActivity.class, new Intent().putExtra("type", type)).setup().get();
    }

    private static RecyclerView list(MyOrderActivity orders, int tab) {
        // getView() is null for a page the ViewPager has not built, so this only works for the
        // selected page and its neighbours.
        return orders.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.tab_viewpager + ":" + tab)
                .getView().findViewById(R.id.recyclerView);
    }

    /** Selects the tab and waits for its list to hold count rows. */
    private static RecyclerView shown(MyOrderActivity orders, int tab, int count) {
        ((ViewPager) orders.findViewById(R.id.tab_viewpager)).setCurrentItem(tab);
        // The list is looked up only after setCurrentItem, so that the page is sure to have been
        // built.
        RecyclerView list = list(orders, tab);
        waitFor("tab " + tab, () -> list.getAdapter().getItemCount() == count);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // Idling 100 ms lets the RecyclerView lay out its rows; findViewHolderForAdapterPosition
        // gives null for a row that has not been laid out, and itemView would then throw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The person tab's counters to pay, to ship, shipped and done; "-" for a hidden one. */
    private static String counters(HomeActivity home) {
        StringBuilder out = new StringBuilder();
        for (int id : new int[] {R.id.tv_count_payment, R.id.tv_count_shopping, R.id.tv_count_good, R.id.tv_count_complete}) {
            // The separator is added only before the second and later counters, so hidden to-pay
            // with 5, 4 and 3 gives "-/5/4/3".
            out.append(out.length() > 0 ? "/" : "").append(home.findViewById(id).getVisibility() == View.VISIBLE ? text(home, id) : "-");
        }
        return out.toString();
    }

    private static String label(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Scrolls to the end (up) or the top and pulls the list's refresh layout that way. */
    private static void pull(RecyclerView list, boolean up) {
        // Pulling up starts from the last row, as a load-more needs, and pulling down starts from
        // the first, as a refresh needs.
        list.scrollToPosition(up ? list.getAdapter().getItemCount() - 1 : 0);
        // The 1.1 s of idling lets the scroll and any delayed work on the main thread finish
        // before the gesture starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // This relies on the RecyclerView's direct parent being the refresh layout that reacts to
        // the gesture.
        View layout = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        // Up drags the finger from y 300 to 100 and down drags it from 50 to 250, both at x 50.
        float y = up ? 300 : 50, dy = up ? -200 : 200;
        // Down, move and up are sent 10 ms apart to the parent, so it sees one whole drag rather
        // than a tap.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, y + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 50, y + dy, 0));
    }

    /** 1.5 MB in a folder inside the external cache. */
    private static void writeCache() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "images");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "a.png"))) {
            // 1536 * 1024 = 1572864 bytes of zeros, the size the about screen must show as 1.50MB.
            out.write(new byte[1536 * 1024]);
        }
    }

    /** Lets any request in flight answer. */
    private static void settle() throws InterruptedException {
        // The test thread sleeps so background requests have time to answer, then idle() runs the
        // callbacks they posted to the main looper.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void cancelDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An order to pay of one g1 for P002, made through the server as the app makes it; returns its id. */
    private String submitOrder() throws Exception {
        // idAndCountsStr is a JSON array of goods id and count pairs, here one unit of g1.
        String body = post("order/submit", "prisonerId", "P002", "phone", "13800000002",
                "idAndCountsStr", "[{\"goodsId\":\"g1\",\"goodsCount\":\"1\"}]");
        // The id is read from the first line of the reply's "list" array, as its orderPrisonerId.
        return JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("list").get(0)
                .getAsJsonObject().get("orderPrisonerId").getAsString();
    }

    private String post(String path, String... kv) throws Exception {
        StringBuilder form = new StringBuilder();
        // kv alternates keys and values; only the values are URL-encoded, and an odd count would
        // throw when the last key has no value.
        for (int i = 0; i < kv.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
        // Asking for output makes HttpURLConnection send a POST instead of its default GET.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes("UTF-8"));
        }
        // The \A delimiter makes the whole body one token, and an empty body gives an empty
        // string; getInputStream throws an IOException when the server answers with an error
        // status.
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return in.hasNext() ? in.next() : "";
        }
    }
}
