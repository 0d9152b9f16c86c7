package unnamed;

public class BatchTask extends BatchTaskBase {
   public BatchTask(ByteReader reader, PathPainter painter) {
      reader.validate();
      reader.validate();
   }

   @Override
   public void process(ImageInfo3[] items) {
   }
}
