// Stand-in for the ads SDK's native-ad media content: lets the code compile and run; shows no media.
package unnamed;

public class MediaView {
}
