package unnamed;

/**
 * Keys of the visitors screen's saved instance state. Each key is distinct.
 */
public class Constants {
    public static final String KEY_TAB = "constants.key_tab";
    public static final String KEY_TIMESTAMP = "constants.key_timestamp";
}
