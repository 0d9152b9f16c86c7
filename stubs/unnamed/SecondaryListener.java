// Stand-in for the ads SDK's secondary ad listener: lets the code compile and run; it hears nothing.
package unnamed;

public class SecondaryListener {
    public void finish() {
    }
}
