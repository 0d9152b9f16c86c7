package unnamed;

public class ControllerWrapper extends StyleRequest {
    public Workbook2 controller;

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public Workbook2 getWorkbook() {
        return this.controller;
    }

    @Override
    public boolean isArrayRef() {
        // References are array references in the Office Open XML layout. It throws
        // NullPointerException if the wrapper was built with a null workbook.
        return this.controller.workbookSettings.isOoxml();
    }

    public ControllerWrapper(Workbook2 workbook) {
        this.controller = workbook;
    }
}
