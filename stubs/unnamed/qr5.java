// Stand-in for the ads SDK's adapter renderer: lets the code compile and run; no ad loads.
package unnamed;

public class qr5 {
    public qr5(xn5 adapter) {
    }
}
