// Stand-in for the ads SDK's ad request event (an ad request as it is recorded and loaded): lets the code compile and run; no ad request is made.
package unnamed;

public class AdEvent {
}
