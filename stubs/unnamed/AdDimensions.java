// Stand-in for the ads SDK's ad size: lets the code compile and run; shows nothing.
package unnamed;

public final class AdDimensions {
    public final int width;
    public final int height;
    public final String label;

    public AdDimensions(int width, int height) {
        this.width = width;
        this.height = height;
        this.label = (width == -1 ? "FULL" : String.valueOf(width)) + "x" + (height == -2 ? "AUTO" : String.valueOf(height));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AdDimensions && ((AdDimensions) other).width == width && ((AdDimensions) other).height == height;
    }

    @Override
    public int hashCode() {
        return label.hashCode();
    }
}
