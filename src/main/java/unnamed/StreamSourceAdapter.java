package unnamed;

import java.io.IOException;

/**
 * Each open wraps a new stream from the provider. openUnchecked rethrows IOException as
 * DataSourceException with the same message.
 */
public class StreamSourceAdapter implements Asn1Encodable, DeferredEncodable {
   public StreamProvider delegate;

   public StreamSourceAdapter(StreamProvider delegate) {
      this.delegate = delegate;
   }

   @Override
   public DataObject open() throws IOException {
      return new StreamDataObject(this.delegate.openStream(), false);
   }

   @Override
   public DataObject openUnchecked() {
      try {
         return new StreamDataObject(this.delegate.openStream(), false);
      } catch (IOException e) {
         throw new DataSourceException(e.getMessage(), e);
      }
   }
}
