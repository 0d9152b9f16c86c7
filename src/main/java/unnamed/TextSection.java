/*
 * Builds a section from a Word comment. The comment's id becomes key and its author becomes label.
 * Each paragraph's text is appended to text in order, with no separator between paragraphs.
 */
package unnamed;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTComment;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTP;

/**
 * Collects the text of a section's items.
 * 
 */
public class TextSection {
	public StringBuffer text = new StringBuffer();
    public String label;
    public String key;

    public TextSection(CTComment model, XWPFDocument w) {
		key = model.getId().toString();			
		label = model.getAuthor();	
		for (CTP node : model.getPArray()) {
			XWPFParagraph tsf = new XWPFParagraph(node, w);
			text.append(tsf.getText());
		}
	}
}
