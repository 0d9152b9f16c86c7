package unnamed;

/**
 * Base class that every Text codec must implement.
 */
 public abstract class TextCodec {
     public abstract int encodeChars(CharSequence chars, byte[] bytes, int start, int end);

     public abstract int encodeInt(int val, byte[] bytes, int index, int count);

     /**
      * Throws MalformedInputException when the given bytes cannot be decoded.
      */
     public abstract String decodeBytes(byte[] bytes, int index, int count)
        throws MalformedInputException;
 }
