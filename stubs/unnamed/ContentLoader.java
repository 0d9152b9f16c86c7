// Stand-in for the ads SDK's ad-content loader: lets the code compile and run; loads nothing.
package unnamed;

public interface ContentLoader {
}
