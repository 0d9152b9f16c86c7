package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the drawing records of an enhanced metafile onto a PathPainter. renderRecords writes each
 * record's data into output and positions reader at its start; each method here reads one record
 * kind. Point lists: mode bit 1 means 16-bit points (the ...16 records), bit 4 means the figure
 * continues from the current position (the ...TO records).
 */
public class Interpreter {
    public final DrawingStateManager state;
    public final PathPainter painter;
    public ByteArrayOutput output;
    public ByteReader reader;

    public Interpreter(DrawingStateManager state, PathPainter painter) {
        this.state = state;
        this.painter = painter;
    }

    private Point3 readPoint(boolean small) {
        if (small) {
            short x = reader.readShort();
            short y = reader.readShort();
            return new Point3(x, y);
        }
        return reader.readPoint();
    }

    /** Bounds, count, points; for a continuing figure the current position is put first and moved to the last point. */
    private Point3[] readPoints(int mode) {
        reader.readRect();
        int count = reader.readInt();
        boolean from = (mode & 4) != 0;
        Point3[] points = new Point3[count + (from ? 1 : 0)];
        int i = 0;
        if (from) {
            points[i++] = state.settings != null ? state.settings : new Point3();
        }
        while (i < points.length) {
            points[i++] = readPoint((mode & 1) != 0);
        }
        if (from && count > 0) {
            state.settings = points[points.length - 1];
        }
        return points;
    }

    private Point3[][] readPolyPoints(int mode) {
        reader.readRect();
        int polygons = reader.readInt();
        reader.readInt();
        int[] counts = new int[polygons];
        for (int i = 0; i < polygons; i++) {
            counts[i] = reader.readInt();
        }
        Point3[][] result = new Point3[polygons][];
        for (int i = 0; i < polygons; i++) {
            result[i] = new Point3[counts[i]];
            for (int j = 0; j < counts[i]; j++) {
                result[i][j] = readPoint((mode & 1) != 0);
            }
        }
        return result;
    }

    /** POLYBEZIER, POLYBEZIERTO and their 16-bit forms. */
    public void applyPathFill(int mode) {
        painter.clipPath(readPoints(mode));
    }

    /** POLYGON and POLYGON16. */
    public void applyPathStroke(int mode) {
        painter.addCurves(readPoints(mode));
    }

    /** POLYLINE, POLYLINETO and their 16-bit forms. */
    public void applyPathFillStroke(int mode) {
        painter.addPolyline(readPoints(mode));
    }

    /** POLYPOLYLINE and POLYPOLYLINE16: open figures. */
    public void applyClip(int mode) {
        painter.addPolyPolygon(readPolyPoints(mode));
    }

    /** POLYPOLYGON and POLYPOLYGON16: closed, filled figures. */
    public void applyEvenOdd(int mode) {
        painter.fillPolyPolygon(readPolyPoints(mode));
    }

    /** POLYDRAW and POLYDRAW16: points with a type byte each (6 move, 2 line, 4 Bézier, flag 1 closes the figure). */
    public void applyDash(int mode) {
        Point3[] points = readPoints(mode & 1);
        byte[] types = reader.readBytes(points.length);
        List<Point3> line = new ArrayList<>();
        Point3 current = state.settings != null ? state.settings : new Point3();
        Point3 figureStart = current;
        line.add(current);
        for (int i = 0; i < points.length; i++) {
            int type = types[i] & 0xfe;
            if (type == 6) {
                flushLine(line);
                line.clear();
                figureStart = points[i];
                line.add(points[i]);
            } else if (type == 4 && i + 2 < points.length) {
                flushLine(line);
                painter.clipPath(new Point3[] {current, points[i], points[i + 1], points[i + 2]});
                i += 2;
                line.clear();
                line.add(points[i]);
            } else {
                line.add(points[i]);
            }
            current = points[i];
            if ((types[i] & 1) != 0) {
                line.add(figureStart);
                current = figureStart;
            }
        }
        flushLine(line);
        state.settings = current;
    }

    private void flushLine(List<Point3> line) {
        if (line.size() > 1) {
            painter.addPolyline(line.toArray(new Point3[0]));
        }
        Point3 last = line.isEmpty() ? null : line.get(line.size() - 1);
        line.clear();
        if (last != null) {
            line.add(last);
        }
    }

    /** ARC (mode 0) and ARCTO (mode 4, which first draws a line from the current position and moves it to the arc's end). */
    public void drawImage(int mode) {
        Rect3 box = reader.readRect();
        Point3 start = reader.readPoint();
        Point3 end = reader.readPoint();
        if ((mode & 4) != 0) {
            ArcShape arc = PathFactory.createArc(box, start, end);
            painter.moveTo(arc.getStart());
            state.settings = arc.getEnd();
        }
        painter.addArcSegment(box, start, end);
    }

    /** BITBLT and STRETCHBLT (stretch, which gives the source size): a bitmap, or without one a fill of the destination with the brush. */
    public void drawRect(boolean stretch) {
        long base = reader.source.position() - 8L;
        reader.readRect();
        int x = reader.readInt();
        int y = reader.readInt();
        int cx = reader.readInt();
        int cy = reader.readInt();
        reader.readInt();
        int xSrc = reader.readInt();
        int ySrc = reader.readInt();
        reader.readMatrix();
        reader.readColor();
        reader.readInt();
        long offBmi = reader.readUnsignedInt();
        reader.readUnsignedInt();
        long offBits = reader.readUnsignedInt();
        long cbBits = reader.readUnsignedInt();
        int cxSrc = stretch ? reader.readInt() : cx;
        int cySrc = stretch ? reader.readInt() : cy;
        Rect3 dest = new Rect3(x, y, cx, cy);
        if (cbBits == 0) {
            painter.fillRectangle(dest);
            return;
        }
        byte[] bitmap = ImageCodec.readBitmap(reader, base + offBmi, base + offBits, cbBits);
        painter.drawImageData(new Rect3(xSrc, ySrc, cxSrc, cySrc), dest, bitmap);
    }

    /** EXTTEXTOUTA and EXTTEXTOUTW (wide). */
    public void beginPath(boolean wide) {
        long base = reader.source.position() - 8L;
        reader.readRect();
        reader.readInt();
        reader.readFloat();
        reader.readFloat();
        drawText(base, wide);
    }

    /** POLYTEXTOUTA and POLYTEXTOUTW (wide): several texts. */
    public void drawTextRuns(boolean wide) {
        long base = reader.source.position() - 8L;
        reader.readRect();
        reader.readInt();
        reader.readFloat();
        reader.readFloat();
        int count = reader.readInt();
        for (int i = 0; i < count; i++) {
            long next = reader.source.position() + 40;
            drawText(base, wide);
            reader.source.setPosition(next);
        }
    }

    /**
     * One EMRTEXT: reference point, character count, string and spacing offsets (from the record
     * start), options, clip. The string is UTF-16 when wide (the ...W records), else 8-bit.
     */
    private void drawText(long base, boolean wide) {
        Point3 reference = reader.readPoint();
        int chars = reader.readInt();
        long offString = reader.readUnsignedInt();
        reader.readInt();
        reader.readRect();
        long offDx = reader.readUnsignedInt();
        long resume = reader.source.position();
        reader.source.setPosition(base + offString);
        String text = wide ? reader.readString(chars)
                : new String(reader.readBytes(chars), StandardCharsets.ISO_8859_1);
        int[] dx = null;
        if (offDx != 0) {
            reader.source.setPosition(base + offDx);
            dx = new int[chars];
            for (int i = 0; i < chars; i++) {
                dx[i] = reader.readInt();
            }
        }
        reader.source.setPosition(resume);
        state.currentState.charOffsets = dx;
        boolean fromCurrent = (state.currentState.textAlign & 1) != 0 && state.settings != null;
        painter.drawText(fromCurrent ? state.settings : reference, text);
    }

    /** CREATEMONOBRUSH and CREATEDIBPATTERNBRUSHPT: a brush painting with a bitmap. */
    public void restoreState() {
        long base = reader.source.position() - 8L;
        reader.readUnsignedInt();
        int usage = reader.readInt();
        long offBmi = reader.readUnsignedInt();
        reader.readUnsignedInt();
        long offBits = reader.readUnsignedInt();
        long cbBits = reader.readUnsignedInt();
        BrushObject brush = new BrushObject();
        brush.style = 5;
        brush.usage = usage;
        brush.pattern = ImageCodec.readBitmap(reader, base + offBmi, base + offBits, cbBits);
        state.commands.add(brush);
    }

    /** SCALEVIEWPORTEXTEX and SCALEWINDOWEXTEX: the extent times xNum / xDenom and yNum / yDenom. */
    public Size2 scaleSize(Size2 size) {
        int xNum = reader.readInt();
        int xDenom = reader.readInt();
        int yNum = reader.readInt();
        int yDenom = reader.readInt();
        if (xDenom == 0 || yDenom == 0) {
            return size;
        }
        return new Size2(size.width * xNum / xDenom, size.height * yNum / yDenom);
    }
}
