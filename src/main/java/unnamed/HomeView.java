/*
 * Receives HomePresenter's results: a newer version code as text, and the allowance.
 */
package unnamed;

/**
 * Receives the latest app version when it is newer, and the allowance left as an Integer.
 */
public interface HomeView extends MvpView
{
    void onNewVersion(String version);

    void onAmountChanged(Integer amount);
}
