/*
 * A BaseListPresenter typed to BaseView, with no members of its own.
 */
package unnamed;

import android.content.Context;

public class ListPresenter extends BaseListPresenter<BaseView> {
    public ListPresenter(Context context)
    {
        super();
    }
}
