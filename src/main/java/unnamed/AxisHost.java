package unnamed;

/**
 * An axis of the rendered chart, filled by ChartWriter from a ChartContext. Tick marks use 0 none,
 * 1 inside, 2 outside, 3 cross; label positions 0 high, 1 low, 2 next to axis, 3 none.
 */
public class AxisHost {
    public int id;
    public String tag;
    public boolean deleted;
    public int crosses;
    public boolean crossAuto = true;
    public double crossValue;
    public double crossStart;
    public double crossEnd;
    public boolean percent;
    public int scaleType;
    public double logBase = 10;
    public boolean logScale;
    public boolean reverse;
    public int alignMode;
    public boolean majorUnitAuto = true;
    public double majorUnit;
    public boolean minorUnitAuto = true;
    public double minorUnit;
    public boolean maxAuto = true;
    public double max;
    public boolean minAuto = true;
    public double min;
    public int majorTick;
    public int minorTick;
    public int labelPosition;
    public boolean baseUnitAuto = true;
    public int baseUnit;
    public int baseUnitScale;
    public BorderHost line;
    public BorderHost majorGridlines;
    public BorderHost minorGridlines;
    public PopupHost title;
    public TickLabelHost tickLabels = new TickLabelHost();
    public DisplayUnitHost displayUnit = new DisplayUnitHost();
    public FillHost fill = new FillHost();

    public AxisHost(PopupHost title, BorderHost line, BorderHost majorGridlines, BorderHost minorGridlines) {
        this.title = title;
        this.line = line;
        this.majorGridlines = majorGridlines;
        this.minorGridlines = minorGridlines;
    }

    public void t(int id) { this.id = id; }
    public void k(String tag) { this.tag = tag; }
    public void h(boolean deleted) { this.deleted = deleted; }
    public BorderHost s() { return line; }
    public void o(int crosses) { this.crosses = crosses; }
    public void B(boolean crossAuto) { this.crossAuto = crossAuto; }
    public void l(double crossValue) { this.crossValue = crossValue; }
    public void D(double crossStart) { this.crossStart = crossStart; }
    public void O(double crossEnd) { this.crossEnd = crossEnd; }
    public void c0(boolean percent) { this.percent = percent; }
    public void z(int scaleType) { this.scaleType = scaleType; }
    public void q(double logBase) { this.logBase = logBase; }
    public double x() { return logBase; }
    public void g(boolean logScale) { this.logScale = logScale; }
    public void q0(boolean reverse) { this.reverse = reverse; }
    public void m(int alignMode) { this.alignMode = alignMode; }
    public void H(boolean auto) { majorUnitAuto = auto; }
    public void b0(double unit) { majorUnit = unit; }
    public double y0() { return majorUnit; }
    public void J(boolean auto) { minorUnitAuto = auto; }
    public void D0(double unit) { minorUnit = unit; }
    public double m0() { return minorUnit; }
    public void G(boolean auto) { maxAuto = auto; }
    public void s1(double max) { this.max = max; }
    public double F0() { return max; }
    public void N(boolean auto) { minAuto = auto; }
    public void G0(double min) { this.min = min; }
    public double l1() { return min; }
    public BorderHost F() { return majorGridlines; }
    public BorderHost Y() { return minorGridlines; }
    public PopupHost t0() { return title; }
    public void u(int majorTick) { this.majorTick = majorTick; }
    public void E(int minorTick) { this.minorTick = minorTick; }
    public void Q(int labelPosition) { this.labelPosition = labelPosition; }
    public void C(boolean auto) { baseUnitAuto = auto; }
    public boolean E0() { return baseUnitAuto; }
    public void u0(int baseUnit) { this.baseUnit = baseUnit; }
    public void x0(int scale) { baseUnitScale = scale; }
    public TickLabelHost A1() { return tickLabels; }
    public DisplayUnitHost j0() { return displayUnit; }
    public FillHost M() { return fill; }
}
