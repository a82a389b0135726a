package unnamed;

/**
 * Keys of the following screen's saved instance state. Each key is distinct.
 */
public class AppConfig {
    public static final String CURRENT_KEY = "appconfig.current_key";
    public static final String PREVIOUS_OFFSET = "appconfig.previous_offset";
}
