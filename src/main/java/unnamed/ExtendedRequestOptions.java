/*
 * Holds request settings as public mutable fields, each starting as null or false. The constructor
 * only forwards its flag to BasePart.
 */
package unnamed;

public class ExtendedRequestOptions extends BasePart {

    public String adUnitId = null;
    public String customData = null;
    public boolean useSmartBanner = false;
    public boolean allowAds = false;
    public boolean forceRefresh = false;
    public boolean testMode = false;
    public byte[] userToken = null;
    public OleObject oleObject = null;

    public ExtendedRequestOptions(boolean spot) {
        super(spot);
    }

}
