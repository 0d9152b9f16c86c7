package unnamed;

public abstract class ShapeModifier extends ShapeOperation {
  @Override
  public void apply(CanvasDataProvider canvasDataProvider) {
    // Finishing must come after applyModifier so that the modifier's changes are included.
    ContentGroup contentGroup = CommonUtil.createGroup(source, canvasDataProvider, true);
    applyModifier(contentGroup);
    contentGroup.content.finish();
  }

  public abstract void applyModifier(ContentGroup contentGroup);


  @Override
  public boolean isReversible() {
    return false;
  }
}
