/*
 * Pairs a color-space name with an optional short name, and offers four shared static instances,
 * of which only deviceRgb has a non-empty short name.
 */
package unnamed;

public class ColorSpace
{
    public static ColorSpace deviceGray = new ColorSpace("DeviceGray", "");
    public static ColorSpace deviceRgb = new ColorSpace("DeviceRGB", "RGB");
    public static ColorSpace pattern = new ColorSpace("Pattern", "");
    public static ColorSpace indexed = new ColorSpace("Indexed", "");
    public String name, shortName;

    public ColorSpace(String name, String shortName) { 
	this.name = name;
	this.shortName = shortName;
    }
}
