/*
 * Drives the home screen under Robolectric against the test server, checking the tab bar, paging
 * goods by type, the plus and minus buttons, the cart and its allowance checks. Each test calls
 * open first, which builds HomeActivity through its controller and waits until goods and the
 * stored allowance are loaded. Later steps reach the goods, cart and person fragments through tab,
 * in the order they were added, and read totals from the bar beside submit. Helpers after each tap
 * or key run the main looper, so clicks, network replies and adapter updates land before
 * assertions.
 */
package com.torrezo.application;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torrezo.application.bean.SelectGoodsEntity;
import com.torrezo.application.ui.activity.HomeActivity;
import com.torrezo.application.ui.activity.PaymentOrderActivity;
import com.torrezo.application.ui.activity.WaitPaymentActivity;
import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import unnamed.SpUtils;

/** Jobs 6 to 9: home tabs, browsing goods, adding and removing them, and the cart. */
public class HomeGoodsCartTest extends AppTestCase {
    /**
     * The dialog message expected whenever an add would take the total past the allowance left;
     * compared as a whole string.
     */
    private static final String TIP = "订单金额已超出本月剩余可消费额度";
    /**
     * Kept so tests can pause, resume or send a new intent to the same activity after open.
     */
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @Test
    public void homeTabsAllowanceAndBackTwice() {
        // Opening with a prisoner id stores that user first, so the activity starts logged in.
        open("P001", "张三丰");
        click(home, R.id.ll_shopping);
        assertTrue(tab(1).isVisible() && !tab(0).isVisible());
        assertEquals(R.drawable.selected_cart, iconRes(R.id.iv_shop));
        assertEquals(home.getResources().getColor(R.color.colorPrimary), ((TextView) home.findViewById(R.id.tv_shop)).getCurrentTextColor());
        click(home, R.id.ll_person);
        assertEquals(R.drawable.selected_person, iconRes(R.id.iv_persion));
        assertEquals(home.getResources().getColor(R.color.gray_text), ((TextView) home.findViewById(R.id.tv_shop)).getCurrentTextColor());
        click(home, R.id.ll_all);
        assertEquals(R.drawable.shopping, iconRes(R.id.iv_all));

        // Zeroing the stored amount and then pausing and resuming shows that resuming fetches the
        // allowance again and stores it, 50000 for this user.
        SpUtils.setAmount(0);
        controller.pause().resume();
        waitFor("allowance stored again", () -> SpUtils.getAmount() == 50000);

        // First back press: a toast and the activity stays.
        back();
        // Running the looper 2100 ms ahead lets the first press's window lapse, so the next press
        // counts as a first press again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        back(); // the first press's window has passed: a toast again, no leaving
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(shadowOf(home).getNextStartedActivity());
        // Third press comes right after the second, inside its window, so the activity starts the
        // launcher home screen to leave.
        back();
        Intent leave = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, leave.getAction());
        assertTrue(leave.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void newerVersionIsDownloadedAndHandedToTheInstaller() {
        // Granting both storage permissions up front lets the version check run at once instead of
        // waiting on the permission result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        open("P001", "张三丰");
        waitForDialog("检查到新版本，是否需要更新？");
        confirmDialog();
        Application app = RuntimeEnvironment.getApplication();
        // The download happens off the main thread, so the application's started activities are
        // polled until the installer intent appears.
        waitFor("installer", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void typesOnTheLeftAndGoodsPageByPage() {
        open("P001", "张三丰");
        RecyclerView types = tab(0).getView().findViewById(R.id.list_view);
        // Four goods types; only the selected row, the first, shows its left marker.
        assertEquals(4, types.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, row(types, 0).findViewById(R.id.left).getVisibility());
        // The first page holds 10 goods; the pull-up below fetches the next page, giving 12 in all
        // for this type.
        assertEquals(10, goods().getAdapter().getItemCount());
        assertEquals("方便面", text(row(goods(), 0), R.id.name));

        // The list must sit at its last row, and the looper must run, before a pull-up is taken as
        // a request for more.
        goods().scrollToPosition(9);
        idle();
        pullUp(tab(0).getView().findViewById(R.id.refreshLayout));
        waitFor("second page", () -> goods().getAdapter().getItemCount() == 12);

        // Tapping the second type replaces the goods with its 3 and moves the marker to that row.
        row(types, 1).performClick();
        waitFor("goods of t2", () -> goods().getAdapter().getItemCount() == 3);
        assertEquals("牙膏", text(row(goods(), 0), R.id.name));
        assertEquals(View.VISIBLE, row(types, 1).findViewById(R.id.left).getVisibility());
        assertEquals(View.GONE, row(types, 0).findViewById(R.id.left).getVisibility());
    }

    @Test
    public void plusAndMinusChangeCountBadgeAndTotals() {
        open("P001", "张三丰");
        View g1 = row(goods(), 0);
        // Two adds of the first goods at 3.50 each: 2 × 3.50 = 7.00 total, and 500.00 − 7.00 =
        // 493.00 left.
        tap(g1, R.id.add);
        tap(g1, R.id.add);
        assertEquals("2", text(g1, R.id.tv_count));
        assertEquals("2", badge().getText().toString());
        assertEquals("7.00", cartText(R.id.tv_price));
        assertEquals("493.00", cartText(R.id.tv_surplus));
        tap(g1, R.id.sub);
        assertEquals("1", text(g1, R.id.tv_count));
        assertEquals("1", badge().getText().toString());
        assertEquals("3.50", cartText(R.id.tv_price));
        // down to nothing: the row's minus and count go, the badge goes, submit is disabled
        tap(g1, R.id.sub);
        assertEquals(View.GONE, g1.findViewById(R.id.sub).getVisibility());
        assertEquals(View.GONE, badge().getVisibility());
        assertEquals("0.00", cartText(R.id.tv_price));
        assertFalse(submit().isEnabled());
        // minus right after another type is tapped, before its goods are in
        tap(g1, R.id.add);
        // Tapping another type starts a reload; the minus is clicked before the looper runs, while
        // the old row is still shown, and must still bring its count to zero.
        row(tab(0).getView().<RecyclerView>findViewById(R.id.list_view), 1).performClick();
        g1.findViewById(R.id.sub).performClick();
        assertEquals(View.GONE, g1.findViewById(R.id.sub).getVisibility());
    }

    /** With a decimal comma in the device's locale the totals still parse back, up to the payment page. */
    @Test
    public void cartAndPaymentTotalsWithADecimalCommaLocale() {
        Locale locale = Locale.getDefault();
        // With German as the default locale, numbers formatted by default would use a decimal
        // comma; the totals must still show 3.50 and parse back on the payment page.
        Locale.setDefault(Locale.GERMANY);
        try {
            open("P001", "张三丰");
            tap(row(goods(), 0), R.id.add);
            tap(row(goods(), 0), R.id.add);
            tap(row(goods(), 0), R.id.sub);
            assertEquals("3.50", cartText(R.id.tv_price));
            click(home, R.id.ll_shopping);
            submit().performClick();
            WaitPaymentActivity wait = next(home, WaitPaymentActivity.class);
            click(wait, R.id.tv_submit);
            waitFor("order submitted", () -> shadowOf(wait).peekNextStartedActivity() != null);
            // Two adds and one minus leave one goods at 3.50, which must arrive unchanged on the
            // payment page after the order is submitted.
            assertEquals("3.50", text(next(wait, PaymentOrderActivity.class), R.id.tv_total));
        } finally {
            Locale.setDefault(locale);
        }
    }

    /** A stored user that can no longer be read counts as none. */
    @Test
    public void unreadableStoredUserStillOpensHome() {
        // Stores a user string the app cannot read back; the home screen must still open rather
        // than finish.
        RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", 0).edit().putString("user", "AAAA").commit();
        assertFalse(Robolectric.buildActivity(HomeActivity.class).setup().get().isFinishing());
    }

    @Test
    public void cartListsGoodsSubmitsAndClears() {
        open("P001", "张三丰");
        tap(row(goods(), 0), R.id.add);
        tap(row(goods(), 1), R.id.add);
        click(home, R.id.ll_shopping);
        assertEquals(2, cart().getCount());
        // One each of the first two goods: 3.50 + 9.90 = 13.40.
        assertEquals("13.40", cartText(R.id.tv_price));
        assertTrue(submit().isEnabled());
        // In the cart, plus on the first row makes its count 2, and minus on the second row drops
        // it from the list, leaving 2 × 3.50 = 7.00 and a badge of 2.
        tap(cart().getChildAt(0), R.id.add);
        assertEquals("2", text(cart().getChildAt(0), R.id.tv_count));
        tap(cart().getChildAt(1), R.id.sub);
        assertEquals(1, cart().getCount());
        assertEquals("7.00", cartText(R.id.tv_price));
        assertEquals("2", badge().getText().toString());

        // Submitting hands the cart to the confirm page as a serializable list under "list", each
        // entry with its id and count.
        submit().performClick();
        idle();
        Intent order = shadowOf(home).getNextStartedActivity();
        assertEquals(WaitPaymentActivity.class.getName(), order.getComponent().getClassName());
        List<SelectGoodsEntity> sent = (List<SelectGoodsEntity>) order.getSerializableExtra("list");
        assertEquals("g1", sent.get(0).getId());
        assertEquals(2, sent.get(0).getCount());

        // Clearing empties the cart, zeroes the total, hides the badge, disables submit and also
        // resets the count on the goods row.
        click(home, R.id.tv_clear);
        assertEquals(0, cart().getCount());
        assertEquals("0.00", cartText(R.id.tv_price));
        assertEquals(View.GONE, badge().getVisibility());
        assertFalse(submit().isEnabled());
        click(home, R.id.ll_all);
        assertEquals(View.GONE, row(goods(), 0).findViewById(R.id.tv_count).getVisibility());
    }

    /** Exactly the allowance passes; one more, from the goods tab or the cart, only shows the tip. */
    @Test
    public void addsPastTheAllowanceShowTheTipAndChangeNothing() {
        // This user's allowance is 200.00, exactly one of the fourth type's only goods at 200.00,
        // so the first add passes and leaves 0.00.
        storeUser("13800000003", "P003", "王小五");
        open(null, null);
        row(tab(0).getView().<RecyclerView>findViewById(R.id.list_view), 3).performClick();
        waitFor("goods of t4", () -> goods().getAdapter().getItemCount() == 1);
        View g18 = row(goods(), 0);
        tap(g18, R.id.add);
        assertNull(dialogMessage());
        assertEquals("0.00", cartText(R.id.tv_surplus));
        // The second add would make 400.00; it only shows the tip, and count, badge and total stay
        // as they were.
        tap(g18, R.id.add);
        assertEquals(TIP, dialogMessage());
        assertEquals("1", text(g18, R.id.tv_count));
        assertEquals("1", badge().getText().toString());
        confirmDialog();
        click(home, R.id.ll_shopping);
        tap(cart().getChildAt(0), R.id.add);
        assertEquals(TIP, dialogMessage());
        assertEquals("1", text(cart().getChildAt(0), R.id.tv_count));
        assertEquals("200.00", cartText(R.id.tv_price));
    }

    /** Buy again: the list fills the cart once, and the allowance check counts count × price. */
    @Test
    public void buyAgainListFillsTheCartWithCountTimesPrice() {
        // The buy-again list carries 13 of a goods priced 1500 cents: 13 × 15.00 = 195.00 against
        // 200.00, so 5.00 is left.
        storeUser("13800000003", "P003", "王小五");
        open(null, null);
        SelectGoodsEntity g7 = new SelectGoodsEntity();
        g7.setId("g7");
        g7.setPrice(1500);
        g7.setCount(13);
        g7.setGoodsType("t1");
        List<SelectGoodsEntity> list = new ArrayList<>();
        list.add(g7);
        // The list arrives through a new intent to the running activity, which switches to the
        // cart tab and fills it.
        controller.pause().newIntent(new Intent(home, HomeActivity.class).putExtra("list", (Serializable) list)).resume();
        idle();
        assertTrue(tab(1).isVisible());
        assertEquals("13", badge().getText().toString());
        assertEquals("195.00", cartText(R.id.tv_price));
        assertEquals("5.00", cartText(R.id.tv_surplus));
        // One more would add 15.00 to 195.00, past 200.00, so the tip shows and the badge stays at
        // 13.
        tap(cart().getChildAt(0), R.id.add);
        assertEquals(TIP, dialogMessage());
        assertEquals("13", badge().getText().toString());
        confirmDialog();
        click(home, R.id.tv_clear);
        // After clearing, a resume must not refill the cart from the same intent's list.
        controller.pause().resume();
        idle();
        assertEquals(0, cart().getCount());
    }

    /** After an order was submitted the cart is cleared on return, once. */
    @Test
    public void cartIsClearedOnceAfterAnOrderWasSubmitted() {
        open("P001", "张三丰");
        tap(row(goods(), 0), R.id.add);
        click(home, R.id.ll_shopping);
        // Submitting the order on the confirm page marks the cart to be cleared when home resumes.
        submit().performClick();
        WaitPaymentActivity wait = next(home, WaitPaymentActivity.class);
        click(wait, R.id.tv_submit);
        waitFor("order submitted", () -> shadowOf(wait).peekNextStartedActivity() != null);
        // The first resume after the order clears the cart and badge.
        controller.pause().resume();
        idle();
        assertEquals(0, cart().getCount());
        assertEquals(View.GONE, badge().getVisibility());
        click(home, R.id.ll_all);
        // A goods added after that must survive the next resume, showing the clearing happens only
        // once.
        tap(row(goods(), 0), R.id.add);
        controller.pause().resume();
        idle();
        assertEquals("1", badge().getText().toString());
    }

    /** The version check waits for storage permission; a permanent denial offers the settings. */
    @Test
    public void versionCheckOnlyOnceStorageIsAllowed() {
        open("P001", "张三丰");
        // On open the activity asks for storage permission with request code 100 and shows no
        // update dialog yet.
        assertEquals(100, shadowOf(home).getLastRequestedPermission().requestCode);
        assertNull(dialogMessage());
        String[] perms = {WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE};
        // Denying both permissions shows a dialog that is not the update prompt; granting them
        // afterwards starts the version check.
        home.onRequestPermissionsResult(100, perms, new int[] {PERMISSION_DENIED, PERMISSION_DENIED});
        assertNotNull(dialogMessage());
        assertFalse(dialogMessage().contains("新版本"));
        home.onRequestPermissionsResult(100, perms, new int[] {PERMISSION_GRANTED, PERMISSION_GRANTED});
        waitForDialog("检查到新版本，是否需要更新？");
    }

    /**
     * A null prisoner id opens with whatever user a test stored before.
     */
    private void open(String prisonerId, String name) {
        if (prisonerId != null) {
            storeUser("13800000002", prisonerId, name);
        }
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        // Drains the permission request's started intent so later checks of started activities see
        // only what the test caused.
        shadowOf(home).getNextStartedActivity(); // the storage permission request
        // Both must be true: a non-empty goods list and a stored allowance above zero.
        waitFor("goods and allowance", () -> goods().getAdapter().getItemCount() > 0 && SpUtils.getAmount() > 0);
        idle();
    }

    /** The tabs' fragments in the order they are added: goods, cart, person. */
    private Fragment tab(int index) {
        return home.getSupportFragmentManager().getFragments().get(index);
    }

    private RecyclerView goods() {
        return tab(0).getView().findViewById(R.id.recyclerView);
    }

    /**
     * Runs the looper first so the cart list reflects the latest changes before it is read.
     */
    private ListView cart() {
        idle();
        return tab(1).getView().findViewById(R.id.list_view);
    }

    private TextView submit() {
        return tab(1).getView().findViewById(R.id.tv_submit);
    }

    /** The total and the allowance left, in the bar beside submit (rows have a tv_price too). */
    private String cartText(int id) {
        // The submit button's parent is the bottom bar, which also holds the total and the
        // allowance left.
        return text((View) submit().getParent(), id);
    }

    private TextView badge() {
        // The badge is the tv_count next to the shopping tab in its parent, not a goods row's
        // count.
        return ((View) home.findViewById(R.id.ll_shopping).getParent()).findViewById(R.id.tv_count);
    }

    private int iconRes(int id) {
        // Compares the resource the tab icon was created from, which tells the selected and plain
        // drawables apart.
        return shadowOf(((ImageView) home.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private void back() {
        // A full press needs both down and up events before the activity reacts.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(RecyclerView list, int position) {
        // Runs the looper so the row is laid out; a position not bound yet yields a null holder
        // and fails with the row's number.
        idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    private static void tap(View row, int id) {
        row.findViewById(id).performClick();
        idle();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void pullUp(View layout) {
        // A drag from y 300 up to y 100 over 100 ms is the pull-up gesture that asks the layout to
        // load the next page.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 300, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 100, 0));
    }

    private static void idle() {
        // Advances the main looper by 100 ms, enough for posted tasks and short delays to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
