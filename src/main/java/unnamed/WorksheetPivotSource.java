/*
 * Feeds a pivot cache from one worksheet range. Cell writes pass straight through to a
 * PivotSourceArea built on the owning cache, and getArea and getNames read back from it. start and
 * stop both flush that area. stop first records the current area in previousArea, so the range in
 * use before the reset can be compared with the new one.
 */
package unnamed;

/** A pivot cache source that is one worksheet range (source type 1). */
public class WorksheetPivotSource extends RecordHandler {
    public PivotSourceArea output;
    /** The area before the last reset, to see whether the source moved. */
    public CellGrid previousArea;

    public WorksheetPivotSource(PivotCache owner) {
        this.output = new PivotSourceArea(owner);
    }

    public CellGrid getArea() {
        return output.getArea();
    }

    @Override
    public String[] getNames() {
        return new String[] { output.getName() };
    }

    @Override
    public void start() {
        output.flush();
    }

    @Override
    public void stop() {
        // This is taken before the flush so it keeps the area that was in effect until now.
        previousArea = output.area;
        output.flush();
    }

    @Override
    public byte getType() {
        return 1;
    }

    @Override
    public void write(int columnIndex, int rowIndex, WorkbookSheet data) {
        output.write(columnIndex, rowIndex, data);
    }
}
