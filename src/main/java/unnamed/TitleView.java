/*
 * Only the text, style host and styles can be read here; everything else is set-only, so callers
 * can't read back rotation, visibility, font or padding through this interface.
 */
package unnamed;

/**
 * A text element of the rendered chart (title, axis title): its text, text runs and look.
 */
public interface TitleView {
    String getText();

    void setText(String text);

    StyleHost getHostBase();

    Style getStyles();

    void setRotation(int rotation);

    void setVisible(boolean visible);

    void setFontSize(int size);

    void setFontWeight(int weight);

    void setMirrored(boolean mirrored);

    void setOutlined(boolean outlined);

    void setPadding(int padding);
}
