/*
 * Shape container seeded with a margin spacer, then start and end spacers in that order.
 */
package unnamed;

public class SpacedRowLayout extends ShapeContainer {
	public SpacedRowLayout(float margin, float start, float end) {
		super(new FloatSpacer(margin));
		FloatSpacer fSpacer = new FloatSpacer(start);
		items.add(fSpacer);
		fSpacer = new FloatSpacer(end);
		items.add(fSpacer);
	}
}
