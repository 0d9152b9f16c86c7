// Stand-in for the ads SDK's mediation listener taking the rendered ad: lets the code compile and run; no ad loads.
package unnamed;

public class qp5 {
    public void H7(vr5 ad) {
    }
}
