package co.renlezo.youtubesubscribers.models.sepuluh.youtube.insert;

/**
 * Answer to the YouTube token record upload; its callers read nothing from it.
 */
public class YoutubeInsertOrUpdate {
}
