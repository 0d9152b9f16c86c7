/*
 * Wraps a PaintState that holds the brush, width, mode and coefficients. The colour constructors
 * wrap the colour in a SolidBrush, and the brush constructors unwrap a WrappingBrush. The mode
 * setters keep paintState.mode and coefficients in step. Every accessor reads paintState directly,
 * so it must be set before use.
 */
package unnamed;

public class GraphicsPen implements Disposable {

    /**
     * The brush exactly as passed to a brush constructor. It is null when the pen was built from a
     * colour or without arguments.
     */
    public Brush givenBrush;

    public PaintState paintState;

    /**
     * Both start null; nothing in this class reads or sets them.
     */
    public Geometry startColor = null, endColor = null;

    /**
     * The color is wrapped in a SolidBrush, and givenBrush stays null.
     */
    public GraphicsPen(final Color2 color, final float width) {
        paintState = new PaintState(new SolidBrush(color), width);
    }

    /**
     * A WrappingBrush is unwrapped to its inner brush for the paint state, while givenBrush keeps
     * the brush as given.
     */
    public GraphicsPen(final Brush sourceBrush, final float width) {
        final Brush targetBrush;
        if (sourceBrush instanceof WrappingBrush) {
            targetBrush = ((WrappingBrush)sourceBrush).getBrush();
        } else {
            targetBrush = sourceBrush;
        }
        paintState = new PaintState(targetBrush, width);
        givenBrush = sourceBrush;
    }

    /**
     * Uses a default width of 1, like the one-argument colour constructor.
     */
    public GraphicsPen(final Brush sourceBrush) {
        this(sourceBrush, 1);
    }

    public GraphicsPen(final Color2 color) {
        this(color, 1);
    }

    /**
     * paintState stays null, so dispose, getMode, setMode and getColor throw until it is set.
     */
    public GraphicsPen() {
    }

    /**
     * Releases nothing and only checks that paintState is present; reset does the same by calling
     * it.
     */
    @Override
    public void dispose() {
        // the paint state is required
        if (paintState == null) {
            throw new NullPointerException();
        }
    }

    public void reset() {
        this.dispose();
    }

    /**
     * Reads the mode back from paintState, including the custom value 5 set by setCoefficients.
     */
    public int getMode(){
        return this.paintState.getMode();
    }

    /**
     * Modes 1 to 4 select preset coefficients. Any other value gets the normal coefficients, but
     * paintState.mode keeps the number passed in.
     */
    public void setMode(int mode){
        // The mode is stored before the switch, so even an unknown mode such as 9 is kept as is.
        this.paintState.mode = mode;
        switch (mode){
            case 1:
                this.paintState.coefficients = PaintState.DIAGONAL_RIGHT_COEFFICIENTS;
                break;
            case 2:
                this.paintState.coefficients = PaintState.DIAGONAL_LEFT_COEFFICIENTS;
                break;
            case 3:
                this.paintState.coefficients = PaintState.RADIAL_COEFFICIENTS;
                break;
            case 4:
                this.paintState.coefficients = PaintState.BOX_COEFFICIENTS;
                break;
            case 0:
            default:
                this.paintState.coefficients = PaintState.NORMAL_COEFFICIENTS;
                break;
        }
    }
    public void setCoefficients(float[] f){
        this.paintState.coefficients = f;
        // Mode 5 marks custom coefficients. Passing null sets mode 0 but leaves coefficients null
        // rather than NORMAL_COEFFICIENTS.
        this.paintState.mode = f==null?0:5;
    }

    public Color2 getColor(){
        return this.paintState.getColor();
    }
}
