package unnamed;

/**
 * Collects the text of a section's items.
 * 
 */
public class TextSection {
	public StringBuffer text = new StringBuffer();
    public String label;
    public String key;

    public TextSection(SectionModel model, WorkbookPackage w) {
		key = model.getId().toString();			
		label = model.getLabel();	
		// Item texts are appended in model order with no separator between them.
		for (SectionItem node : model.getItems()) {
			Settings5 tsf = new Settings5(node, w);
			text.append(tsf.getText());
		}
	}
}
