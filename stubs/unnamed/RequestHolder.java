// Stand-in for the ads SDK's ad request holder: lets the code compile and run; no ad request is made.
package unnamed;

public interface RequestHolder {
}
