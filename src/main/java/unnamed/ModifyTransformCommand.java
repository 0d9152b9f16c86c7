/*
 * Builds EMF record 36, which carries a transform and a mode and writes them in that order.
 */
package unnamed;

import java.awt.geom.AffineTransform;

/**
 * EMF record 36 (modify world transform): write puts the transform, then the mode (level).
 */
public class ModifyTransformCommand extends EmfOutputRecord {
    public AffineTransform transform;
    public int level;

    public ModifyTransformCommand(AffineTransform transform, int level) {
        // Both constructors pass the same type 36 and 1 to EmfOutputRecord.
        super(36, 1);
        this.transform = transform;
        this.level = level;
    }

    @Override
    public void write(int lineNum, EmfOutputStream canvas) {
        canvas.writeTransform(transform);
        canvas.writeInt(level);
    }

    /**
     * Leaves transform null and level 0.
     */
    public ModifyTransformCommand() {
        // Set transform and level before write, which reads them as they stand.
        super(36, 1);
    }
}
