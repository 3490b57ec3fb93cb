/*
 * Before each test a server is started and the app.server system property is pointed at its base
 * URL; after the test the server is stopped. The helpers drive activities as a user would and run
 * the main looper afterwards, because server answers arrive from other threads and reach the
 * screens only through posted work. waitFor is the general wait, and waitForDialog builds on it.
 * next works on the started-activity queue, and smsCode reads the server log.
 */
package com.torrezo.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import appserver.AppServer;
import com.google.gson.Gson;
import com.torrezo.application.bean.UserEntity;
import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import unnamed.SpUtils;

/** Each test gets a fresh stand-in server on 127.0.0.1, and the app pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected AppServer server;

    @Before
    public void startServer() {
        server = AppServer.start(0);
        // Set for each test, so a test that overrides the property affects only itself.
        System.setProperty("app.server", server.getBaseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (requests answer from other threads). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // Waits ten seconds at most, polling every 20 ms; each poll first runs pending main-looper
        // work, so answers already posted are seen.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** The message of the dialog shown last, or null. */
    protected static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog counts as none, so a message from an earlier, closed dialog is not
        // returned.
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    protected static void waitForDialog(String message) {
        waitFor("dialog '" + message + "'", () -> message.equals(dialogMessage()));
    }

    /** Clicks the positive button of the dialog shown last. */
    protected static void confirmDialog() {
        // Needs the latest dialog to be a support AlertDialog; any other kind fails the cast.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        ((android.support.v7.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Stores a logged-in phone and prisoner as LoginActivity does. */
    protected static void storeUser(String phone, String prisonerId, String name) {
        SpUtils.setPhone(phone);
        // Only id and name are set on the stored entity.
        SpUtils.putObject("userinfo", "user",
                new Gson().fromJson("{\"id\":\"" + prisonerId + "\",\"name\":\"" + name + "\"}", UserEntity.class));
    }

    /** Starts the activity that `from` asked for, which must be of the given class. */
    protected static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Takes the intent off the queue, so a second call sees the next started activity or none.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // The new activity is built from that intent, so its extras arrive as they would in the
        // app.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + id, view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A private field of the target's class, made readable. */
    protected static Field field(Object target, String name) throws Exception {
        // Only fields declared on the target's own class are found, not inherited ones.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** The SMS code that the server logged last for the phone. */
    protected String smsCode(String phone) {
        List<String> log = server.getLog();
        // The log is searched from the newest entry, so a resent code wins; the code is the last
        // six characters of the line.
        for (int i = log.size() - 1; i >= 0; i--) {
            if (log.get(i).startsWith("SMS code for " + phone + ": ")) {
                return log.get(i).substring(log.get(i).length() - 6);
            }
        }
        // Fails the test when no code was logged, as happens when the code request was refused.
        throw new AssertionError("no SMS code for " + phone);
    }
}
