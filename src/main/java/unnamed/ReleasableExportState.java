package unnamed;

/** Export state that can be let go once the export is done (NumberFormatter). */
public interface ReleasableExportState {
    /** Drops the references held, so the state can be collected. */
    void release();
}
