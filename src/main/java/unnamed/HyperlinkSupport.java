/*
 * Handler keeps one LinkList slot for each sheet.
 */
package unnamed;

/** Collection of the hyperlinks made by formulas, per sheet. */
public class HyperlinkSupport {
    public static class Handler implements LinkHandler {
        /** The links of each sheet, by sheet index; made on first use. */
        public LinkList[] lists;

        /**
         * Every slot starts null, and the array length is fixed at the sheet count given here.
         */
        public Handler(int sheetCount) {
            this.lists = new LinkList[sheetCount];
        }
    }
}
