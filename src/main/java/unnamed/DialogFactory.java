/*
 * Every public method funnels into build, where dialogs differ only in whether a cancel button is
 * added. The create methods return a dialog that is not yet shown, and the show methods display
 * one at once. All dialogs use the same fixed positive label.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * The app's message and confirm dialogs. A listener, where given, runs when the dialog's positive
 * button is clicked, with that button as its view.
 */
public class DialogFactory
{
    /**
     * A message with one OK button.
     */
    public static Dialog createDialog(Context context, String message, View.OnClickListener listener)
    {
        return build(context, message, "确定", listener, false);
    }

    /**
     * Identical to createDialog.
     */
    public static Dialog createTipDialog(Context context, String message, View.OnClickListener listener)
    {
        return createDialog(context, message, listener);
    }

    /**
     * Identical to createDialog.
     */
    public static Dialog createVersionDialog(Context context, String message, View.OnClickListener listener)
    {
        return createDialog(context, message, listener);
    }

    /**
     * A question with OK and Cancel; only OK runs the listener.
     */
    public static Dialog createConfirmDialog(Context context, String message, View.OnClickListener listener)
    {
        return build(context, message, "确定", listener, true);
    }

    /**
     * Shows the dialog at once; it does the same as showConfirmDialog.
     */
    public static void showConfirm(Activity activity, String message, View.OnClickListener listener)
    {
        createConfirmDialog(activity, message, listener).show();
    }

    /**
     * Identical to showConfirm.
     */
    public static void showConfirmDialog(Activity activity, String message, View.OnClickListener listener)
    {
        createConfirmDialog(activity, message, listener).show();
    }

    private static Dialog build(Context context, String message, String positive, final View.OnClickListener listener, boolean cancel)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message);
        builder.setPositiveButton(positive, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // A null listener is allowed; the button then only closes the dialog.
                if (listener != null)
                {
                    // which is the positive button's id, so getButton returns that button. The
                    // dialog closes after the click, as AlertDialog buttons do.
                    listener.onClick(((AlertDialog) dialog).getButton(which));
                }
            }
        });
        if (cancel)
        {
            // A null listener makes this button only dismiss the dialog.
            builder.setNegativeButton("取消", null);
        }
        // Calls create rather than show, so callers choose when to display the dialog.
        return builder.create();
    }
}
