/*
 * An empty class: it declares no fields or methods.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.channel;

public class SChannelDate {
}
