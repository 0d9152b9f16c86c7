/*
 * Receives error-bar settings for a rendered series: getRenderer returns its line, scalar setters
 * take mode, level, ratios and caps, and two append methods take raw ArrayLists.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The error bars of a rendered series: the line they are drawn with, the value type (mode), the
 * direction (level), the amount (ratio) and second amount, whether end caps are drawn (enabled),
 * and the custom plus values and minus samples.
 */
public interface StatsSink {
    ChartLine getRenderer();

    void setVisible(boolean visible);

    void setEnabled(boolean enabled);

    void setMode(int mode);

    void setRatio(double ratio);

    void setSecondRatio(double ratio);

    void setLevel(int level);

    void appendSamples(ArrayList samples);

    void appendValues(ArrayList values);
}
