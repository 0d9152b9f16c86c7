// Stand-in for Play services measurement's conditional user property: lets the code compile and run; holds nothing sent.
package unnamed;

public class ConditionalProperty {
    public String appId;
}
