package unnamed;

public class BatchTask extends GradientShape {
   public BatchTask(ByteReader reader, PathPainter painter) {
      super(painter);
      reader.readInt();
      reader.readInt();
   }

   @Override
   public void apply(GradientVertex[] items) {
   }
}
