package unnamed;

import android.support.annotation.NonNull;

/**
 * Told when the user pulls a RefreshLayout up to load more.
 */
public interface OnLoadMoreListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
