/*
 * Holds the Bundle key strings under which the channel screens save and restore their state, all
 * sharing the "statekeys." prefix. A screen must read a value back under the same key it wrote.
 */
package unnamed;

/**
 * Keys of the channel screens' saved instance state. Each key is distinct.
 */
public class StateKeys {
    public static final String CHANNEL_ID = "statekeys.channel_id";
    public static final String CHANNEL_THUMBNAIL = "statekeys.channel_thumbnail";
    public static final String CHANNEL_TITLE = "statekeys.channel_title";
    public static final String COUNTDOWN_TARGET = "statekeys.countdown_target";
    public static final String RESTORED_ACTIVE = "statekeys.restored_active";
    public static final String SELECTED_CHANNEL_ID = "statekeys.selected_channel_id";
    public static final String THUMBNAIL_URL = "statekeys.thumbnail_url";
    public static final String USER_CHANNEL_ID = "statekeys.user_channel_id";
}
