// Stand-in for the ads SDK's ad click details: lets the code compile and run; no ad loads.
package unnamed;

public class ClickDetails {
}
