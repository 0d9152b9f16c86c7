/*
 * Builds a type 1041 packet payload from a ChartEntry. A MarkerSerializer writes first, followed
 * by the entry index, eight 8-byte reference slots, minimum, maximum and step as 8-byte values,
 * and a style byte. An absent reference, or a minimum or maximum whose mode is not 2, leaves its
 * slot zero. The offset still advances past every slot, so each later field keeps a fixed
 * position.
 */
package unnamed;

public class ProfilePacket extends BasePacket {
    public ProfilePacket(ChartEntry chartEntry) {
        type = 1041;
        MarkerSerializer markerSerializer = new MarkerSerializer(chartEntry);
        // The fixed part after the serialized markers takes 2 + 8×8 + 3×8 + 1 = 91 bytes of the 94
        // added. new byte[] starts all of them at zero, which is what a skipped slot keeps.
        data = new byte[markerSerializer.getSize() + 94];
        // write returns the offset just past the serialized markers, where the fixed part begins.
        int offset = markerSerializer.write(data, 0);

        // Only the first 2 bytes of the converted index are copied.
        System.arraycopy(ByteUtil2.toBytes(chartEntry.index), 0, this.data, offset, 2);

        offset += 2;

        if (chartEntry.labelRef != null) {
            // Each reference is written with 100 and the book's value format into its 8-byte slot;
            // the label, value, category, size, low, high, start and end slots follow in that
            // order.
            BasePacket.writeReference(data, offset, chartEntry.labelRef.value, 100, chartEntry.chart.book.options.valueFormat);
        }

        offset += 8;

        if (chartEntry.valueRef != null) {
            BasePacket.writeReference(data, offset, chartEntry.valueRef.value, 100, chartEntry.chart.book.options.valueFormat);
        }

        offset += 8;

        if (chartEntry.categoryRef != null) {
            BasePacket.writeReference(data, offset, chartEntry.categoryRef.value, 100, chartEntry.chart.book.options.valueFormat);
        }

        offset += 8;

        if (chartEntry.sizeRef != null) {
            BasePacket.writeReference(data, offset, chartEntry.sizeRef.value, 100, chartEntry.chart.book.options.valueFormat);
        }

        offset += 8;

        if (chartEntry.lowRef != null) {
            BasePacket.writeReference(data, offset, chartEntry.lowRef.value, 100, chartEntry.chart.book.options.valueFormat);
        }

        offset += 8;

        if (chartEntry.highRef != null) {
            BasePacket.writeReference(data, offset, chartEntry.highRef.value, 100, chartEntry.chart.book.options.valueFormat);
        }

        offset += 8;

        if (chartEntry.startRef != null) {
            BasePacket.writeReference(data, offset, chartEntry.startRef.value, 100, chartEntry.chart.book.options.valueFormat);
        }

        offset += 8;

        if (chartEntry.endRef != null) {
            BasePacket.writeReference(data, offset, chartEntry.endRef.value, 100, chartEntry.chart.book.options.valueFormat);
        }

        offset += 8;

        // Minimum and maximum are written only when their mode is 2; in any other mode the slot
        // stays zero.
        if (chartEntry.getMinimumMode() == 2) {
            System.arraycopy(ByteUtil2.toBytes64(chartEntry.minimum), 0, data, offset, 8);
        }

        offset += 8;

        if (chartEntry.getMaximumMode() == 2) {
            System.arraycopy(ByteUtil2.toBytes64(chartEntry.maximum), 0, data, offset, 8);
        }

        offset += 8;

        // Step is written unconditionally.
        System.arraycopy(ByteUtil2.toBytes64(chartEntry.getStep()), 0, data, offset, 8);

        offset += 8;

        // Styles 0, 1 and 2 are copied into the last byte; any other style leaves it zero.
        switch (chartEntry.style) {
        case 0:
            data[offset] = 0;
            chartEntry.style = 0;
            break;
        case 1:
            data[offset] = 1;
            break;
        case 2:
            data[offset] = 2;
            break;
        }
    }
}
