/*
 * EMF output record that carries an AffineTransform. Both constructors pass the same record header
 * values to the base class, and write hands the transform to the stream.
 */
package unnamed;

import java.awt.geom.AffineTransform;

public class TransformCommand extends EmfOutputRecord
{
    public AffineTransform transform;

    public TransformCommand(AffineTransform transform)
    {
        super(35, 1);

        this.transform = transform;
    }

    /**
     * This constructor leaves transform null until it is assigned.
     */
    public TransformCommand()
    {
        super(35, 1);
    }

    @Override
    public void write(int slotIndex, EmfOutputStream canvas)
    {
        canvas.writeTransform(this.transform);
    }
}
