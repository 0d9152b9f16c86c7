// Stand-in for the ads SDK's listener bridge base: lets the code compile and run; forwards nothing.
package unnamed;

public final class Bridge {
    public static class Base {
        public Base() {
        }

        public Base(Object owner, Object handler) {
        }
    }
}
