package unnamed;

/** A converter tile: name, the formats it handles, its category number and its icon. */
public class ConverterItem {
    public final String name;
    public final String description;
    public final int category;
    public final int iconRes;

    public ConverterItem(String name, String description, int category, int iconRes) {
        this.name = name;
        this.description = description;
        this.category = category;
        this.iconRes = iconRes;
    }
}
