// Stand-in for the ads SDK's ad response parcel: lets the code compile and run; no ad response arrives.
package unnamed;

public class AdResponse2 {
}
