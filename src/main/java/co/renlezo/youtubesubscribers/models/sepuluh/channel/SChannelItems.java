package co.renlezo.youtubesubscribers.models.sepuluh.channel;

/**
 * An item of SChannelResponse. No field of it is read, so parsing keeps no data.
 */
public class SChannelItems {
}
