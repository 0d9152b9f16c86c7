// Stand-in for Play services measurement's component holder: lets the code compile and run; holds no measurement components.
package unnamed;

public class FetchRequest {
}
