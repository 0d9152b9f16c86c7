/*
 * Builds the clip path of a three-headed arrow: a stem with one arrowhead, and a crossbar near the
 * stem's other end with arrowheads pointing left and right. The tab width, margin and inner height
 * come from the first three transform values, or default to a quarter of the shorter side.
 * Orientations 1 and 4 point the stem up and 2 and 3 point it down, and the 17 corners go to
 * createFromArray.
 */
package unnamed;

/**
 * 选项卡（Tabbed）
 */
public class TabbedCardShape extends BaseDecoration {
    public TabbedCardShape(AbstractGraphics abstractGraphics, float currentX, float currentY, Connector connection) {
        super(abstractGraphics, currentX, currentY, connection);
    }

    @Override
    public Path2 createClip(Rect3 bounds) {
        //1.前期准备
        float x = bounds.x;
        float y = bounds.y;
        float w = bounds.width;
        float h = bounds.height;
        float tabW = 0f;
        float marginBottom = 0f;
        float innerH = 0f;
        float min = Math.min(w, h);

        TransformInfo cornerRadii = element.transform;
        if ((cornerRadii == null || cornerRadii.values.size() <= 0)) {
            tabW = min * 0.25f;
            marginBottom = tabW;
            innerH = tabW;
        } else {
            // Value 0 is scaled as value / 100000 × min; for example, 25000 with a shorter side of
            // 80 gives 20.
            tabW = ByteUtil2.toFloat(cornerRadii.values.get(0)) / 100000.0f * min;
            // Values 1 and 2 fall back to the quarter-side default when they are absent.
            marginBottom = element.transform.values.size() > 1 ? MathStringHelpers.computeListItemScaled(element.transform.values, 1, min, 100000.0f) : min * 0.25f;
            innerH = element.transform.values.size() > 2 ? MathStringHelpers.computeListItemScaled(element.transform.values, 2, min, 100000.0f) : min * 0.25f;
            // The raw value 1 also acts as a switch: exactly 50000 sets innerH to 0, and exactly 0
            // sets tabW to 0. With fewer than two values, NaN matches neither.
            float adj2 = element.transform.values.size() > 1 ? ByteUtil2.toFloat(element.transform.values.get(1)) : Float.NaN;
            if (adj2 == 50000.0f) {
                innerH = 0f;
            }
            float adj3 = element.transform.values.size() > 1 ? ByteUtil2.toFloat(element.transform.values.get(1)) : Float.NaN;
            if (adj3 == 0.0f) {
                tabW = 0f;
            }
        }

        //2.计算各段偏移
        float adj2 = marginBottom;
        float adj3 = tabW;
        float adj4 = innerH;

        // dx3 is the margin minus half the tab, dx4 is the gap from each side to a stem of width
        // adj3 centred on w / 2, and dx5 is the inset of the arrowhead's base. With 100×100
        // defaults, adj2 = adj3 = adj4 = 25, giving dx3 = 12.5, dx4 = 37.5 and dx5 = 25.
        float dx3 = adj2 - adj3 / 2.0f;
        float dx4 = w / 2.0f - adj3 / 2.0f;
        float dx5 = w / 2.0f - adj2;

        Point3[] pointArr = new Point3[17];
        //3.按方向生成顶点，其他方向返回空顶点
        switch (element.orientation) {
            case 1:
            case 4:
                // Points start at the left base of the upward arrowhead and run down the right
                // side. With 100×100 defaults the tip is at (50, 0), the stem spans x 37.5–62.5,
                // the crossbar spans y 62.5–87.5, and the side tips reach (0, 75) and (100, 75).
                pointArr[0] = new Point3(x + dx5, y + adj4);
                pointArr[1] = new Point3(w / 2.0f + x, y);
                pointArr[2] = new Point3(w + x - dx5, y + adj4);
                pointArr[3] = new Point3(w + x - dx4, y + adj4);
                pointArr[4] = new Point3(w + x - dx4, y + h - dx3 - adj3);

                pointArr[5] = new Point3(w + x - adj4, y + h - dx3 - adj3);
                pointArr[6] = new Point3(w + x - adj4, y + h - dx3 * 2.0f - adj3);

                pointArr[7] = new Point3(w + x, y + h - dx3 - adj3 / 2.0f);
                pointArr[8] = new Point3(w + x - adj4, y + h);
                pointArr[9] = new Point3(w + x - adj4, y + h - dx3);
                pointArr[10] = new Point3(adj4 + x, y + h - dx3);

                pointArr[11] = new Point3(adj4 + x, y + h);
                pointArr[12] = new Point3(x, y + h - dx3 - adj3 / 2.0f);
                pointArr[13] = new Point3(adj4 + x, y + h - dx3 * 2.0f - adj3);
                pointArr[14] = new Point3(adj4 + x, y + h - dx3 - adj3);

                pointArr[15] = new Point3(x + dx4, y + h - dx3 - adj3);
                pointArr[16] = new Point3(x + dx4, y + adj4);
                break;
            case 2:
            case 3:
                // This is the vertical mirror of the case above: with the same defaults the tip
                // points down at (50, 100), the crossbar spans y 12.5–37.5, and the side tips sit
                // at (0, 25) and (100, 25).
                pointArr[0] = new Point3(x + dx5, h + y - adj4);
                pointArr[1] = new Point3(w / 2.0f + x, h + y);

                pointArr[2] = new Point3(w + x - dx5, h + y - adj4);
                pointArr[3] = new Point3(w + x - dx4, h + y - adj4);
                pointArr[4] = new Point3(w + x - dx4, adj3 + (y + dx3));
                pointArr[5] = new Point3(w + x - adj4, adj3 + (y + dx3));
                pointArr[6] = new Point3(w + x - adj4, 2.0f * adj2 + y);
                pointArr[7] = new Point3(w + x, adj2 + y);
                pointArr[8] = new Point3(w + x - adj4, y);
                pointArr[9] = new Point3(w + x - adj4, y + dx3);
                pointArr[10] = new Point3(adj4 + x, y + dx3);
                pointArr[11] = new Point3(adj4 + x, y);
                pointArr[12] = new Point3(x, adj2 + y);
                pointArr[13] = new Point3(adj4 + x, 2.0f * adj2 + y);
                pointArr[14] = new Point3(adj4 + x, 2.0f * adj2 + y - dx3);
                pointArr[15] = new Point3(x + dx4, 2.0f * adj2 + y - dx3);
                pointArr[16] = new Point3(x + dx4, h + y - adj4);
                break;
        }
        return MathStringHelpers.createFromArray(pointArr);
    }
}
