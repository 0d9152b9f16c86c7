// Stand-in for an ads SDK internal component that cr5 injects (its nested a): lets the code compile and run; loads and shows nothing.
package unnamed;

public class kx4 {
    public static class a {
    }
}
