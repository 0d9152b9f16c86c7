/*
 * DrawingObject built with 14 and 0xFFF that owns a PageModel over the workbook.
 */
package unnamed;

public class ConfiguredFrame extends DrawingObject {
	public ConfiguredFrame(ShapeCollection main) {
		super(main, 14, 0xFFF, main);
		richText = new PageModel(main.workbook, this);
	}
}
