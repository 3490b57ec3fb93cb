/*
 * Shows a modal dialog built from a given layout, optionally with an animated image and a caption.
 * The constructor inflates the layout and creates the Dialog once. show() and dismiss() then start
 * and stop the image animation around showing and hiding that same Dialog.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrezo.application.R;

public class LoadingDialog
{
    private Animation animation = null;
    private ImageView imageView = null;
    private Dialog dialog = null;

    public LoadingDialog(Context context, String text, int id)
    {

        // Inflated with no parent, so only the view with id dialog_view from it is later set as
        // the dialog's content.
        @SuppressLint("InflateParams") View v = LayoutInflater.from(context).inflate(id, null);
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
        // When the layout has no img view, imageView and animation stay null, the text argument is
        // ignored, and show and dismiss skip the animation.
        if (v.findViewById(R.id.img) != null)
        {
            imageView = (ImageView) v.findViewById(R.id.img);
            TextView textView = (TextView) v.findViewById(R.id.tipTextView);
            animation = AnimationUtils.loadAnimation(context, R.anim.load_animation);
            imageView.startAnimation(animation);
            if (text != null)
            {
                textView.setText(text);
            }
        }

        dialog = new Dialog(context, R.style.loading_dialog);
        // Neither the back key nor a touch outside closes it; only dismiss() does.
        dialog.setCancelable(false);
        dialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    public void show()
    {
        if (imageView != null)
        {
            // Restarted on every show because dismiss() cancels it.
            imageView.startAnimation(animation);
        }
        dialog.show();
    }

    public void dismiss()
    {
        if (imageView != null)
        {
            animation.cancel();
        }
        dialog.dismiss();
    }

}
