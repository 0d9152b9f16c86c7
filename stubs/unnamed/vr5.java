// Stand-in for the ads SDK's rendered ad handed to a mediation listener: lets the code compile and run; no ad loads.
package unnamed;

public class vr5 {
}
