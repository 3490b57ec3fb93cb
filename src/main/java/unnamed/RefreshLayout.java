package unnamed;

/**
 * A pull-to-refresh container, as handed to the refresh and load-more listeners.
 */
public interface RefreshLayout {
}
