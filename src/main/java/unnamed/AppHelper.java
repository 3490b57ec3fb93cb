package unnamed;

/**
 * The app's shared helper instance, held by AppApplication.
 */
public class AppHelper {
}
