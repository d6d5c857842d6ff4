package common;

/**
 * Ad unit ids and the text size the screens read. The ids are placeholders: the app's own are not
 * known.
 */
public class AdConfig {
    public static String bannerAdUnitId = "0000000000000001";
    public static String appOpenAdUnitId = "0000000000000002";
    // In sp
    public static int textSize = 20;
}
