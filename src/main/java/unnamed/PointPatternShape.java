/*
 * Builds a closed, jagged 11-point polygon for a text-box renderer. Each vertex sits at a fixed
 * fraction of the box's width and height, measured from the renderer's initial anchor point. The
 * node's orientation picks one of four variants of the same outline, and the variants are mirror
 * images of one another. createBounds collects the vertices into a Path2 and then calls closePath.
 */
package unnamed;

public class PointPatternShape extends TextBoxRenderer {
    public PointPatternShape(AbstractGraphics canvas, float initialX, float initialY, Widget node) {
        super(canvas, initialX, initialY, node);
    }

    /**
     * Width and height come from the given box, but the origin is the renderer's initialX and
     * initialY rather than the box's own position, so the box only scales the shape.
     */
    @Override
    public Path2 createBounds(Rect3 box) {
        final Path2 points = new Path2();

        final float x = initialX;
        final float y = initialY;
        final float w = box.width;
        final float h = box.height;

        // Holds eleven vertices in drawing order, and each case below fills every slot.
        Point3[] bounds = new Point3[11];

        // Only orientations 1 to 4 fill the array. In case 1 the outline starts at the left edge
        // at (x, y+0.18h) and reaches the bottom-right corner (x+w, y+h) at bounds[6].
        switch (node.orientation) {
            case 1:
                // For w=100 and h=50 with x=y=0, bounds[3] lands at (51, 16) and bounds[6] at
                // (100, 50).
                bounds[0] = new Point3(x       , y+h*(9f/50) );
                bounds[1] = new Point3(x+w*(4f/10), y       );
                bounds[2] = new Point3(x+w*(6f/10), y+h*(7f/25));
                bounds[3] = new Point3(x+w*(51f/100) , y+h*(8f/25)    );
                bounds[4] = new Point3(x+w*(77f/100), y+h*(14f/25));
                bounds[5] = new Point3(x+w*(7f/10) , y+h*(3f/5)    );
                bounds[6] = new Point3(x+w         , y+h       );
                bounds[7] = new Point3(x+w*(47f/100) , y+h*(7f/10)    );
                bounds[8] = new Point3(x+w*(59f/100) , y+h*(13f/20)    );
                bounds[9] = new Point3(x+w*(24f/100), y+h*(23f/50)   );
                bounds[10] = new Point3(x+w*(35f/100) , y+h*(2f/5)      );
                break;

            // This is case 1 mirrored top to bottom: each y fraction f becomes 1-f (9/50 becomes
            // 41/50), and the points are renumbered so that bounds[6] of case 1 is bounds[0] here.
            case 2:
                bounds[0] = new Point3(x   +w      , y        );
                bounds[1] = new Point3(x   +w*(7f/10)  , y+h*(2f/5)    );
                bounds[2] = new Point3(x   +w*(77f/100), y+h*(11f/25)   );
                bounds[3] = new Point3(x   +w*(51f/100), y+h*(17f/25)   );
                bounds[4] = new Point3(x   +w*(6f/10)  , y+h*(18f/25)   );
                bounds[5] = new Point3(x   +w*(4f/10)  , y+h       );
                bounds[6] = new Point3(x              , y+h*(41f/50)  );
                bounds[7] = new Point3(x   +w*(35f/100), y+h*(3f/5)    );
                bounds[8] = new Point3(x   +w*(24f/100), y+h*(27f/50)   );
                bounds[9] = new Point3(x   +w*(59f/100), y+h*(7f/20)   );
                bounds[10] = new Point3(x   +w*(47f/100), y+h*(3f/10)    );
                break;

            // This is case 2 mirrored left to right with the same point order: each x fraction f
            // becomes 1-f, for example 7/10 becomes 3/10.
            case 3:
                bounds[0] = new Point3(x               , y        );
                bounds[1] = new Point3(x   +w*(3f/10)      , y+h*(2f/5)    );
                bounds[2] = new Point3(x   +w*(23f/100)    , y+h*(11f/25)   );
                bounds[3] = new Point3(x   +w*(49f/100)    , y+h*(17f/25)   );
                bounds[4] = new Point3(x   +w*(4f/10)      , y+h*(18f/25)   );
                bounds[5] = new Point3(x   +w*(6f/10)      , y+h        );
                bounds[6] = new Point3(x   +w              , y+h*(41f/50)   );
                bounds[7] = new Point3(x   +w*(65f/100)    , y+h*(3f/5)    );
                bounds[8] = new Point3(x   +w*(76f/100)    , y+h*(27f/50)   );
                bounds[9] = new Point3(x   +w*(41f/100)    , y+h*(7f/20)   );
                bounds[10] = new Point3(x   +w*(53f/100)     , y+h*(3f/10)    );
                break;

            // This is case 1 mirrored left to right, or equally case 3 mirrored top to bottom:
            // bounds[0] moves from the left edge to (x+w, y+0.18h).
            case 4:
                bounds[0] = new Point3(x   +w          , y +h*(9f/50)    );
                bounds[1] = new Point3(x   +w*(6f/10)      , y        );
                bounds[2] = new Point3(x   +w*(4f/10)      , y+h*(7f/25)     );
                bounds[3] = new Point3(x   +w*(49f/100)    , y+h*(8f/25)     );
                bounds[4] = new Point3(x   +w*(23f/100)    , y+h*(14f/25)    );
                bounds[5] = new Point3(x   +w*(3f/10)      , y+h*(3f/5)     );
                bounds[6] = new Point3(x                   , y+h         );
                bounds[7] = new Point3(x   +w*(53f/100)    , y+h*(7f/10)    );
                bounds[8] = new Point3(x   +w*(41f/100)    , y+h*(13f/20)    );
                bounds[9] = new Point3(x   +w*(76f/100)    , y+h*(23f/50)    );
                bounds[10] = new Point3(x   +w*(65f/100)     , y+h*(2f/5)      );
                break;
        }

        // Points go in array order, so moving an entry changes which vertices are joined by edges,
        // not just the vertex list.
        points.addPoints(bounds);
        points.closePath();
        return points;
    }
}
