/*
 * isTemplate is true only for TemplateFile options with template set. Any other options type
 * always gives a non-template export. fileFormat is copied alongside fileType.
 */
package unnamed;

/** The ODS export options made from any save options: their file type, and whether a template (.ots) is written. */
public class OptionsWrapper extends ExportFormat {
    public boolean isTemplate;

    public OptionsWrapper(WorkbookSaveOptions options) {
        super(options.fileType);
        this.fileFormat = options.fileFormat;
        this.isTemplate = options instanceof TemplateFile && ((TemplateFile) options).template;
    }
}
