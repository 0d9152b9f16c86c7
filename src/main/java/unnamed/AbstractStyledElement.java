package unnamed;

public abstract class AbstractStyledElement extends StyledElementBase {
   public abstract Cursor2 getStyle();
}
