// Stand-in for the ads SDK's ad load options: lets the code compile and run; no ad loads.
package unnamed;

public class AdLoadOptions {
}
