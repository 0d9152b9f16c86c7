// Stand-in for the ads SDK's ad media type (measurement of ad views): lets the code compile and run; measures nothing.
package unnamed;

public enum MediaType {
    UNKNOWN, VIDEO, DISPLAY
}
