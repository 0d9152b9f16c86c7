package unnamed;

/**
 * Checks the 8-byte PNG signature, then walks the chunks. Walking stops when processChunk returns
 * false or a read comes back short.
 */
public abstract class ChunkReader {
  public SeekableInput stream;
  public byte[] buffer = new byte[8];
  public int position = 0;

  public void skip(long bytesToSkip) {
    while (bytesToSkip > 0) {
      long result = this.stream.skip(bytesToSkip, 1);
      if (result <= 0) return;
      bytesToSkip -= result;
    }
  }

  public void readChunks(SeekableInput _stream) {
    stream = _stream;

    int result = stream.read(buffer, 0, buffer.length);

    // Input shorter than the signature is ignored without error.
    if (result < buffer.length) return;

    // The first eight bytes of a PNG file always contain the following (decimal) values:
    if (buffer[0] == -119
        && buffer[1] == 80
        && buffer[2] == 78
        && buffer[3] == 71
        && buffer[4] == 13
        && buffer[5] == 10
        && buffer[6] == 26
        && buffer[7] == 10) {
      // PNG files are composed of an eight-byte header
      // followed by a series of chunks

      boolean continueReading;
      position += 8;
      do {
        // Leaves the chunk's 4-byte length and 4-byte type in buffer for processChunk.
        result = stream.read(buffer, 0, buffer.length);

        if (result <= 0) return;

        if (result < 8) return;

        int chunkSize = readChunkLength();

        // A chunk consists of four parts: length, type, chunk data, and CRC.
        chunkSize = chunkSize + 8 + 4;

        continueReading = processChunk();
        // position moves to the next chunk start. For example, 13 data bytes advance it by 25.
        position += chunkSize;
      } while (continueReading);
    }
  }

  public int readChunkLength() {
    // PNG files use big-endian data
    int chunkSize = 0;
    for (var i = 0; i < 4; i++) {
      // Bytes 00 00 00 0D give 13. A set top bit gives a negative int.
      chunkSize += ((buffer[i] & 0xff) & 0xff) << (24 - (i * 8));
    }
    return chunkSize;
  }

  public abstract boolean processChunk();
}
