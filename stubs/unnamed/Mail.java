// Stand-in for an ads SDK ad-lifecycle listener: lets the code compile and run; no ad stops.
package unnamed;

public interface Mail {
    void onStop();
}
