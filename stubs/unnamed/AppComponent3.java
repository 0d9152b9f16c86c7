// Stand-in for an ads SDK Dagger component: lets the code compile and run; it keeps none of its modules and provides nothing.
package unnamed;

public class AppComponent3 {
    public AppComponent3(Object... modules) {
    }
}
