// Stand-in for the ads SDK's requested ad orientation (1 portrait, 2 landscape): lets the code compile and run; no ad is requested.
package unnamed;

public class OrientationHint {
    public int type;
}
