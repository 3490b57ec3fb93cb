package unnamed;

/**
 * Notified with the new position each time the index changes.
 */
public interface IndexView extends ShoppingView
{
    void onIndexChanged(int position);
}
