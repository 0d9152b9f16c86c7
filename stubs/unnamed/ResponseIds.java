// Stand-in for the ads SDK's ids of an ad response: lets the code compile and run; no ad response arrives, so they are empty.
package unnamed;

public class ResponseIds {
    public String firstId = "";
    public String secondId = "";
}
