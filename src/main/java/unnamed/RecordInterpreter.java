/*
 * Replays a list of drawing records from the state's source onto a painter. interpret appends each
 * record's parameter bytes to one shared in-memory stream and rewinds to their start so the reader
 * consumes them. It then dispatches on the record's function number: some cases change the current
 * device state, window or viewport and rebuild its transform, some add pen, brush or font objects
 * to the command table, and the rest pass shapes, text and images to the painter. Escape records
 * can collect embedded image data in trailer, and flushPendingData falls back to it when a
 * record's own bitmap cannot be decoded.
 */
package unnamed;

public class RecordInterpreter {
    /**
     * Created on the first escape record that carries usable embedded data, and appended to by
     * later ones; null until then.
     */
    public ByteArrayOutput trailer;
    public PainterBase handler;
    public DrawingStateManager state;
    /**
     * output and reader are created by interpret, and flushPendingData and scaleRect read through
     * them, so those two must only be called from within interpret.
     */
    public ByteArrayOutput output;
    public BinaryStreamReader reader;
    
    public final void flushPendingData() {
        // Expects the reader at the record's parameters: two rectangles, source then destination,
        // followed by the bitmap in every byte left on the stream.
        Rect3 sourceRect = this.reader.readRect();
        Rect3 destRect = this.reader.readRect();
        int s = (int) (this.reader.stream.length() - this.reader.stream.getPosition());
        // When no bytes follow the rectangles, nothing is drawn.
        if (s < 1) {
            return;
        }
        byte[] data = BitmapHelpers.toBitmapBytes(this.reader.readBytes(s));
        // When escape records have collected data, the record's own bitmap is test-decoded and
        // disposed at once; only a decoding failure switches to the collected bytes.
        if (this.trailer != null && this.trailer.length() > 0L) {
            ByteArrayOutput imageStream = new ByteArrayOutput(data);
            try {
                DecodedPicture run = DecodedPicture.read(imageStream);
                run.dispose();
            } catch (Exception e) {
                // the bitmap could not be read, use the data collected from the escape records
                data = this.trailer.toByteArray();
            } finally {
                imageStream.close();
            }
        }
        this.handler.drawImageData(sourceRect, destRect, data);
    }

    public final Size2 scaleRect(Size2 size) {
        try {
            // Four signed shorts in the order y denominator, y numerator, x denominator, x
            // numerator. The new width is width * xNum / xDenom, so a width of 100 with 3 over 2
            // becomes 150.
            short yDenom = this.reader.readShort();
            short yNum = this.reader.readShort();
            short xDenom = this.reader.readShort();
            short xNum = this.reader.readShort();
            if (yDenom != 0 && xDenom != 0) {
                return new Size2((size.width * xNum) / xDenom, (size.height * yNum) / yDenom);
            }
            // A zero denominator becomes an exception which, like any read failure, is rethrown
            // unchanged through sneakyThrow without being declared.
            throw new Exception("Invalid scale values.");
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public void interpret(Point3 point3, Size2 size2) {
        RecordEntry record;
        // With default extents, the viewport and the window both take the source size, and the
        // window is marked as having an explicit extent before any record runs.
        if (this.handler.useDefaultExtents) {
            this.state.graphicsState.setSize(this.state.source.getSize());
            DeviceContext context = this.state.currentState;
            context.window.setSize(this.state.source.getSize());
            context.hasWindowExtent = true;
        }
        // A fresh stream and reader on each call, so bytes from an earlier replay are never read.
        this.output = new ByteArrayOutput(0);
        this.reader = new BinaryStreamReader(this.output);
        this.handler.applyPatternTransform(point3, size2);
        for (int i = 0; i < this.state.source.records.size(); i++) {
            record = this.state.source.records.get(i);
            // The bytes are appended and the position is moved back by their count, leaving the
            // reader at the first parameter byte; a record with no parameters leaves the stream
            // unchanged.
            if (record.size > 0) {
                this.output.write(record.data, 0, record.size);
                this.output.setPosition(this.output.getPosition() - record.size);
            }
            switch (record.function) {
                case 30:
                    this.state.save();
                    break;
                case 247:
                    // Function numbers 247 and 1791 each add a PenObject with default fields as a
                    // table entry.
                    this.state.commands.add(new PenObject());
                    break;
                case 258:
                    // Word parameters are masked to their unsigned 16-bit value, so a stored -1
                    // becomes 65535.
                    this.state.currentState.backgroundMode = this.reader.readWord() & 65535;
                    this.state.currentState.updateBackground();
                    break;
                case 259:
                    this.state.currentState.mapMode = this.reader.readShort();
                    // A new mapping mode resets the default extent to 1024 by -1024 and drops any
                    // explicit window extent before the transform is rebuilt.
                    this.state.currentState.defaultExtent = new Size2(1024.0F, -1024.0F);
                    this.state.currentState.hasWindowExtent = false;
                    this.state.currentState.updateTransform();
                    break;
                case 262:
                    this.state.currentState.fillMode = this.reader.readWord() & 65535;
                    break;
                case 264:
                    short stretchMode = this.reader.readShort();
                    this.state.currentState.stretchMode = stretchMode;
                    break;
                case 295:
                    this.state.restore();
                    break;
                case 301:
                    long selectedIndex = this.reader.readWord() & 65535;
                    // Selection and deletion indices refer to the command table that the pen,
                    // brush and font cases fill.
                    this.state.currentState.selectObject(selectedIndex);
                    break;
                case 302:
                    this.state.currentState.textAlign = this.reader.readWord() & 65535;
                    break;
                case 322:
                    // Skips a 4-byte value, then decodes the pattern from every byte left in the
                    // record.
                    this.reader.readUnsignedInt();
                    BrushObject patternBrush = new BrushObject();
                    patternBrush.style = 240;
                    patternBrush.usage = 0;
                    patternBrush.pattern = BitmapHelpers.readImage(this.reader,
                            (int) (this.reader.stream.length() - this.reader.stream.getPosition()));
                    this.state.commands.add(patternBrush);
                    break;
                case 496:
                    long deletedIndex = this.reader.readWord() & 65535;
                    this.state.commands.delete(deletedIndex);
                    break;
                case 505:
                    BrushObject bitmapBrush = new BrushObject();
                    bitmapBrush.style = 240;
                    bitmapBrush.usage = 0;
                    DecodedPicture image = DecodedPicture.read(this.reader.stream);
                    // A picture that is not a BitmapBuffer leaves the brush without a pattern
                    // instead of failing.
                    if (!(image instanceof BitmapBuffer)) {
                        image = null;
                    }
                    bitmapBrush.pattern = image;
                    this.state.commands.add(bitmapBrush);
                    break;
                case 513:
                    this.state.currentState.backgroundColor = this.reader.readColor();
                    this.state.currentState.updateBackground();
                    break;
                case 521:
                    this.state.currentState.textColor = this.reader.readColor();
                    break;
                case 523:
                    this.state.currentState.window.setPosition(this.reader.readPoint());
                    this.state.currentState.updateTransform();
                    break;
                case 524:
                    this.state.currentState.window.setSize(this.reader.readSize());
                    this.state.currentState.hasWindowExtent = true;
                    this.state.currentState.updateTransform();
                    break;
                case 525:
                    // Viewport origin and extent live in graphicsState, while the window lives in
                    // currentState.window; the cases for both rebuild the current transform.
                    this.state.graphicsState.setPosition(this.reader.readPoint());
                    this.state.currentState.updateTransform();
                    break;
                case 526:
                    this.state.graphicsState.setSize(this.reader.readSize());
                    this.state.currentState.updateTransform();
                    break;
                case 527:
                    Point3 windowOrigin = this.state.currentState.window.getOrigin();
                    Point3 windowOffset = this.reader.readPoint();
                    // Offsets the window origin by the point read: an origin of (10, 20) plus (5,
                    // -5) gives (15, 15). The transform is then recomputed.
                    this.state.currentState.window.x = windowOrigin.x + windowOffset.x;
                    this.state.currentState.window.y = windowOrigin.y + windowOffset.y;
                    this.state.currentState.updateTransform();
                    break;
                case 529:
                    Point3 viewportOrigin = this.state.graphicsState.getOrigin();
                    Point3 viewportOffset = this.reader.readPoint();
                    this.state.graphicsState.x = viewportOrigin.x + viewportOffset.x;
                    this.state.graphicsState.y = viewportOrigin.y + viewportOffset.y;
                    this.state.currentState.updateTransform();
                    break;
                case 531:
                    Point3 lineEnd = this.reader.readPoint();
                    // Moves the painter and also keeps the point in state.settings, which the next
                    // case sets without drawing.
                    this.handler.moveTo(lineEnd);
                    this.state.settings = lineEnd;
                    break;
                case 532:
                    this.state.settings = this.reader.readPoint();
                    break;
                case 762:
                    PenObject pen = new PenObject();
                    BinaryStreamReader binaryStreamReader = this.reader;
                    pen.style = binaryStreamReader.readShort();
                    // The width is at least 1, so a stored 0 becomes 1; the short after the width
                    // is skipped before the color is read.
                    pen.width = Math.max(binaryStreamReader.readShort(), 1);
                    binaryStreamReader.readShort();
                    pen.color = binaryStreamReader.readColor();
                    pen.updateStroke();
                    this.state.commands.add(pen);
                    break;
                case 763:
                    FontObject font = new FontObject();
                    // Fields are read in record order, and two shorts and four bytes in between
                    // are discarded. The charset id is set before the face name because the
                    // 32-byte name is decoded with font.getCharset().
                    BinaryStreamReader binaryStreamReader2 = this.reader;
                    font.height = binaryStreamReader2.readShort();
                    binaryStreamReader2.readShort();
                    font.escapement = binaryStreamReader2.readShort();
                    binaryStreamReader2.readShort();
                    font.weight = binaryStreamReader2.readShort();
                    font.italic = binaryStreamReader2.readFlag();
                    font.underline = binaryStreamReader2.readFlag();
                    font.strikeOut = binaryStreamReader2.readFlag();
                    font.charsetId = binaryStreamReader2.readByte() & 255;
                    binaryStreamReader2.readByte();
                    binaryStreamReader2.readByte();
                    binaryStreamReader2.readByte();
                    binaryStreamReader2.readByte();
                    font.faceName = binaryStreamReader2.readString(32, font.getCharset()).trim();
                    this.state.commands.add(font);
                    break;
                case 764:
                    BrushObject brush = new BrushObject();
                    BinaryStreamReader binaryStreamReader3 = this.reader;
                    brush.style = binaryStreamReader3.readShort();
                    brush.color = binaryStreamReader3.readColor();
                    brush.hatch = binaryStreamReader3.readShort();
                    this.state.commands.add(brush);
                    break;
                case 804:
                    this.handler.addCurves(this.reader.readPoints());
                    break;
                case 805:
                    this.handler.addPolyline(this.reader.readPoints());
                    break;
                case 1040:
                    // Rescales the current window extent by the record's ratios through scaleRect
                    // and marks the window as having an explicit extent.
                    Size2 windowExtent = scaleRect(this.state.currentState.window.getSize());
                    this.state.currentState.window.setSize(windowExtent);
                    this.state.currentState.hasWindowExtent = true;
                    this.state.currentState.updateTransform();
                    break;
                case 1042:
                    Size2 viewportExtent = scaleRect(this.state.graphicsState.getSize());
                    this.state.graphicsState.setSize(viewportExtent);
                    this.state.currentState.updateTransform();
                    break;
                case 1048:
                    this.handler.fillEllipse(this.reader.readBounds());
                    break;
                case 1051:
                    this.handler.addRectangle(this.reader.readBounds());
                    break;
                case 1055:
                    // The color comes before the point in the parameters, which is why they are
                    // read in this order.
                    Color2 pixelColor = this.reader.readColor();
                    this.handler.paintPattern(this.reader.readPoint(), pixelColor);
                    break;
                case 1313:
                    int textLength = this.reader.readWord() & 65535;
                    // A zero length draws nothing and leaves the point unread. Otherwise, for a
                    // length of 5, the string is read, one pad byte is skipped, and then the point
                    // is read.
                    if (textLength != 0) {
                        String text = this.reader.readString(textLength, this.state.currentState.font.getCharset());
                        // the string is padded to an even length
                        if ((textLength % 2) > 0) {
                            this.reader.readByte();
                        }
                        this.handler.drawText(this.reader.readPoint(), text);
                        break;
                    } else {
                        break;
                    }
                case 1336:
                    this.handler.fillPolyPolygon(this.reader.readPolyPolygon());
                    break;
                case 1564:
                    // The corner size comes before the bounds in the parameters.
                    Size2 corner = this.reader.readSize();
                    this.handler.addRoundRect(this.reader.readBounds(), corner);
                    break;
                case 1574:
                    // escape records may carry embedded EMF data
                    if (this.reader.readWord() == 15 && (this.reader.readWord() & 65535) >= 34) {
                        long identifier = this.reader.readUnsignedInt();
                        long commentType = this.reader.readUnsignedInt();
                        // Only an escape that carries the identifier and comment type tested here
                        // is used. The fixed fields skipped before recordSize, and the one after
                        // it, are not needed.
                        if (identifier == 1128680791 && commentType == 1) {
                            this.reader.readUnsignedInt();
                            this.reader.readWord();
                            this.reader.readUnsignedInt();
                            this.reader.readUnsignedInt();
                            long recordSize = this.reader.readUnsignedInt();
                            this.reader.readUnsignedInt();
                            long emfSize = this.reader.readUnsignedInt();
                            // A nonzero emfSize only gates the copy. recordSize bytes are taken,
                            // and a chunk larger than the bytes left in the record is dropped
                            // instead of being read past the record.
                            if ((emfSize & 4294967295L) > 0) {
                                long chunkSize = recordSize & 4294967295L;
                                long available = this.reader.stream.length() - this.reader.stream.getPosition();
                                if (chunkSize > available) {
                                    break;
                                }
                                if (this.trailer == null) {
                                    this.trailer = new ByteArrayOutput(0);
                                }
                                byte[] chunk = this.reader.readBytes((int) chunkSize);
                                this.trailer.write(chunk, 0, chunk.length);
                                break;
                            } else {
                                break;
                            }
                        }
                    } else {
                        break;
                    }
                    break;
                case 1791:
                    this.state.commands.add(new PenObject());
                    break;
                case 2071:
                    // For arcs, pies and chords, the two points are read before the bounds but
                    // passed to the painter after them.
                    Point3 arcFirst = this.reader.readPoint();
                    Point3 arcSecond = this.reader.readPoint();
                    this.handler.addArcSegment(this.reader.readBounds(), arcFirst, arcSecond);
                    break;
                case 2074:
                    Point3 pieFirst = this.reader.readPoint();
                    Point3 pieSecond = this.reader.readPoint();
                    this.handler.addSector(this.reader.readBounds(), pieFirst, pieSecond);
                    break;
                case 2096:
                    Point3 chordFirst = this.reader.readPoint();
                    Point3 chordSecond = this.reader.readPoint();
                    this.handler.addChord(this.reader.readBounds(), chordFirst, chordSecond);
                    break;
                case 2368:
                    // short records carry no bitmap and only fill the destination
                    boolean hasBitmap = (record.size + 6) / 2 != 12;
                    // A record size of 18 or 19 gives (24 or 25) / 2 = 12 and takes the fill-only
                    // branch; any other size, such as 40, reads a bitmap.
                    if (hasBitmap) {
                        this.reader.readInt();
                        // Source y is stored before source x. The source rectangle borrows the
                        // destination's width and height, and the bitmap is whatever follows the
                        // first 16 bytes.
                        float sourceY = this.reader.readWord() & 65535;
                        float sourceX = (float) (this.reader.readWord() & 65535);
                        Rect3 destRect = this.reader.readRect();
                        Rect3 sourceRect = new Rect3(sourceX, sourceY, destRect.width, destRect.height);
                        int dataSize = record.size - 16;
                        if (dataSize > 0) {
                            byte[] bitmap = BitmapHelpers.toBitmapBytes(this.reader.readBytes(dataSize));
                            this.handler.drawImageData(sourceRect, destRect, bitmap);
                            break;
                        } else {
                            break;
                        }
                    } else {
                        int rasterOp = this.reader.readInt();
                        this.reader.readWord();
                        this.reader.readWord();
                        this.reader.readWord();
                        Rect3 fillRect = this.reader.readRect();
                        // Only the one raster operation tested here fills the rectangle; any other
                        // value draws nothing.
                        if (rasterOp != 15728673) {
                            break;
                        } else {
                            this.handler.fillRectangle(fillRect);
                            break;
                        }
                    }
                case 2610:
                    Point3 textOrigin = this.reader.readPoint();
                    int extLength = this.reader.readWord() & 65535;
                    if (extLength != 0) {
                        // A nonzero options short means a rectangle follows, which is read and
                        // discarded before the string.
                        if (this.reader.readShort() != 0) {
                            this.reader.readBounds();
                        }
                        String extText = this.reader.readString(extLength, this.state.currentState.font.getCharset());
                        this.handler.drawText(textOrigin, extText);
                        break;
                    } else {
                        break;
                    }
                case 2881:
                    // Skips two words (three in the next case), leaving the reader at the
                    // rectangles that flushPendingData expects.
                    this.reader.readWord();
                    this.reader.readWord();
                    flushPendingData();
                    break;
                case 3907:
                    this.reader.readWord();
                    this.reader.readWord();
                    this.reader.readWord();
                    flushPendingData();
                    break;
            }
            // Seeks with offset 0 and origin 2 after every case, whatever number of parameter
            // bytes the case consumed, before the next record's bytes are appended.
            this.output.seek(0L, 2);
        }
        // Closing the stream ends this replay; a later interpret call creates a new stream.
        this.output.close();
    }

    public RecordInterpreter(DrawingStateManager drawingStateManager, PainterBase painterBase) {
        this.state = drawingStateManager;
        this.handler = painterBase;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
