/*
 * Callback contract for receiving document content: open and close, element and section additions,
 * new pages, margins and page type, with most calls reporting success as a boolean.
 */
package unnamed;

import java.util.EventListener;

public interface DocumentListener extends EventListener {
    boolean addElement(DocElement element);

    boolean addSection(DocSection section);

    void close();

    boolean newPage();

    void open();

    boolean setMargins(float leftMargin, float rightMargin, float topMargin, float bottomMargin);

    void setPageType(int pageType);
}
