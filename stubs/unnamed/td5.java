// Stand-in for the ads SDK's ad renderer step: lets the code compile and run; no ad loads.
package unnamed;

public class td5 {
    public td5(qr5 renderer) {
    }
}
