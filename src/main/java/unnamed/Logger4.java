package unnamed;

import java.util.ArrayList;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Objects;

/**
 * Static helpers: argument checks, the field-tagged parcel format (each field is an int header,
 * id in the low 16 bits and size in the high 16 bits, or 0xFFFF there and the size in the next
 * int), and the screen hooks the activities call, where the ad network would show its ads.
 */
public final class Logger4 {
    /** Field id of the object header that opens every tagged parcel. */
    public static final int OBJECT_HEADER = 20293;

    private Logger4() {
    }

    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgument(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkState(boolean condition) {
        if (!condition) {
            throw new IllegalStateException();
        }
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    public static <T> T checkNotNull(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    public static <T> T requireNonNull(T reference, String message) {
        return checkNotNull(reference, message);
    }

    public static String checkNotEmpty(String value) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }

    public static String requireNonEmpty(String value, String message) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException(message);
        }
        return value;
    }

    public static boolean objectsEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    /** text without leading and trailing white space. */
    public static String trim(String text) {
        return text.trim();
    }

    // ---- writing tagged parcels

    private static void writeHeader(Parcel parcel, int id, int size) {
        if (size >= 0xFFFF) {
            parcel.writeInt(0xFFFF0000 | id);
            parcel.writeInt(size);
        } else {
            parcel.writeInt(size << 16 | id);
        }
    }

    /** Writes a header with the size still open and returns the position the field's data starts at. */
    private static int beginField(Parcel parcel, int id) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /** Fills in the size of the field begun at start. */
    private static void finishField(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static int beginHeader(Parcel parcel) {
        return beginField(parcel, OBJECT_HEADER);
    }

    public static int startHeader(Parcel parcel) {
        return beginHeader(parcel);
    }

    public static int beginObjectHeader(Parcel parcel) {
        return beginHeader(parcel);
    }

    public static void finishHeader(Parcel parcel, int start) {
        finishField(parcel, start);
    }

    public static void endHeader(Parcel parcel, int start) {
        finishField(parcel, start);
    }

    public static void finishObjectHeader(Parcel parcel, int start) {
        finishField(parcel, start);
    }

    public static void writeInt(Parcel parcel, int id, int value) {
        writeHeader(parcel, id, 4);
        parcel.writeInt(value);
    }

    public static void writeBoolean(Parcel parcel, int id, boolean value) {
        writeHeader(parcel, id, 4);
        parcel.writeInt(value ? 1 : 0);
    }

    public static void writeString(Parcel parcel, int id, String value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                writeHeader(parcel, id, 0);
            }
            return;
        }
        int start = beginField(parcel, id);
        parcel.writeString(value);
        finishField(parcel, start);
    }

    public static void writeStringArray(Parcel parcel, int id, String[] value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                writeHeader(parcel, id, 0);
            }
            return;
        }
        int start = beginField(parcel, id);
        parcel.writeStringArray(value);
        finishField(parcel, start);
    }

    public static void writeBundle(Parcel parcel, int id, Bundle value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                writeHeader(parcel, id, 0);
            }
            return;
        }
        int start = beginField(parcel, id);
        parcel.writeBundle(value);
        finishField(parcel, start);
    }

    public static void writeIBinder(Parcel parcel, int id, IBinder value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                writeHeader(parcel, id, 0);
            }
            return;
        }
        int start = beginField(parcel, id);
        parcel.writeStrongBinder(value);
        finishField(parcel, start);
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                writeHeader(parcel, id, 0);
            }
            return;
        }
        int start = beginField(parcel, id);
        value.writeToParcel(parcel, flags);
        finishField(parcel, start);
    }

    // ---- reading tagged parcels

    private static int fieldSize(Parcel parcel, int header) {
        return (header & 0xFFFF0000) != 0xFFFF0000 ? header >> 16 & 0xFFFF : parcel.readInt();
    }

    /** Reads the object header and returns the position where the object's fields end. */
    public static int readHeader(Parcel parcel) {
        int header = parcel.readInt();
        int size = fieldSize(parcel, header);
        int start = parcel.dataPosition();
        if ((header & 0xFFFF) != OBJECT_HEADER) {
            throw new IllegalStateException("Expected object header. Got 0x" + Integer.toHexString(header));
        }
        int end = start + size;
        if (end < start || end > parcel.dataSize()) {
            throw new IllegalStateException("Size read is invalid start=" + start + " end=" + end);
        }
        return end;
    }

    public static int readHeaderEnd(Parcel parcel) {
        return readHeader(parcel);
    }

    public static int validateObjectHeader(Parcel parcel) {
        return readHeader(parcel);
    }

    public static int readInt(Parcel parcel, int header) {
        int size = fieldSize(parcel, header);
        if (size != 4) {
            throw new IllegalStateException("Expected size 4 got " + size + " (0x" + Integer.toHexString(size) + ")");
        }
        return parcel.readInt();
    }

    public static String readString(Parcel parcel, int header) {
        int size = fieldSize(parcel, header);
        int position = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        String value = parcel.readString();
        parcel.setDataPosition(position + size);
        return value;
    }

    public static void skipField(Parcel parcel, int header) {
        int size = fieldSize(parcel, header);
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    public static void skipUnknownField(Parcel parcel, int header) {
        skipField(parcel, header);
    }

    public static void ensureAtEnd(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new IllegalStateException("Overread allowed size end=" + end);
        }
    }

    public static void checkEnd(Parcel parcel, int end) {
        ensureAtEnd(parcel, end);
    }

    // ---- error and debug hooks of the ads code: the ad network's logging is not rebuilt

    public static void logError() {
    }

    public static void reportError() {
    }

    public static void logCaughtException() {
    }

    public static void debug() {
    }

    /** Instant apps can be asked about from Android 8.0 (API 26) on. */
    public static boolean isInstantAppSupported() {
        return Build.VERSION.SDK_INT >= 26;
    }

    // ---- screen hooks: where the ad network would show an ad or count a screen; no ad is shown

    public static void afterLaunch(Context screen) {
    }

    public static void afterNavigation(Context screen) {
    }

    public static void afterStartActivity(Context screen) {
    }

    public static void onNavigate(Context screen) {
    }

    public static void afterActivityStart(Context screen) {
    }

    public static void animateTransition(Context screen) {
    }

    public static void applyPickModeTransition(Context screen) {
    }

    public static void applyTransition(Context screen) {
    }

    public static void finishTransition(Context screen) {
    }

    public static void logActivity(Context screen) {
    }

    public static void logBack(Context screen) {
    }

    public static void logEvent(Context screen) {
    }

    public static void logFolderOpen(Context screen) {
    }

    public static void logNavigation(Context screen) {
    }

    public static void logScreen(Context screen) {
    }

    public static void logSetup(Context screen) {
    }

    public static void logTransition(Context screen) {
    }

    public static void logVisit(Context screen) {
    }

    public static void onActivityClosed(Context screen) {
    }

    public static void onActivityExit(Context screen) {
    }

    public static void onActivityLaunched(Context screen) {
    }

    public static void onScreenChange(Context screen) {
    }

    public static void onScreenChanged(Context screen) {
    }

    public static void onScreenClosed(Context screen) {
    }

    public static void onScreenExit(Context screen) {
    }

    public static void onScreenOpened(Context screen) {
    }

    public static void showAd(Context screen) {
    }

    /**
     * Makes rect the plot box: the plot transform (left, top, width, height, with extent the category length: the
     * height across bars, the width along columns) and the plot surface's base bounds.
     */
    public static void placeLabelRect(DrawObject drawObject, Rect2 rect, boolean vertical) {
        AxisOptions plot = drawObject.transform;
        plot.left = rect.x;
        plot.top = rect.y;
        plot.width = rect.width;
        plot.height = rect.height;
        plot.update();
        plot.extent = vertical ? plot.height : plot.width;
        drawObject.secondarySurface.baseBounds = new Rect2(rect.x, rect.y, rect.width, rect.height);
    }

    /** Charts that show their series along a depth axis (3-D area, column and line with the series in depth) label that axis. */
    public static boolean isLabelsEnabled(DrawObject drawObject) {
        int type = drawObject.type;
        return type == 3 || type == 20 || type == 23 || type == 30 || type == 43 || type == 52;
    }

    /** Gives every drawable point of every series its label text: the value as the value handle formats it. */
    public static void recordLabels(AbstractGraphics canvas, DrawObject drawObject, boolean vertical) {
        for (UiElement element : drawObject.children) {
            ChildList links = element.links;
            for (int i = 0; i < links.size(); i++) {
                Link link = links.getChild(i);
                if (link != null && !link.skipped && !link.isHidden()) {
                    link.text = AxisPainter.formatLabel(drawObject.topHandle, link.value);
                }
            }
        }
    }

    /** Clustered columns: each series' column of a category slot side by side, labelled at its top. */
    public static void drawLineLabels(AbstractGraphics canvas, DrawObject drawObject, float baseline, double interval, int count) {
        drawColumnLabels(canvas, drawObject, baseline, interval, count, 0);
    }

    /** Stacked columns: each column stands on the ones below it in the slot, labelled at its top. */
    public static void drawBarLabels(AbstractGraphics canvas, DrawObject drawObject, float baseline, double interval, int count) {
        drawColumnLabels(canvas, drawObject, baseline, interval, count, 1);
    }

    /** 100% stacked columns: as stacked, each value taken as its share of the slot's total. */
    public static void drawAreaLabels(AbstractGraphics canvas, DrawObject drawObject, double interval, int count) {
        drawColumnLabels(canvas, drawObject, EqualityUtil.computeStart(drawObject.topHandle, drawObject.transform.top, drawObject.transform.height, false), interval, count, 2);
    }

    /** 3-D columns with the series in depth: one full-width column per slot and series, from the crossing. */
    public static void drawDefaultLabels(AbstractGraphics canvas, DrawObject drawObject, double interval, int count) {
        drawColumnLabels(canvas, drawObject, EqualityUtil.computeStart(drawObject.topHandle, drawObject.transform.top, drawObject.transform.height, false), interval, count, 3);
    }

    /** 3-D lines: each point labelled where its line passes, in the middle of its category slot. */
    public static void drawStackedLabels(AbstractGraphics canvas, DrawObject drawObject, float baseline, double interval, int count) {
        drawColumnLabels(canvas, drawObject, baseline, interval, count, 4);
    }

    /**
     * Collects (series index, point index, label point) for each drawable point and hands them to the label drawing.
     * mode 0 clustered, 1 stacked, 2 100% stacked, 3 in depth, 4 line vertices. Values run up from baseline (the
     * crossing's pixel) by the value handle's scale; the label point is the middle of the column's far end.
     */
    private static void drawColumnLabels(AbstractGraphics canvas, DrawObject drawObject, float baseline, double interval, int count, int mode) {
        ItemElement value = drawObject.topHandle;
        ItemElement category = drawObject.startHandle;
        AxisOptions plot = drawObject.transform;
        ArrayList sorted = drawObject.children.sortedCopy();
        ArrayList points = new ArrayList();
        if (count <= 0 || value.maxValue == value.minValue) {
            return;
        }
        float slotWidth = plot.width / count;
        int bars = mode == 0 ? sorted.size() : 1;
        float barWidth = slotWidth * plot.computeBarSize(mode == 0, 1, sorted.size()) / 100.0F;
        double scale = plot.height / (value.toPosition(value.maxValue) - value.toPosition(value.minValue));
        double origin = value.toPosition(interval);
        for (int slot = 0; slot < count; slot++) {
            int linkIndex = category.reversed ? count - 1 - slot : slot;
            double positive = 0;
            double negative = 0;
            double total = 0;
            for (Object o : sorted) {
                Link link = ((UiElement) o).links.getChild(linkIndex);
                if (link != null && !link.skipped && !link.isHidden()) {
                    total += Math.abs(link.value);
                }
            }
            for (int index = 0; index < sorted.size(); index++) {
                UiElement element = (UiElement) sorted.get(index);
                Link link = element.links.getChild(linkIndex);
                if (link == null || link.skipped || link.isHidden()) {
                    continue;
                }
                double v = mode == 2 ? (total == 0 ? 0 : link.value / total * 100) : link.value;
                double base = 0;
                if (mode == 1 || mode == 2) {
                    base = v >= 0 ? positive : negative;
                    if (v >= 0) {
                        positive += v;
                    } else {
                        negative += v;
                    }
                }
                double top = Math.max(value.minValue, Math.min(value.maxValue, base + v));
                float length = (float) ((value.toPosition(top) - origin) * scale);
                if (value.reversed) {
                    length = -length;
                }
                float x = plot.left + slot * slotWidth + (slotWidth - bars * barWidth) / 2
                        + (mode == 0 ? index : 0) * barWidth + barWidth / 2;
                float y = baseline - length;
                points.add(new Object[]{Integer.valueOf(element.indexInParent()), Integer.valueOf(linkIndex), new Point3(x, y)});
            }
        }
        ByteUtils.flushLabels(canvas, drawObject, points);
    }
}
