/*
 * The text and its runs go together. setText drops every run, and addRange appends a run at
 * whatever position the caller gives, without checking it against the text. Iterating the model
 * yields the runs in the order they were added. copyFrom rebuilds each run as a new ItemNode tied
 * to this model's workbook and owner rather than sharing the source's runs.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The rich text of a drawing: the text, its formatted runs (ItemNode, start and length in the
 * text), the defaults for unformatted text and the text options.
 */
public class PageModel implements Iterable {
    public Workbook2 workbook;
    public Object owner;
    public String text;
    public ArrayList runs = new ArrayList();
    public ItemNode defaults;
    public TextProperties properties = new TextProperties();
    public final ComponentInfo componentInfo = new ComponentInfo();

    public PageModel(Workbook2 workbook, Object owner) {
        this.workbook = workbook;
        this.owner = owner;
    }

    /** The paragraphs of the text, one a line (at least one, for an empty text), each with its alignment. */
    public ItemListBase<Paragraph> getParagraphs() {
        ItemListBase<Paragraph> paragraphs = new ItemListBase<Paragraph>() {
            @Override
            public Object get(int index) {
                return items.get(index);
            }
        };
        // split with limit -1 keeps trailing empty lines, so "a\n" gives two paragraphs, and null
        // or "" gives one.
        String[] lines = (text == null ? "" : text).split("\n", -1);
        for (int i = 0; i < lines.length; i++) {
            // Only the count comes from the text, and each Paragraph is built with no arguments.
            paragraphs.items.add(new Paragraph());
        }
        return paragraphs;
    }

    public ComponentInfo getComponentInfo() {
        return componentInfo;
    }

    public TextProperties getTextProperties() {
        return properties;
    }

    /**
     * Replaces the text; the runs no longer apply and are dropped.
     */
    public void setText(String text) {
        this.text = text;
        runs.clear();
    }

    /**
     * Adds a run over length characters from start and returns it for formatting.
     */
    public ItemNode addRange(int start, int length) {
        ItemNode run = new ItemNode(start, length, workbook, owner);
        runs.add(run);
        return run;
    }

    public ItemNode getDefaults() {
        if (defaults == null) {
            // Created on first use with start and length 0.
            defaults = new ItemNode(0, 0, workbook, owner);
        }
        return defaults;
    }

    @Override
    public Iterator iterator() {
        return runs.iterator();
    }

    public void copyFrom(PageModel source, SheetLinkMapper context) {
        text = source.text;
        properties.copyFrom(source.properties);
        runs.clear();
        for (Object item : source.runs) {
            // Each run is rebuilt on this model's workbook and owner, then filled from the source
            // run.
            ItemNode run = new ItemNode(0, 0, workbook, owner);
            run.copyFrom((ItemNode) item, context);
            runs.add(run);
        }
        // When the source has no defaults, this model's own defaults are kept as they were.
        if (source.defaults != null) {
            getDefaults().copyFrom(source.defaults, context);
        }
    }
}
