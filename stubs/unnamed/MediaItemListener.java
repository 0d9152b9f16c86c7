// Stand-in for the ads SDK's media item listener: lets the code compile and run; plays nothing.
package unnamed;

public interface MediaItemListener {
}
