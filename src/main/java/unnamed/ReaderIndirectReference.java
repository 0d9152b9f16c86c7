/*
 * Writes an indirect reference as the text "number generation R", with the number taken from the
 * serializer's mapping for this source object.
 */
package unnamed;

import java.io.OutputStream;

/**
 * <p>Writes a reference to a source object.</p>
 */
public class ReaderIndirectReference extends IndirectReference {
    public PdfDocument source;
    public ReaderIndirectReference(PdfDocument source, int number, int generation) {
        type = 10;
        this.number = number;
        this.generation = generation;
        this.source = source;
    }

    public ReaderIndirectReference(PdfDocument source, int number) {
        type = 10;
        this.number = number;
        generation = 0;
        this.source = source;
    }

    @Override
    public void write(PdfSerializer writer, OutputStream stream) {
        byte[] bytes;

        if (writer != null) {
            try {
                int id = writer.getObjectNumber(source, number, generation);
                // The generation is written as 0 unless the source keeps generations; for example,
                // mapped number 12 with generation 3 gives "12 0 R" when it doesn't.
                bytes = PdfText.toBytes(id + " " + (source.keepsGeneration ? generation : 0) + " R", null);
                stream.write(bytes);
            } catch (Throwable tb) {
                // sneakyThrow throws by itself, so checked exceptions from the stream escape
                // unwrapped; the throw here only satisfies the compiler.
                throw sneakyThrow(tb);
            }
        } else {
            super.write(null, stream);
        }
    }

    // Rethrows any exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
