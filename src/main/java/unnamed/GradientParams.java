/*
 * Maps gradient fill settings (a type, stops, a ratio and an angle) onto a cell's fill state as a
 * numeric gradient type and variant. Path gradients are chosen by ratio, and other gradients by
 * angle and, for some angles, by whether there are three stops. Only the first two stops are
 * copied into the state.
 */
package unnamed;

public class GradientParams {
	public String type;
	public RecordBuffer stops[];
	public double ratio;
	public double offset;
	public double ratioA;
	public double ratioB;
	public double[] values;
	public int angle;

    public static void applyGradient(GradientParams params, CellState s) {
        RecordBuffer[] stops = params.stops;
        // With no stops there is no gradient, and the state is left unchanged.
        if (stops.length == 0)
            return;

        int gradientType = 0;

        RecordBuffer stop1 = stops[0];
        RecordBuffer stop2 = stops[1];

        // Unless a branch below overrides them, the type stays 0 and the variant stays 2; angle
        // 315, for example, keeps both.
        int variant = 2;

        // Ratios are compared exactly. 0.5 gives type 2, variant 0; 1 gives type 3 with variant 4
        // when ratioA is 1, otherwise variant 3; 0 with ratioA 0 gives type 3, variant 1.
        if (params.type != null && "path".equals(params.type)) {
            if (params.ratio == .5) {
                gradientType = 2;
                variant = 0;
            } else if (params.ratio == 1) {
                gradientType = 3;
                variant = params.ratioA == 1 ? 4 : 3;
            } else if (params.ratio == 0) {
                gradientType = 3;
                if (params.ratioA == 0)
                    variant = 1;
            } else {
                gradientType = 3;
                variant = 0;
            }
        } else {
            int gradAngle = params.angle;

            // Angles are matched exactly: 90 with three stops gives type 4, variant 3, and an
            // unlisted angle such as 30 gives type 4, variant 0.
            switch (gradAngle) {
                case 0:
                    gradientType = 5;
                    variant = params.stops.length == 3 ? 3 : 1;
                    break;
                case 45:
                    gradientType = 1;
                    variant = params.stops.length == 3 ? 3 : 1;
                    break;
                case 90:
                    gradientType = 4;
                    variant = params.stops.length == 3 ? 3 : 1;
                    break;
                case 135:
                    variant = params.stops.length == 3 ? 3 : 1;
                    break;
                case 180:
                    gradientType = 5;
                    break;
                case 225:
                    gradientType = 1;
                    break;
                case 270:
                    gradientType = 4;
                    break;
                case 315:
                    break;
                default:
                    gradientType = 4;
                    variant = 0;
            }
        }


        s.firstStop = stop1;
        s.secondStop = stop2;
        s.setGradientType(gradientType);
        s.setGradientVariant(variant);
        s.setGradientEnabled(true);
        s.setFillPattern(1);
        s.setGradientEnabled(true);

    }
}
