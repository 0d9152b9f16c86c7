/*
 * Carries a save request's target format, the format the workbook was read in, the format for
 * rewriting formulas, and a set of flags; target picks the format to write.
 */
package unnamed;

/** Options for saving a workbook; subclasses carry the options of a file kind. */
public class WorkbookSaveOptions
{
	/** The format code to write, 0 to keep the workbook's. */
	public int fileType;
	/** The format code the workbook was read in. */
	public int fileFormat;
	/** The format code the formulas are rewritten for. */
	public int format;
	public int formatVersion;
	public boolean createDirectory;
	/**
	 * Only this flag starts true; all the other flags start false.
	 */
	public boolean updateChartCaches = true;
	public boolean resetAfterSave;
	public boolean skipPreparation;
	public boolean sortDefinedNames;
	public boolean sortRanges;
	public boolean mergeOverlappingRanges;

	public WorkbookSaveOptions(int fileType) {
		this.fileType = fileType;
		// format starts equal to the requested file type, even when that is 0.
		this.format = fileType;
	}

    /** The format to write: the file type asked for, else the workbook's format. */
    public int target() {
        // For example, fileType 0 with fileFormat 5 gives 5; any non-zero fileType wins.
        return this.fileType != 0 ? this.fileType : this.fileFormat;
    }
}
