/*
 * Starts the login screen under Robolectric, checks the application class and the login fields,
 * then prints every visible text on the screen and writes a PNG screenshot. Native graphics mode
 * is needed for drawing the decor view into a bitmap to produce real pixels.
 */
package com.torrezo.application;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.torrezo.application.app.AppApplication;
import com.torrezo.application.ui.activity.LoginActivity;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The start: the launcher opens the login screen; prints its texts and saves a screenshot. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherTest extends AppTestCase {

    @Test
    public void launcherOpensTheLoginScreen() throws Exception {
        // Building with setup runs the activity through create, start and resume so its views are
        // laid out.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppApplication);
        for (int id : new int[] {R.id.et_phone, R.id.et_password, R.id.tv_login, R.id.tv_register, R.id.tv_forget}) {
            assertNotNull(activity.findViewById(id));
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Login screen (server " + server.getBaseUrl() + "):");
        printTexts(root);
        // The bitmap takes the decor view's laid-out size; drawing into it renders the whole
        // window.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory of the test run.
        File png = new File("target/login-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // An invisible view hides its whole subtree, so the method returns before visiting
        // children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // An edit field shows its hint while empty, so the hint is printed in brackets instead of
        // the text.
        if (view instanceof EditText) {
            System.out.println("  [" + ((EditText) view).getHint() + "]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        // Children are visited depth first, so texts print in layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
