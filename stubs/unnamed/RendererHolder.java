// Stand-in for the ads SDK's ad renderer holder (one of its process-wide components): lets the code compile and run; it renders nothing.
package unnamed;

public class RendererHolder {
}
