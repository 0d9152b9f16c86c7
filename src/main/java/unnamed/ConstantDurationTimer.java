/*
 * A size calculator that measures text with one primary TextMeasurer built in the constructor. It
 * always reports a length of zero, and it stays in primary mode unless a caller clears the public
 * active flag.
 */
package unnamed;

public class ConstantDurationTimer extends AbstractSizeCalculator {
    public boolean active = true;

    public ConstantDurationTimer(String fontName, int fontStyle, int fontSize, boolean useTextNode) {
        super(useTextNode);
        primaryMeasurer = new TextMeasurer(fontName, fontStyle, fontSize, true, null);
        updatePrimaryScale();
    }

    @Override
    public double getLength() {
        return 0;
    }

    @Override
    public void initPrimary() {
        // no-op
    }

    @Override
    public void initSecondary() {
        // Puts the calculator back into primary mode. Nothing in this class sets active to false.
        active = true;
    }

    @Override
    public boolean isPrimaryMode() {
        return active;
    }
}
