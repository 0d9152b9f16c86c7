package unnamed;
import java.util.Arrays;

public class CellWriter2 {

    /**
     * Calculates the ordinary least squares regression of given data
     * @param ranges Y data range
     * @param cursor X data range, or null to use 1, 2, 3...
     * @param ctx {@link EvalContext}
     * @param withConstant whether a constant term is fitted
     * @param withStats return statistics along the coefficients
     * @param logarithmic fit the logarithm of the Y values
     * @return an array of the results or an error
     */
    public static Value solveLeastSquares(PlaybackCursor ranges, PlaybackCursor cursor, EvalContext ctx, boolean withConstant, boolean withStats, boolean logarithmic) {
        // The shape of the Y range picks one of three readings. More than one jump with an index
        // of at most 1 reads one Y per jump plus a row of X values per observation (transposed).
        // More than one jump otherwise flattens both ranges. A single jump reads getIndex()
        // values.
        int jumpCount = ranges.getJumpCount();
        double[] caret;
        boolean transposed;
        double[][] caret2;
        if (jumpCount > 1) {
            if (cursor != null) {
                if (cursor.getJumpCount() != jumpCount) {
                    // X must have the same jump count as Y, otherwise ERR_VALUE is returned before
                    // anything is evaluated.
                    return Constants.ERR_VALUE;
                }
                if (ranges.getIndex() <= 1) {
                    caret = new double[jumpCount];
                    ranges.reset();
                    // A status whose code is 0 ends the fit and is returned as the result; every
                    // evaluation below follows the same rule.
                    Value status = CanvasUtil.evalInto(ranges, caret, ctx, 12528);
                    if (status.getCode() == 0) {
                        return status;
                    }
                    // Observations are rows here: caret2[row] holds the X values of one
                    // observation, so the matrix is marked transposed.
                    caret2 = new double[jumpCount][];
                    int itemCount = cursor.getIndex();
                    for (int row = 0; row < jumpCount; row++) {
                        caret2[row] = new double[itemCount];
                    }
                    cursor.reset();
                    Constants error = CanvasUtil.evalMatrixInto(cursor, caret2, ctx, 12528);
                    if (error != null) {
                        return error;
                    }
                    transposed = true;
                } else {
                    if (cursor.getIndex() != ranges.getIndex()) {
                        return Constants.ERR_VALUE;
                    }
                    // Both ranges are flattened to the same length and fitted as one X variable,
                    // e.g. 3 jumps with index 4 give 12 values each.
                    int itemCount = ranges.getIndex() * jumpCount;
                    caret = new double[itemCount];
                    ranges.reset();
                    Value status = CanvasUtil.evalInto(ranges, caret, ctx, 12528);
                    if (status.getCode() == 0) {
                        return status;
                    }
                    double[] copy = new double[itemCount];
                    cursor.reset();
                    Value xStatus = CanvasUtil.evalInto(cursor, copy, ctx, 12528);
                    if (xStatus.getCode() == 0) {
                        return xStatus;
                    }
                    caret2 = new double[][]{copy};
                    transposed = false;
                }
            } else {
                // Without X, the X values default to 1, 2, 3..., e.g. 4 Y values pair with X = {1,
                // 2, 3, 4}.
                int itemCount = ranges.getCount();
                caret = new double[itemCount];
                ranges.reset();
                Value status = CanvasUtil.evalInto(ranges, caret, ctx, 12528);
                if (status.getCode() == 0) {
                    return status;
                }
                double[] copy = new double[itemCount];
                for (int i = 0; i < itemCount; i++) {
                    copy[i] = i + 1.0;
                }
                caret2 = new double[][]{copy};
                transposed = false;
            }
        } else {
            int itemCount = ranges.getIndex();
            if (cursor != null) {
                if (cursor.getIndex() != itemCount) {
                    return Constants.ERR_VALUE;
                }
                caret = new double[itemCount];
                ranges.reset();
                Value status = CanvasUtil.evalInto(ranges, caret, ctx, 12528);
                if (status.getCode() == 0) {
                    return status;
                }
                int rowCount = cursor.getJumpCount();
                caret2 = new double[rowCount][];
                for (int row = 0; row < rowCount; row++) {
                    caret2[row] = new double[itemCount];
                }
                cursor.reset();
                Constants error = CanvasUtil.evalMatrixInto(cursor, caret2, ctx, 12528);
                if (error != null) {
                    return error;
                }
            } else {
                caret = new double[itemCount];
                ranges.reset();
                Value status = CanvasUtil.evalInto(ranges, caret, ctx, 12528);
                if (status.getCode() == 0) {
                    return status;
                }
                double[] copy = new double[itemCount];
                for (int i = 0; i < itemCount; i++) {
                    copy[i] = i + 1.0;
                }
                caret2 = new double[][]{copy};
            }
            transposed = false;
        }
        // Y is replaced by ln Y in place; any Y at or below zero yields ERR_NUM because its log is
        // undefined. The coefficients are exponentiated back at the end.
        if (logarithmic) {
            for (int i = 0; i < caret.length; i++) {
                if (caret[i] <= 0.0d) {
                    return Constants.ERR_NUM;
                }
                caret[i] = Math.log(caret[i]);
            }
        }
        // A single observation gets no real fit. Without a constant the result is y / x, or the
        // x-th root of y when logarithmic, since exp(ln y) = y; e.g. y = 6 and x = 3 give 2 or
        // 6^(1/3). With a constant, or when x is 0, the result is 0 (1 when logarithmic).
        if (caret.length == 1) {
            if (!withConstant) {
                double x0 = caret2[0][0];
                if (x0 != 0.0d) {
                    return new IntNode(logarithmic ? Math.pow(Math.exp(caret[0]), 1.0d / x0) : caret[0] / x0);
                }
            }
            return logarithmic ? IntNode.ONE : IntNode.ZERO;
        }
        int count = caret.length;
        int varCount;
        // varCount counts X variables only, never the constant. Transposed data becomes one column
        // per variable when a constant is added; without a constant it is transposed only when
        // variables outnumber observations.
        if (transposed) {
            varCount = caret2[0].length;
            if (withConstant) {
                double[][] nOut = new double[varCount + 1][];
                nOut[0] = new double[count];
                Arrays.fill(nOut[0], 0, count, 1.0d);
                for (int i = 0; i < varCount; i++) {
                    double[] column = new double[count];
                    nOut[i + 1] = column;
                    for (int j = 0; j < count; j++) {
                        column[j] = caret2[j][i];
                    }
                }
                caret2 = nOut;
                transposed = false;
            } else if (varCount > count) {
                double[][] copy3 = transpose(caret2);
                caret2 = copy3;
                transposed = false;
            }
        } else {
            varCount = caret2.length;
            // The column of ones goes first, so caret2[0] is the intercept and the X variables
            // shift up by one.
            if (withConstant) {
                double[][] nOut2 = new double[varCount + 1][];
                nOut2[0] = new double[count];
                Arrays.fill(nOut2[0], 0, count, 1.0d);
                System.arraycopy(caret2, 0, nOut2, 1, varCount);
                caret2 = nOut2;
            }
        }
        // When set, bestItemMask lists which caret2 columns take part, and coefficients map back
        // to output slots through it.
        int[] bestItemMask = null;
        if (!transposed && caret2.length > count) {
            // more variables than observations: keep the best subset of them
            QrDecomposition.SubsetSearch subsetSearch = new QrDecomposition.SubsetSearch(caret2, withConstant);
            int offset = subsetSearch.offset;
            subsetSearch.search(offset, offset);
            bestItemMask = subsetSearch.bestSelected;
            // Exactly count columns are kept so the system becomes square, which needs
            // bestSelected to hold at least count indices.
            double[][] nOut3 = new double[count][];
            for (int i = 0; i < count; i++) {
                nOut3[i] = caret2[bestItemMask[i]];
            }
            caret2 = nOut3;
        }
        // The flag is true when each caret2 entry is one variable's column, matching the reordered
        // decomposition below.
        QrDecomposition decomposition = new QrDecomposition(caret2, !transposed);
        double[] caretT = decomposition.rDiagonal;
        DataBuffer dataBuffer = null;
        for (int i = 0; i < caretT.length; i++) {
            // A pivot below 1e-12 in magnitude is treated as zero. Only the first such pivot
            // triggers the reordering, because of the break.
            if (Math.abs(caretT[i]) < 1e-12) {
                // A vanishing pivot means dependent columns: decompose again with the columns
                // reversed and record the ones to drop.
                double[][] reordered;
                if (transposed) {
                    reordered = new double[varCount][];
                    for (int j = 0; j < varCount; j++) {
                        double[] column = reordered[j] = new double[count];
                        for (int k = 0; k < count; k++) {
                            column[k] = caret2[k][j];
                        }
                    }
                } else {
                    // With a constant, the intercept column stays first and only the X variables
                    // are reversed, e.g. {1, a, b, c} becomes {1, c, b, a}.
                    reordered = new double[caret2.length][];
                    if (withConstant) {
                        reordered[0] = caret2[0];
                        for (int j = 1; j < caret2.length; j++) {
                            reordered[j] = caret2[caret2.length - j];
                        }
                    } else {
                        for (int j = 0; j < caret2.length; j++) {
                            reordered[j] = caret2[caret2.length - 1 - j];
                        }
                    }
                }
                decomposition = new QrDecomposition(reordered, true);
                caretT = decomposition.rDiagonal;
                // Vanishing pivots are recorded by position counted from the end of the reversed
                // list. E.g. with 4 columns, a zero pivot at j = 3 records 0.
                for (int j = caretT.length - 1; j > -1; j--) {
                    if (Math.abs(caretT[j]) < 1e-12) {
                        if (dataBuffer == null) {
                            dataBuffer = new DataBuffer(caretT.length - 1);
                        }
                        dataBuffer.add(caretT.length - j - 1);
                    }
                }
                if (transposed) {
                    // Reverses the columns back into their original order.
                    for (int j = reordered.length / 2 - 1; j > -1; j--) {
                        double[] swap = reordered[j];
                        reordered[j] = reordered[reordered.length - 1 - j];
                        reordered[reordered.length - 1 - j] = swap;
                    }
                    caret2 = reordered;
                    transposed = false;
                }
                break;
            }
        }
        if (dataBuffer != null) {
            int diagonalLength = caretT.length;
            int[] kept;
            if (bestItemMask == null) {
                int dropped = dataBuffer.count;
                int keptCount = diagonalLength - dropped;
                kept = new int[keptCount];
                int target = keptCount - 1;
                int source = caret2.length - 1;
                for (int i = dropped - 1; i > -1; i--) {
                    int limit = dataBuffer.values[i];
                    while (target > limit) {
                        kept[target] = source;
                        target -= 2;
                        source--;
                    }
                    source--;
                }
                for (; target >= 0; target--) {
                    kept[target] = target;
                }
            } else {
                int dropped = dataBuffer.count;
                int keptCount = diagonalLength - dropped;
                kept = new int[keptCount];
                int target = keptCount - 1;
                int source = bestItemMask.length - 1;
                for (int i = dropped - 1; i > -1; i--) {
                    int limit = dataBuffer.values[i];
                    while (target > limit) {
                        bestItemMask[target] = bestItemMask[source];
                        target -= 2;
                        source--;
                    }
                    source--;
                }
            }
            bestItemMask = kept;
            int keptLength = bestItemMask.length;
            double[][] nOut5 = new double[keptLength][];
            if (transposed) {
                for (int i = 0; i < keptLength; i++) {
                    for (int j = 0; j < count; j++) {
                        nOut5[i][j] = caret2[j][bestItemMask[i]];
                    }
                }
                transposed = false;
            } else {
                for (int i = 0; i < keptLength; i++) {
                    nOut5[i] = caret2[bestItemMask[i]];
                }
            }
            decomposition = new QrDecomposition(nOut5, !transposed);
            caret2 = nOut5;
        }
        // R is rebuilt as a square upper triangle: entries above the diagonal come from qrMatrix,
        // the diagonal from rDiagonal, and zeros go below.
        double[][] rMatrix = new double[decomposition.rowCount][];
        for (int i = 0; i < decomposition.rowCount; i++) {
            rMatrix[i] = new double[decomposition.rowCount];
            for (int j = 0; j < decomposition.rowCount; j++) {
                if (i < j) {
                    rMatrix[i][j] = decomposition.qrMatrix[i][j];
                } else if (i == j) {
                    rMatrix[i][j] = decomposition.rDiagonal[i];
                } else {
                    rMatrix[i][j] = 0.0d;
                }
            }
        }
        double[][] invR = invertMatrix(rMatrix);
        double[][] identUpper = new double[decomposition.rowCount][];
        for (int i = 0; i < decomposition.rowCount; i++) {
            identUpper[i] = new double[decomposition.columnCount];
        }
        // Applies the stored reflections in reverse order to unit vectors, so each row of
        // identUpper becomes a column of Q. A zero pivot skips its reflection. R⁻¹ times these
        // rows times Y gives the coefficients in caret2 column order.
        for (int i = decomposition.rowCount - 1; i >= 0; i--) {
            Arrays.fill(identUpper[i], 0, decomposition.columnCount, 0.0d);
            identUpper[i][i] = 1.0d;
            double pivot = decomposition.qrMatrix[i][i];
            for (int j = i; j < decomposition.rowCount; j++) {
                if (pivot != 0.0d) {
                    double sum = 0.0d;
                    for (int k = i; k < decomposition.columnCount; k++) {
                        sum += decomposition.qrMatrix[k][i] * identUpper[j][k];
                    }
                    double factor = (-sum) / pivot;
                    for (int k = i; k < decomposition.columnCount; k++) {
                        identUpper[j][k] = identUpper[j][k] + (decomposition.qrMatrix[k][i] * factor);
                    }
                }
            }
        }
        double[][] invRQ = multiply(invR, identUpper);
        double[] coefficients = new double[invRQ.length];
        for (int i = 0; i < invRQ.length; i++) {
            double sum = 0.0d;
            for (int j = 0; j < invRQ[i].length; j++) {
                sum += invRQ[i][j] * caret[j];
            }
            coefficients[i] = sum;
        }
        // Statistics add four rows. Each row has varCount + 1 cells, with the last cell for the
        // constant.
        int resultRows = withStats ? 5 : 1;
        Value[][] eOut = new Value[resultRows][];
        for (int i = 0; i < resultRows; i++) {
            eOut[i] = new Value[varCount + 1];
        }
        // Coefficients are written in reverse order, last variable first and constant last. E.g.
        // with a constant and two X variables, {b0, b1, b2} land at eOut[0][2], [1] and [0]. With
        // a subset, unselected variables keep 0.
        if (bestItemMask != null) {
            Arrays.fill(eOut[0], 0, eOut[0].length, IntNode.ZERO);
            if (withConstant) {
                for (int i = 0; i < bestItemMask.length; i++) {
                    eOut[0][varCount - bestItemMask[i]] = new IntNode(coefficients[i]);
                }
            } else {
                for (int i = 0; i < bestItemMask.length; i++) {
                    eOut[0][(varCount - bestItemMask[i]) - 1] = new IntNode(coefficients[i]);
                }
            }
        } else if (withConstant) {
            for (int i = 0; i < coefficients.length; i++) {
                eOut[0][varCount - i] = new IntNode(coefficients[i]);
            }
        } else {
            // No constant is fitted, so its slot reports 0.
            eOut[0][varCount] = IntNode.ZERO;
            for (int i = 0; i < coefficients.length; i++) {
                eOut[0][(varCount - i) - 1] = new IntNode(coefficients[i]);
            }
        }
        if (withStats) {
            double[] fitted = new double[count];
            for (int i = 0; i < count; i++) {
                double sum = 0.0d;
                if (transposed) {
                    for (int j = 0; j < caret2[i].length; j++) {
                        sum += coefficients[j] * caret2[i][j];
                    }
                } else {
                    for (int j = 0; j < caret2.length; j++) {
                        sum += coefficients[j] * caret2[j][i];
                    }
                }
                fitted[i] = sum;
            }
            double ssReg = 0.0d;
            double ssResid = 0.0d;
            // With a constant, ssReg measures the spread of the fitted values around the mean of
            // Y. Without one, ssReg is the uncentred sum of Y² minus ssResid.
            if (withConstant) {
                double mean = StatUtil.mean(caret, 0, caret.length);
                for (int i = 0; i < count; i++) {
                    ssResid += (caret[i] - fitted[i]) * (caret[i] - fitted[i]);
                    ssReg += (fitted[i] - mean) * (fitted[i] - mean);
                }
            } else {
                for (int i = 0; i < count; i++) {
                    ssReg += caret[i] * caret[i];
                    ssResid += (caret[i] - fitted[i]) * (caret[i] - fitted[i]);
                }
                ssReg -= ssResid;
            }
            eOut[4][0] = new IntNode(ssReg);
            eOut[4][1] = new IntNode(ssResid);
            // r² = ssReg / (ssReg + ssResid).
            eOut[2][0] = new IntNode(ssReg / (ssReg + ssResid));
            // Degrees of freedom are observations minus fitted columns, including the ones column.
            // E.g. 10 observations, 2 X variables and a constant give 7.
            double freedom = count - caret2.length;
            // With no degrees of freedom left, standard errors become 0 and the F statistic
            // becomes ERR_NUM.
            if (freedom <= 0.0d) {
                eOut[2][1] = IntNode.ZERO;
                eOut[3][0] = Constants.ERR_NUM;
                eOut[3][1] = IntNode.ZERO;
                Arrays.fill(eOut[1], 0, eOut[1].length, IntNode.ZERO);
            } else {
                double variance = ssResid / freedom;
                double stdError = Math.sqrt(variance);
                eOut[2][1] = new IntNode(stdError);
                // F = (ssReg / varCount) / (ssResid / freedom).
                eOut[3][0] = new IntNode((ssReg / varCount) / variance);
                eOut[3][1] = new IntNode(freedom);
                double[][] xTrans = transpose(caret2);
                // The diagonal of (XᵀX)⁻¹ times the residual variance gives each coefficient's
                // squared standard error. A null inverse zeroes them all.
                double[][] covariance = invertMatrix(transposed ? multiply(xTrans, caret2) : multiply(caret2, xTrans));
                if (covariance == null) {
                    Arrays.fill(eOut[1], 0, eOut[1].length, IntNode.ZERO);
                } else if (bestItemMask == null) {
                    if (!withConstant) {
                        // A constant that is not fitted has no standard error, so ERR_NA is
                        // reported.
                        eOut[1][varCount] = Constants.ERR_NA;
                    }
                    for (int i = 0; i < covariance.length; i++) {
                        eOut[1][(covariance.length - i) - 1] = new IntNode(Math.sqrt(covariance[i][i] * variance));
                    }
                } else {
                    Arrays.fill(eOut[1], 0, eOut[1].length, IntNode.ZERO);
                    if (withConstant) {
                        for (int i = 0; i < covariance.length; i++) {
                            eOut[1][varCount - i] = new IntNode(Math.sqrt(covariance[i][i] * variance));
                        }
                    } else {
                        eOut[1][varCount] = Constants.ERR_NA;
                        for (int i = 0; i < covariance.length; i++) {
                            eOut[1][(varCount - i) - 1] = new IntNode(Math.sqrt(covariance[i][i] * variance));
                        }
                    }
                }
            }
        }
        // Logarithmic fits report exp of each coefficient, giving the b and m of y = b·m^x. Null
        // cells are skipped.
        if (logarithmic) {
            for (int i = 0; i < eOut[0].length; i++) {
                if (eOut[0][i] != null) {
                    eOut[0][i] = new IntNode(Math.exp(((IntNode) eOut[0][i]).value));
                }
            }
        }
        // Rows 2 to 4 use only their first two cells; the rest are ERR_NA.
        for (int i = 2; i < resultRows; i++) {
            Arrays.fill(eOut[i], 2, eOut[i].length, Constants.ERR_NA);
        }
        return new JaggedArrayValue(eOut);
    }

    /**
     * Returns the number of days in a year for the given day count basis
     * @param start starting date
     * @param end ending date
     * @param basis day count basis
     * @return the number of days
     */
    public static double yearFraction(DateTimeValue start, DateTimeValue end, int basis) {
        // Basis 1 uses actual year lengths, basis 3 uses 365, and every other basis uses 360.
        switch (basis) {
            case 1:
                // The dates are within a year when they share a year, or when the end falls in the
                // next year on or before the start's month and day.
                boolean withinYear = start.getYear() == end.getYear()
                        || (end.getYear() == start.getYear() + 1
                        && (start.getMonth() > end.getMonth() || (start.getMonth() == end.getMonth() && start.getDay() >= end.getDay())));
                // Spans longer than a year use the average length of the years covered.
                if (!withinYear) {
                    // Longer spans average the years covered. E.g. 2019-03-01 to 2021-02-01 gives
                    // 1096 days from 2019-01-01 to 2022-01-01 / 3 = 365.33.
                    double yearCount = end.getYear() - start.getYear() + 1;
                    return daysBetween(new DateTimeValue(start.getYear(), 1, 1), new DateTimeValue(end.getYear() + 1, 1, 1)) / yearCount;
                }
                // Gives 366 when both dates lie in one leap year or the end is 29 February. A span
                // into the next year also gives 366 if it covers a leap February: start year leap
                // with start month up to February, or end year leap with end month after February.
                boolean sameLeapYear = start.getYear() == end.getYear() && isLeapYear(start.getYear());
                boolean endsOnLeapDay = end.getMonth() == 2 && end.getDay() == 29;
                boolean noLeapDay;
                if (sameLeapYear) {
                    noLeapDay = start.getMonth() > 2 || end.getMonth() <= 2;
                } else {
                    noLeapDay = start.getYear() == end.getYear() || end.getYear() != start.getYear() + 1
                            || (isLeapYear(start.getYear()) ? start.getMonth() > 2 : !isLeapYear(end.getYear()) || end.getMonth() <= 2);
                }
                if (!sameLeapYear && !endsOnLeapDay && noLeapDay) {
                    return 365;
                }
                return 366;
            case 3:
                return 365;
            default:
                return 360;
        }
    }

    /**
     * Calculates the price of a bond with an odd first coupon period.
     * @param settlement date of settlement
     * @param maturity maturity date
     * @param issue issue date
     * @param firstCoupon first coupon date
     * @param yield coupon rate
     * @param marketYield yield
     * @param redemption value paid at redemption date
     * @param lastDay coupons per year
     * @param basis day count basis
     * @return the price
     */
    public static double bondPrice(DateTimeValue settlement, DateTimeValue maturity, DateTimeValue issue, DateTimeValue firstCoupon, double yield, double marketYield, double redemption, int lastDay, int basis) {
        DateTimeValue couponDate = settlement;
        DateTimeValue issueDate = issue;
        DateTimeValue firstCoup = firstCoupon;
        // lastDay must be nonzero, because integer division by zero throws. E.g. 2 coupons a year
        // give 6 months per coupon.
        int monthsPerCoupon = 12 / lastDay;
        // A negative step makes addMonths walk backward from the first coupon.
        int months = -monthsPerCoupon;
        // Days in coupon period containing settlement date
        double e = couponDaysInPeriod(settlement, maturity, lastDay, basis);
        // Number of coupons payable between settlement date and maturity date
        double n2 = monthsBetween(settlement, maturity, lastDay, basis);
        // coupons per year
        double fca = lastDay;
        // Number of days from issue date to first coupon date
        double a = nonNegativeDayDifference(issue, firstCoupon, basis);
        DateTimeValue nextCoupon;
        // The period from issue to first coupon is shorter than a regular period, so it is priced
        // in closed form.
        if (a < e) {
            // days from settlement date to first coupon date
            double a2 = nonNegativeDayDifference(settlement, firstCoupon, basis);
            // days from issue date to settlement date
            double fdca = nonNegativeDayDifference(issue, settlement, basis);
            // C6 is the discount factor per period, e.g. a yield of 0.06 with 2 coupons gives
            // 1.03.
            double C6 = 1 + (marketYield / fca);
            double C7 = (a2 / e);
            // The present value of the redemption payment
            double c1 = redemption / Math.pow(C6, (n2 - 1) + C7);
            // The present value of the first coupon payment
            double c2 = a * (yield * 100 / fca) / e / Math.pow(C6, C7);
            // The sum of the present values of the remaining coupon payments
            double c3 = 0;
            // When n2 is below 2, no regular coupons are added.
            for (int i = 2; i <= n2; i++) {
                c3 += (yield * 100 / fca) / Math.pow(C6, (i - 1) + C7);
            }
            // reduced by accrued interest
            return c1 + c2 + c3 - fdca / e * (yield / fca) * 100;
        }
        // number of quasi-coupon periods in the odd first period
        double quasiCoupons = monthsBetween(issue, firstCoupon, lastDay, basis);
        double firstCouponDays = 0;
        double nextCouponDays = 0;
        // walk the quasi-coupon periods back from the first coupon date
        while (quasiCoupons >= 1.0) {
            double nextCoupon2;
            DateTimeValue nd = addMonths(firstCoup, months, basis, true);
            if (basis == 1) {
                nextCoupon2 = nonNegativeDayDifference(nd, firstCoup, basis);
            } else {
                nextCoupon2 = e;
            }
            // On the last pass, the days are counted from the issue date.
            double n4 = (quasiCoupons > 1.0 ? nextCoupon2 : nonNegativeDayDifference(issue, firstCoup, basis));
            nextCoupon = (DateUtils.isBefore(issue, nd) ? issueDate : nd);
            // While settlement lies before the walked date, accrual is measured up to settlement
            // instead.
            boolean first = settlement.compareTo(firstCoup) >= 0 ? false : true;
            if (first) {
                firstCoup = couponDate;
            }
            double n5 = nonNegativeDayDifference(nextCoupon, firstCoup, basis);
            firstCouponDays += n4 / nextCoupon2;
            nextCouponDays += n5 / nextCoupon2;
            quasiCoupons -= 1.0;
            firstCoup = nd;
        }
        // adjusted days length of coupon period containing settlement date
        double efl;
        // Bases 2 and 3 count the days from settlement directly; the other bases subtract the
        // elapsed days from e.
        if (basis == 2 || (basis == 3)) {
            efl = nonNegativeDayDifference(settlement, lastDateWithinRange(settlement, firstCoupon, lastDay, basis), basis);
        } else {
            efl = e - dayCount(firstCouponDate(settlement, firstCoupon, lastDay, basis), settlement, (byte) 1, basis);
        }
        // whole coupon periods from settlement date to first coupon date
        double couponCount = 0;
        if ((monthsPerCoupon > 0 ? DateUtils.isAfter(firstCoupon, settlement) : DateUtils.isAfter(settlement, firstCoupon))) {
            // Starting at -1 makes the step that passes firstCoupon not count as a period.
            couponCount = -1;
            while (DateUtils.isOnOrBefore(couponDate, firstCoupon)) {
                couponDate = addMonths(couponDate, monthsPerCoupon, basis, true);
                couponCount++;
            }
        }
        double n3 = couponCount;
        // number of coupons from first coupon date to maturity
        double n2after = monthsBetween(firstCoupon, maturity, lastDay, basis);
        double base = (1 + marketYield / fca);
        double exp = (efl / e) + n3;
        // exponent for the present value of the redemption payment
        double e2 = ((efl / e) + n3) + n2after;
        // The present value of the redemption payment
        double c1 = redemption / Math.pow(base, e2);
        // The present value of the odd first coupon payment
        double c2 = firstCouponDays * (100 * yield / fca) / Math.pow(base, exp);
        // The sum of the present values of the remaining coupon payments
        double c3 = 0;
        for (int i = 1; i <= n2after; i++) {
            c3 += (100 * yield / fca) / Math.pow(base, i + n3 + (efl / e));
        }
        // return calculated sums reduced by accrued interest
        return c1 + c2 + c3 - (100 * yield / fca) * nextCouponDays;
    }

    /**
     * Evaluates referenced content and returns its value, or null
     * @param visitor {@link NodeVisitor}
     * @param filter lookup state that receives the found value
     * @param ctx {@link EvalContext}
     * @param node referencing node
     * @return value
     */
    public static Value evaluateReference(NodeVisitor visitor, BaseFilter filter, EvalContext ctx, FormulaCellNode node) {
        Worksheet sheet = null;
        AreaRef area = node.ref.resolve(ctx);
        if (area != null) {
            // A reference that reaches back into this formula yields ERR_VALUE.
            if (node.hasCircularRef(area, ctx))
                return Constants.ERR_VALUE;
            // An area spanning more than one sheet yields ERR_REF.
            if (area.firstSheet != area.lastSheet)
                return Constants.ERR_REF;
            // Only the low 16 bits of the indices are compared. A sheet other than the current one
            // leaves sheet null, so the range path below is taken.
            sheet = (area.sheetIndex & 65535) == ctx.settings.currentSheetIndex ? ctx.settings.sheets.getSheet(area.firstSheet & 65535).sheet : null;
        } else
            // Direct sheet object enclosed in the context
            sheet = ctx.sheet;
        // Check for known sheets
        if (sheet != null) {
            BranchTarget target = node.ref;
            filter.context = sheet.context;
            // Only the low 14 bits of col are used as the column.
            sheet.findCellInRange(target.getTarget(), target.row, target.col & 0x3fff, filter, false, true);
            if (filter.found)
                return filter.found ? filter.result : filter.fallback.getValue();
        } else {
            PlaybackCursor range = node.evaluateRange(ctx, false);
            Value fv = CanvasUtil.evalRange(range, visitor, ctx, true, true);
            range.setFlag(true);
            // Short circuit errors - return them immediately.
            if (fv != null && (fv.getCode() == 0))
                return fv;
        }
        // Null means no value was found and no error came from the range.
        return null;
    }

    // Returns the number of days in the coupon period that contains
    // the settlement date
    public static double couponDaysInPeriod(DateTimeValue settlement, DateTimeValue maturity, int lastDay, int basis) {
        // The 30/360 bases give 360 / frequency, e.g. 180 for two coupons a year. Basis 3 gives
        // 365 / frequency, e.g. 182.5. Basis 1 counts the actual days between the coupon dates
        // around settlement. Unknown bases give 0.
        switch (basis) {
            case 0:
            case 2:
            case 4:
                return 360.0 / lastDay;
            case 3:
                return 365.0 / lastDay;
            case 1:
                return daysBetween(firstCouponDate(settlement, maturity, lastDay, 1), lastDateWithinRange(settlement, maturity, lastDay, 1));
            default:
                return 0;
        }
    }
}
