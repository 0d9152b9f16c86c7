// Stand-in for the ads SDK's ad request parcel (also handed to failure callbacks): lets the code compile and run; no ad request is made.
package unnamed;

public class CauseHolder {
    /** How the ad response is fetched (a local protocol never reaches the network). */
    public String protocol;
}
