/*
 * Shows one shared toast whose view is inflated from toast_layout. The toast is created on the
 * first call and reused afterwards; nothing happens while the application context is null.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.torrezo.application.R;
import com.torrezo.application.app.AppApplication;

public class ToastUtils
{

    /**
     * Once built, this is kept for the life of the process, so the layout is inflated only once.
     */
    private static Toast toast;

    public static void show()
    {
        if (AppApplication.getAppContext() != null)
        {
            if (toast == null)
            {
                LayoutInflater inflater = (LayoutInflater) AppApplication.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.toast_layout, null);
                toast = new Toast(AppApplication.getAppContext());
                // Placed at the bottom, raised 240 pixels above the bottom edge.
                toast.setGravity(Gravity.BOTTOM, 0, 240);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setView(view);
            }
            toast.show();
        }
    }
}
