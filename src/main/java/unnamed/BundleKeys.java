/*
 * String constants used as Bundle keys, each made of the shared "bundlekeys." prefix and the
 * constant's name in lowercase. Every writer and reader of a value must use the same constant.
 */
package unnamed;

/**
 * Keys of HomeActivity's saved instance state and of the arguments its screens get. Each key is distinct.
 */
public class BundleKeys {
    /**
     * Changing a value changes the key for every writer and reader that uses the constant, but a
     * literal copy of the old string elsewhere would no longer match.
     */
    public static final String ACCESS_TOKEN = "bundlekeys.access_token";
    public static final String CHANNEL_FLAG = "bundlekeys.channel_flag";
    public static final String CHANNEL_ID = "bundlekeys.channel_id";
    public static final String CHANNEL_THUMBNAIL = "bundlekeys.channel_thumbnail";
    public static final String CHANNEL_TITLE = "bundlekeys.channel_title";
    public static final String CURRENT_TAB = "bundlekeys.current_tab";
    public static final String DETAIL_ID = "bundlekeys.detail_id";
    public static final String DETAIL_KEY = "bundlekeys.detail_key";
    public static final String EXPIRES_IN = "bundlekeys.expires_in";
    /**
     * Distinct from TAB_HISTORY and CURRENT_TAB. Each is its own entry, so saving one never
     * overwrites another.
     */
    public static final String FRAGMENT_TAGS = "bundlekeys.fragment_tags";
    public static final String LAST_SYNC_TIME = "bundlekeys.last_sync_time";
    public static final String LAST_TIMESTAMP = "bundlekeys.last_timestamp";
    public static final String MENU_OPEN = "bundlekeys.menu_open";
    public static final String MESSAGE_ID = "bundlekeys.message_id";
    public static final String MESSAGE_TITLE = "bundlekeys.message_title";
    public static final String OWNER_NAME = "bundlekeys.owner_name";
    public static final String PAGE_COUNT = "bundlekeys.page_count";
    public static final String REFRESH_TOKEN = "bundlekeys.refresh_token";
    public static final String SEARCH_QUERY = "bundlekeys.search_query";
    public static final String SERVER_TIME = "bundlekeys.server_time";
    public static final String SUBTITLE_TEXT = "bundlekeys.subtitle_text";
    public static final String TAB_HISTORY = "bundlekeys.tab_history";
    public static final String TIMELINE_OFFSET = "bundlekeys.timeline_offset";
    public static final String TIMELINE_QUERY = "bundlekeys.timeline_query";
    public static final String TOKEN_TYPE = "bundlekeys.token_type";
    /**
     * Keep new keys in the same prefix-plus-lowercase-name form, so no two constants end up
     * sharing a key and overwriting each other's value.
     */
    public static final String TOTAL_COUNT = "bundlekeys.total_count";
}
