package unnamed;

/**
 * Adds onPageLoaded on top of ViewCallback for views whose lists load page by page.
 */
public interface BaseView extends ViewCallback
{
    void onPageLoaded();
}
