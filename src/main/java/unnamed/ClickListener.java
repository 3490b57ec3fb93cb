package unnamed;

import android.view.View;

/**
 * Click listener used by the view bindings; every click is passed on to doClick.
 */
public abstract class ClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        doClick(v);
    }

    public abstract void doClick(View v);
}
