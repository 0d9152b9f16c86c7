package unnamed;

import java.awt.geom.AffineTransform;

/**
 * Record 36. apply sets the transform before the level.
 */
public class TransformCommand extends DrawRecord {
    public AffineTransform transform;
    public int level;

    public TransformCommand(AffineTransform transform, int level) {
        super(36, 1);
        this.transform = transform;
        this.level = level;
    }

    @Override
    public void apply(int lineNum, Canvas3 canvas) {
        canvas.setTransform(transform);
        canvas.setLevel(level);
    }

    /**
     * Leaves transform null and level 0.
     */
    public TransformCommand() {
        super(36, 1);
    }
}
