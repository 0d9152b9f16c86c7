package unnamed;

/** An adjust handle of a preset shape geometry (the registered shapes have none). */
public class ShapeHandle {
}
