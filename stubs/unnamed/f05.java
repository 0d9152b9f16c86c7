// Stand-in for an ads SDK internal component that cr5 injects: lets the code compile and run; loads and shows nothing.
package unnamed;

public class f05 {
}
