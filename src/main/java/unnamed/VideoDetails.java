package unnamed;

/**
 * One remove-ads item as RemoveAdsFragment lists it: its title, its picture and the line under the title.
 */
public class VideoDetails {
    public String title;
    public String thumbnail;
    public String channelTitle;
}
