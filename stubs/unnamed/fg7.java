// Stand-in for the ads SDK's ad request parcel: lets the code compile and run; no ad loads.
package unnamed;

public class fg7 {
}
