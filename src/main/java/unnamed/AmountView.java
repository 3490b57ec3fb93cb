package unnamed;

/**
 * Receives an amount both as display text and as an Integer.
 */
public interface AmountView extends ShoppingView
{
    void onAmountText(String amount);

    void onAmountChanged(Integer amount);
}
