// Stand-in for the ads SDK's ad-load listener: lets the code compile and run; shows/fetches nothing.
package unnamed;

public interface fk6 {
    void b(oi5 error);
}
