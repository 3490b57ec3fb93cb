package unnamed;

/**
 * Adds onRefresh on top of ViewCallback for views that support refreshing.
 */
public interface BaseView extends ViewCallback
{
    void onRefresh();
}
