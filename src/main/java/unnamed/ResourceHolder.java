package unnamed;

public class ResourceHolder implements Resource, MenuSource {
  public ShapeStyle cache;
  public ThemedShapeFill connection;

  public boolean released = false;

  public ResourceHolder(Scene scene) {
    cache = new ShapeStyle(scene, 5);
    connection = new ThemedShapeFill(scene, this, 3);
    connection.state = 1;
    connection.fill = new Color2();
    cache.setFillType(1);
    cache.fillColor = new Color2();
  }

  @Override
  public BorderHost getCache() {
    return cache;
  }

  @Override
  public WorkbookView getConnection() {
    return connection;
  }

  @Override
  public void dispose() {
    if (!released) {
      if (connection != null) {
        connection.dispose();
      }
      released = true;
    }
  }

  @Override
  public void finalize() {
    if (!released) {
      released = true;
    }
  }
}
