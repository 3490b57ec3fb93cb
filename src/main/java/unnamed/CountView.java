package unnamed;

/**
 * Receives the resulting user count after each decrease or increase.
 */
public interface CountView extends ShoppingView
{
    void onDecrease(int userCount);

    void onIncrease(int userCount);
}
