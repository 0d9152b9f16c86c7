/*
 * Holds the settings and collected values of one chart statistic: visibility, enablement, mode,
 * level, two ratios, a column reference and a shape style that serves as its renderer.
 * appendValues and appendSamples add to two separate lists. computeStdError derives a spread
 * figure from the non-excluded samples.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class Statistics implements StatsSink {

    public boolean visible = true;

    public boolean enabled;

    public int mode;

    public double ratio;

    public double secondRatio;

    public List history = new ArrayList();

    public int level;

    public ColumnRef context;

    public List valuesA = new ArrayList();

    public ShapeStyle helper;

    public List valuesB = new ArrayList();

    public double numericValue(Object o) {
        if (o == null) {
            return 0.0;
        } else {
            int sized = CanvasUtil.typeCode(o.getClass());
            return sized != 3 && sized != 9 && sized != 14 ? 0.0 : ByteUtil2.toDouble(o);
        }
    }

    @Override
    public ChartLine getRenderer() {
        return helper;
    }

    @Override
    public void setVisible(boolean visibility) {
        this.visible = visibility;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void setMode(int mode) {
        this.mode = mode;
    }

    public Statistics(Scene model, ColumnRef context) {
        // Defaults are ratio 0, mode 2, level 1 and enabled, while visible starts true from its
        // field initializer.
        this.helper = new ShapeStyle(model, 18);
        this.context = context;
        this.ratio = 0.0;
        this.mode = 2;
        this.level = 1;
        this.enabled = true;
    }

    @Override
    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    /** The second amount (the minus side of error bars). */
    public void setSecondRatio(double ratio) {
        this.secondRatio = ratio;
    }

    public double computeStdError(SampleList cs, int rows) {
        ArrayList<Double> g = new ArrayList<>();
        // Only the first rows indexes are read, and null or excluded samples are skipped, so n can
        // be smaller than rows.
        for (int j = 0; j < rows; ++j) {
            SeriesDataPoint cell1 = cs.getSample(j);
            if (cell1 != null) {
                if (cell1.excluded) continue;
                g.add(cell1.value);
                g.size();
            }
        }
        int rowsA = g.size();
        double[] data = new double[rowsA];
        for (int i = 0; i < g.size(); ++i) {
            data[i] = g.get(i);
        }
        double variance = ByteUtils.sumOfSquaredDeviations(data, 0, rowsA);
        // The helper's result is divided by n - 1 and square-rooted, then divided by sqrt(n). For
        // example, a helper result of 8 over 5 samples gives sqrt(8/4) ≈ 1.414, and 1.414/sqrt(5)
        // ≈ 0.632.
        double value = Math.sqrt(variance / (double) (rowsA + 0 - 1));
        return value / Math.sqrt(rowsA);
    }

    @Override
    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public void appendSamples(ArrayList sample) {
        for (Object o : sample) {
            this.valuesB.add(o);
        }
    }

    @Override
    public void appendValues(ArrayList values) {
        for (Object value : values) {
            this.valuesA.add(value);
        }
    }
}
