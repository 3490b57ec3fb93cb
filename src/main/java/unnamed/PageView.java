package unnamed;

/**
 * Paired callbacks for a position gaining and losing selection.
 */
public interface PageView extends ShoppingView
{
    /**
     * position is the index whose selection state changed.
     */
    void onSelected(int position);

    void onDeselected(int position);
}
