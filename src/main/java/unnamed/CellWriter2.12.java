package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

public class CellWriter2 {

	/**
	 * Finds a position in data for searchValue. Type 0 needs an exact match, -1 scans in order
	 * until a value compares below zero, and any other type binary-searches. Cells missing from
	 * the stored sequence hold data.defaultValue() and still count as positions. The result is -1
	 * when nothing qualifies.
	 */
	public static int match(Operand searchValue, OperandRange data, int type,
			EvalContext domain) {
		int pos0, pos1;
		Operand cellValue;
		if(type==0) {
			Criterion ac =
					FormulaUtil.createCriterion(searchValue, domain, true);
			
			int valueType = searchValue.getType();
			int firstPos = -1;
			int currentValueOffset = 0;
			// value of the cells that are not stored in the range
			Operand currentCellValue = data.defaultValue();
			data.reset();
			if (currentCellValue.getType() == valueType && ac.matches(currentCellValue)) { // match type
				while (data.next()) {
					pos0 = data.position();
					// A jump in position means unstored cells come before this one. The default
					// value already matched, so the first of those cells is the answer.
					if (pos0 > currentValueOffset) {
					  return currentValueOffset;
					} else {
					  currentValueOffset++;
					}
					cellValue = data.current().resolve(domain);
					if (cellValue.getType() == valueType) {
					  // match type
					  if (ac.matches(cellValue)) {
					    return pos0;
					  }
					}
				}
				// Unstored cells after the last stored one also hold the matching default, so the
				// first of them wins.
				if (currentValueOffset < data.size()) {// there are some values not compared
					firstPos = currentValueOffset;
				}
				
			} else {
				// look for the first appearance of the same data type
				while (data.next()) {
					cellValue = data.current().resolve(domain);
					if (cellValue.getType() == valueType) {
					  // match type
					  if (ac.matches(cellValue)) {
					    firstPos = data.position();
					    break;
					  }
					}
				}
			}

			return firstPos;
			
		}
		if(type==-1) {
			int cellPos, cellCurrentPos, compareResult, matchedType;
			Criterion ac =
					FormulaUtil.createCriterion(searchValue, domain, true);
			matchedType = searchValue.getType();
			cellValue = data.defaultValue();
			data.reset();
			pos0 = -1;
			if (cellValue.getType() == matchedType) {
				compareResult = ac.compare(cellValue);
				cellPos = 0;
				while (data.next()) {
					cellCurrentPos = data.position();
					// A gap before this cell is a run of default cells. The run is settled as one
					// block, using compareResult computed once.
					if (cellCurrentPos > cellPos) {// skipped cells hold the default value

						if (compareResult == 0) {
							// exact match
							return cellPos;
						} else if (compareResult > 0) {
							// The last default cell before the stored one becomes the candidate,
							// and cellPos moves past the stored cell. E.g. a stored cell at 5 with
							// cellPos 2 gives candidate 4 and next expected position 6.
							pos0 = cellCurrentPos - 1;
							cellPos = cellCurrentPos + 1;
						} else {
							return pos0;
						}

					} else {
						cellPos += 1;
					}
					cellValue = data.current().resolve(domain);
					if (cellValue.getType() == matchedType) {// match type
						int cmp = ac.compare(cellValue);
						if (cmp == 0)// exact match
							return cellCurrentPos;
						else if (cmp > 0)
							pos0 = data.position();
						else
							return pos0;
					}
				}
				// For trailing default cells, an equal default returns the first of them and a
				// positive one returns the last index.
				if (cellPos < data.size()) {// there are some values not compared
					if (compareResult == 0)
						return cellPos;
					if (compareResult > 0)
						return data.size() - 1;
				}
				return pos0;
			} else {
				// the default value is not of the same type as searchValue
				while (data.next()) {
					cellValue = data.current().resolve(domain);
					if (cellValue.getType() == matchedType) {// match type
						int cmp = ac.compare(cellValue);
						if (cmp == 0) {// exact match
							return data.position();
						} else if (cmp > 0) {
							pos0 = data.position();
						}
						if (cmp < 0)
							break;
					}
				}
				return pos0;
			}
		}
		else {
			Criterion ac =
					FormulaUtil.createCriterion(searchValue, domain, false);
			int high = data.size() - 1;
			int valueType = searchValue.getType();
			Operand searchedValue = null;
			int low = 0;
			int mid = high / 2;
			int searchedIndex = -1;
			// low..high is the window still to search. searchedIndex keeps the last position that
			// compared below zero and is returned if no equal value turns up.
			while (low <= high) {
				// moveTo may land on a stored cell past mid, so the position is checked against
				// high again.
				if (data.moveTo(mid)) {
					pos0 = data.position();
					if (pos0 <= high) {
						boolean valueChecked = false;
						searchedValue = data.current().resolve(domain);
						if (searchedValue.getType() == valueType) {
							valueChecked = true;
						} else if (pos0 < high) {
							while (data.next()) {
								pos0 = data.position();
								if (pos0 > high) {
									break;
								}
								searchedValue = data.current().resolve(domain);
								if (searchedValue.getType() == valueType) {
									valueChecked = true;
									break;
								}
							}
						}

						if (valueChecked) {
							int cmp = ac.compare(searchedValue);
							// When equal values form a run, the last of them is returned. Default
							// cells count toward the run only if the default also matches.
							if (cmp == 0) {
								// extend over the following equal values
								int nextPos = pos0 + 1;
								int targetPos = -1;
								Operand blankValue = data.defaultValue();
								int criterionType = ac.getValueType();
								if (blankValue.getType() == criterionType) {
									boolean blankMatches = ac.matches(blankValue);
									while (data.next()) {
										pos1 = data.position();
										// Unstored cells lie in between; if the default does not
										// match, the run ends before them.
										if (pos1 > nextPos) {
											if (!blankMatches)
												return Math.max(pos0, targetPos);
											targetPos = pos1 - 1;
											nextPos = pos1 + 1;
										} else {
											nextPos++;
										}
										searchedValue = data.current().resolve(domain);
										if (searchedValue.getType() != criterionType || !ac.matches(searchedValue))
											return Math.max(pos0, targetPos);
										targetPos = pos1;
									}
									// Trailing default cells extend a matching run to the last
									// index.
									if (blankMatches && nextPos < data.size())
										targetPos = data.size() - 1;
								} else {
									while (data.next()) {
										searchedValue = data.current().resolve(domain);
										if (searchedValue.getType() != criterionType || !ac.matches(searchedValue))
											break;
										targetPos = data.position();
									}
								}
								return Math.max(pos0, targetPos);
							}
							if (cmp < 0) {
								low = pos0 + 1;
								mid = (low + high) / 2;
								searchedIndex = pos0;
								continue;
							}
						}
					}
				}
				// Reached when the value compared above zero, when no same-type value was found in
				// the window, or when no cell was found; the upper part is dropped.
				high = mid - 1;
				mid = (mid + low) / 2;
			}
			return searchedIndex;
		}

	}

	
	public static Operand ceilingDifference(Operand[] args, EvalContext st) {
       double[] val = new double[2];
       final ErrorValue err = FormulaUtil.readNumbers(args, st, 0, val, 7);
       if(err!=null)
           return err;

       final double d0 = val[0];
       final double d1 = val[1];
       if(!st.isValidDate(d0)||!st.isValidDate(d1))
           return ErrorValue.NUM;
       // E.g. 10.2 and 3.5 give 7. Both inputs must be valid dates.
       return new NumberValue(Math.ceil(d0 - d1));
    }
	
	/**
	 * Counts the criterion sets still flagged in compatibleVariRanges whose rows r0..r1-1 hold
	 * only missing-value criteria. Any other criterion clears that set's flag, and the cleared
	 * flag is seen by later calls. Null rows are skipped. ccRanges must not be empty, and the flag
	 * array must be at least as long as ccRanges.
	 */
	public static int countValidRanges(ArrayList ccRanges, int r0, int r1,
			boolean[] compatibleVariRanges) {
		int count = 0;
		if (compatibleVariRanges[0]) {
			Criterion[][] COVRange = (Criterion[][])ccRanges.get(0);
			count += 1;
			for (int i = r0; i < r1; i++) {
				if (COVRange[i] != null) {
					Criterion[] r = COVRange[i];
					if (isMissingValue(r[0]) == false) {
						compatibleVariRanges[0] = false;
						count -= 1;
						break;
					} else if (r.length > 1) {
						for (int j = 1; j < r.length; j++) {
							if (isMissingValue(r[j]) == false) {
								compatibleVariRanges[0] = false;
								count -= 1;
								break;
							}
						}
						if (compatibleVariRanges[0] == false) {
							break;
						}
					}
				}
			}
		}
		if (ccRanges.size() > 1) {
			for (int p = 1; p < ccRanges.size(); p++) {
				if (compatibleVariRanges[p]) {
					Criterion[][] d = (Criterion[][])ccRanges.get(p);
					count += 1;
					for (int i = r0; i < r1; i++) {
						if (d[i] != null) {
							Criterion[] dRanges = d[i];
							if (isMissingValue(dRanges[0]) == false) {
								compatibleVariRanges[p] = false;
								count -= 1;
								break;
							} else if (dRanges.length > 1) {
								for (int j = 1; j < dRanges.length; j++) {
									if (isMissingValue(dRanges[j]) == false) {
										compatibleVariRanges[p] = false;
										count -= 1;
										break;
									}
								}
								if (compatibleVariRanges[p] == false) {
									break;
								}
							}
						}
					}
				}
			}

		}
		return count;
	}

	/**
	 * Same flag rule as countValidRanges, for a single row r tested against cond. A set stays
	 * counted only if every criterion in that row accepts cond.
	 */
	public static int countIfMatches(ArrayList ccRanges, Operand cond, int r,
			boolean[] compatibleVariRanges, EvalContext st) {
		int count = 0;
		if (compatibleVariRanges[0]) {
			Criterion[][] d = (Criterion[][])ccRanges.get(0);
			count = 1;
			if (d[r] != null) {
				Criterion[] dRanges = d[r];
				if (matchesCriterion(cond , dRanges[0], st) == false) {
					compatibleVariRanges[0] = false;
					count = 0;
				} else if (dRanges.length > 1) {
					for (int j = 1; j < dRanges.length; j++) {
						if (matchesCriterion(cond, dRanges[j], st) == false) {
							compatibleVariRanges[0] = false;
							count = 0;
							break;
						}
					}
				}
			}
		}
		if (ccRanges.size() > 1) {
			for (int p = 1; p < ccRanges.size(); p++) {
				if (compatibleVariRanges[p]) {
					count++;
					Criterion[][] d = (Criterion[][])ccRanges.get(p);
					if (d[r] != null) {

						Criterion[] dRanges = d[r];
						if (matchesCriterion(cond , dRanges[0], st) == false) {
							compatibleVariRanges[p] = false;
							count -= 1;
						} else if (dRanges.length > 1) {
							for (int j = 1; j < dRanges.length; j++) {
								if (matchesCriterion(cond, dRanges[j], st) == false) {
									compatibleVariRanges[p] = false;
									count -= 1;
									break;
								}
							}

						}
					}
				}
			}
		}
		return count;
	}
	
	public static Operand distributionValue(Operand[] cfArr, EvalContext state) {
        double[] fa = new double[1];
        boolean ignoreHidden = false;

        final ErrorValue err = FormulaUtil.readNumbers(cfArr, state, 0, fa, 7);
        if(err!=null)
            return err;

        Aggregator distribution;
        // A fractional code is truncated, so 9.7 selects the same aggregator as 9. Codes 101..111
        // pick the same aggregators as 1..11.
        switch((int)fa[0]) {
        case 1:
        case 101:
            distribution = new AverageAggregator(false, false);
            break;
        case 2:
        case 102:
            distribution = new CountAggregator(false, false);
            break;
        case 3:
        case 103:
            distribution = new CountAggregator(true, false);
            break;
        case 4:
        case 104:
            distribution = new MaxAggregator(false, false);
            break;
        case 5:
        case 105:
            distribution = new MinAggregator(false, false);
            break;
        case 6:
        case 106:
            distribution = new ProductAggregator(false);
            break;
        case 7:
        case 107:
            distribution = new StdevAggregator(12, false);
            break;
        case 8:
        case 108:
            distribution = new StdevAggregator(193, false);
            break;
        case 9:
        case 109:
            distribution = new SumAggregator(false);
            break;
        case 10:
        case 110:
            distribution = new VarianceAggregator(false, false, false);
            break;
        case 11:
        case 111:
            distribution = new VarianceAggregator(true, false, false);
            break;
        default:
            return ErrorValue.VALUE;
        }
        
        // Truncation applies here as well, so 101.5 counts as 101 and ignores hidden cells.
        ignoreHidden = (int)fa[0] >100;

        SubtotalVisitor dio = new SubtotalVisitor(state, distribution, ignoreHidden);
        
        final int nArgs = cfArr.length;
        // Only arguments that evaluate to a reference (type 8) are aggregated; all others are
        // skipped.
        for(int i=1; i<nArgs; i++) {
            Operand cfv = cfArr[i].evaluate(state);
            if(cfv.getType()==8) {
                Operand result = evaluateReference(distribution, dio, state, (ReferenceOperand)cfv);
                // A non-null result from a reference ends the whole calculation.
                if(result!=null) return result;
            }
        }
        return distribution.getResult();
    }

	/**
	 * E.g. x=5, y=2 gives 20 / 2 = 10.
	 */
	public static double fallingFactorialRatio(double x, double y) {
        // ratio of falling factorials, i.e. the binomial coefficient of x over y
        return fallingFactorial(x, y) / fallingFactorial(y, y);
    }
    
    // Hypergeometric distribution
    public static Operand hypergeometricDist(double a, double b, double c, double d) {
        // Bounds are checked before flooring, so a=2.5 with b=c=2 is rejected. When b-a exceeds
        // d-c, the middle factor contains a zero term and the result is 0.
        if (a < 0 || a > (b < c ? b : c) || b < 0 || b > d || c < 0 || c > d
                || d < 0) {
            return ErrorValue.NUM;
        }

        a = Math.floor(a);
        b = Math.floor(b);
        c = Math.floor(c);
        d = Math.floor(d);

        // E.g. a=1, b=2, c=3, d=5 gives 3 * 2 / 10 = 0.6.
        double result = fallingFactorialRatio(c, a) *
                fallingFactorialRatio(d - c, b - a) /
                fallingFactorialRatio(d, b);

        return new NumberValue(result);
    }

	public static Operand tDistribution(double dv, double df, int test) {
		if (dv < 0 || df < 1.0 || test > 2 || test < 1)
			return ErrorValue.NUM;
		Operand value = null;
		StudentTIntegrand st = null;
		double integral = 0.0;
		try {
			st = new StudentTIntegrand(df);
			if (dv < 5.0)
				integral = st.integrate(0.0, dv, 1e-20);
			else
				integral = st.integrate(0.0, 5.0, 1e-20) + st.integrate(5.0, dv, 1e-20);
			// The result is (0.5 - integral) * test, so test 2 is twice the one-tailed value. Any
			// exception during integration becomes NUM.
			integral = 0.5 - integral;
			integral *= test;
			value = new NumberValue(integral);
		} catch (Exception e) {
			value = ErrorValue.NUM;
		}
		return value;
	}
	
	public static int sumCharValues(char[] chars) {
        int sum = 0;
        for(int i=0;i!=chars.length;++i) {
            sum += charWidth(chars[i]);
        }
        return sum;
    }
	
	 public static boolean isLeapYear(double year) {
	        // E.g. 1900 is not a leap year and 2000 is. A fractional year is never a leap year.
	        return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
	    }
	
	public static SimpleDate addMonths(SimpleDate baseDate, 
			int months, int ignoreType, boolean eomConsidered) {
		// If the base date is the last day of its month and the shifted date is not, the result
		// moves to the last day of its month. This applies only when eomConsidered is set and
		// ignoreType is 1.
		SimpleDate result = baseDate.plusMonths(months);
		if (eomConsidered) {
			int monthType = ignoreType;

			if (monthType == 1) {
				if (isEndOfMonth(baseDate) && isEndOfMonth(result) !=true) {
					result = new SimpleDate(result.getYear(), result.getMonth(),
							daysInMonth(result.getYear(), result.getMonth()));
				}
			}

		}
		return result;
	}

	public static boolean isEndOfMonth(SimpleDate date) {
        int w_month = date.getMonth();
        // The day after is in a different month.
        return date.plusDays(1.0).getMonth()!=w_month;
    }

	public static Operand concatenate(Operand[] args, EvalContext st) {
		ConcatAggregator joiner = new ConcatAggregator(true, "");
		for (int i = 0; i < args.length; i++) {
			OperandRange range = args[i].toRange(st, false);
			Operand err = FormulaUtil.aggregateRange(range, joiner, st, true, true);
			// The range is released before the error check, so it is released on the error path as
			// well.
			range.release(true);
			if (err != null && err.getType() == 0) {
				return err;
			}
		}
		return joiner.getResult();
	}

	public static void setStringResult(CellRecord cell, String result,
			StringPool stringPool) {
		// A formula cell (type 5) keeps its formula and only its cached result changes. Other
		// cells become type 4 with the pooled string.
		if (cell.type == 5) {
			FormulaRecord formula = (FormulaRecord) cell.value;
			formula.resultType = 4;
			formula.result = result;
		} else {
			cell.type = 4;
			cell.value = stringPool.intern(result);
		}
	}

	public static void throwStringTooLong(String cell) {
        throw new WorkbookException(10,
                "You want to put a string longer than 32K to Cell "
                + cell
                + ". MS Excel only allows to put a string shorter than 32K to a Cell.");
    }

	/**
	 * Same split as setStringResult, but the value is stored as given.
	 */
	public static void setResultValue(CellRecord cell, int type, Object value) {
		if (cell.type == 5) {
			FormulaRecord formula = (FormulaRecord) cell.value;
			formula.resultType = type;
			formula.result = value;
		} else {
			cell.type = type;
			cell.value = value;
		}
	}
    
	/**
	 * n == 0 returns 1 before the beta call. E.g. n=1, k=2, rate=2 gives p=0.5, q=1, r=1.
	 */
	public static Operand binomialProbability(double n, double k, double rate, boolean cumulative) {
        if (n<0 || k<1 ||rate < 1|| k>=1E10 || rate>=1E10) {
            return ErrorValue.NUM;
        } else {
            if (n == 0){
                return new NumberValue(1.0);
            }
            double p = rate / (rate + n * k);
            double q = rate / 2.0;
            double r = k / 2.0;

            try {
               return betaDistribution(p, q, r, 0, 1, cumulative);
            } catch (Exception ex) {
                return ErrorValue.NUM;
            }
        }
    }
	
	public static Operand adjustWeekday(int weekdayType,
			int weekday) {
        switch(weekdayType) {
            case 1:
                ++weekday;
            break;
            case 2:
            if(weekday==0) weekday = 7;
            break;
            case 3:
                if(weekday==0) weekday = 6;
                else --weekday;
            break;
            case 11:
            case 12:
            case 13:                        
            case 14:
            case 15:
            case 16:
                // firstWeekday is 1..6 and the shift wraps into 1..7. E.g. type 13 with weekday 1
                // gives -1, which becomes 6. Type 11 gives the same result as type 2.
                final int firstWeekday = weekdayType%10;
                weekday -= firstWeekday -1; // shift
                if(weekday<=0) {
                    weekday += 7;
                }
                
            break;
            case 17:
                ++weekday;
                break;
			default:
				return ErrorValue.NUM;
        }
        
        return new NumberValue(weekday);
    }
    
	/**
	 * Both arguments are floored, and the product takes floor(y) descending terms. E.g. x=5.7, y=2
	 * gives 5 * 4 = 20. y <= 0 gives 1.
	 */
	public static double fallingFactorial(double x, double y) {
        final double min = Math.floor(x);
        final double n = Math.floor(y);
        
        double product = 1.0;
        double counter = min;
        
        while(counter>min-n) {
            product *= counter;
            --counter;
        }
        
        return product;
    }

	public static Operand firstTrueValue(Operand[] nullP, EvalContext st) {
        // Arguments are condition/value pairs; a trailing unpaired argument is never read. The
        // value operand is returned without being evaluated.
        for(int i=0;i<nullP.length-1;i+=2) {
            Operand current = nullP[i].resolve(st);
            if(current.getType()==0){
            	 return current;
            }
            BoolValue ret =
                    current.toBoolean(st);
            if(ret ==null) return ErrorValue.VALUE;
            if(ret.isTrue()) 
                return	nullP[++i];
        }
        return BlankValue.INSTANCE;
    }
	
	/**
	 * Counts distinct whole day numbers in start..end whose weekday bit is clear in validTypeMask.
	 * Any value that is not a valid date yields NUM, even if it lies outside start..end.
	 */
	public static Operand countDistinctInRange(int start, int end,
			Operand arg, EvalContext st, int validTypeMask) {
	  OperandRange values = arg.toRange(st, false); //Array/Reference
	  // special case for one cell
	  if (values.getKind() == 0) {
	      return values.get(0, 0);
	  }
	
	  // store values of data in a sorted array
	  int count = values.size();
	  double[] vals = new double[count];
	  values.reset();
	  // process data
	  final Operand err = FormulaUtil.readRangeNumbers(values, vals, st, 0XF0F5);
	
	  values.release(true);
	  if (err.getType() == 0) {
	      return err;
	  }
	  
	  // sort values array
	  Arrays.sort(vals);
	
	  // count the distinct values between start and end
	  int lastIndex = 0;
	  int lastVal = 0;
	  for (int i = 0; i < count; ++i) {
	      final double currentVal = vals[i];
	      if(st.isValidDate(currentVal)==false) {
	        return ErrorValue.NUM;
	      }
	
	      // Fractions are dropped, so 5.2 and 5.9 count as the same day.
	      final int ci = (int)currentVal;
	      if (ci >= start && ci <= end) {
	          // skip duplicate values
	          if (ci != lastVal) {
	              int val = st.toDate(ci).dayOfWeek();
	              // dayOfWeek 0 tests bit 64 and dayOfWeek 6 tests bit 1. A day is counted only
	              // when its bit is not set.
	              if ((64 >> val & validTypeMask) == 0) {
	                  ++lastIndex;
	              }
	              lastVal = ci;
	          }
	      }
	  }
	
	  return new NumberValue(lastIndex);
	}
	
	public static Operand binomialCriticalTrials (int n, double prob1, double prob2) {
        double p = 0, c, probTotal = 0;
        
        if (n<0 || prob1<0 || prob1> 1 || prob2 <0 || prob2> 1) {
            return ErrorValue.NUM;
        }
        
        int i;
        // Returns the smallest i whose cumulative probability reaches prob2, or n if rounding
        // keeps the total short. E.g. n=2, prob1=0.5, prob2=0.7 gives 0.25, then 0.75, so the
        // result is 1.
        for (i = 0; i <= n; i++) {
            c = Combinatorics.choose(n,i);
            p = c * Math.pow(prob1, i) * Math.pow(1 - prob1, n - i);
            probTotal = probTotal +  p;
            if (probTotal >= prob2) {
                break;
            }
        }
        
        int offset0 = (i<=n ? i : n);

        return new NumberValue(offset0);
    }
	
	public static double monthsBetween (SimpleDate d1, SimpleDate d2, int basis, int method) {
        double result;
        
        d1 = nextDateWithinRange(d1, d2, basis, method);
        
        int y1 = d1.getYear();
        int y2 = d2.getYear();
        int m1 = d1.getMonth();
        int m2 = d2.getMonth();
        int multiplier = basis;
        
        // Days are ignored. E.g. January of one year to July of the next is 18 months, which gives
        // 18 with basis 12 and 6 with basis 4.
        result = (double) ((y2 - y1) * 12 + (m2 - m1)) * multiplier / 12d;
        
        return result;
    }
	
	/**
	 * Entries are set to null rather than removed, so srcRanges stays aligned with iterateRanges
	 * by index.
	 */
	public static void removeIndexes(ArrayList srcRanges, ArrayList iterateRanges,
			ArrayList ignoredChild) {
		for (int i = 0; i < ignoredChild.size(); i++) {
			int child = (int) ignoredChild.get(i);
			for (int j = 0; j < iterateRanges.size(); j++) {
				if (child == (int) iterateRanges.get(j)) {
					srcRanges.set(j, null);
				}
			}
		}
	}
	
	public static boolean isArrayLike(OperandRange m) {

		return m.isMulti() && m.getKind() != 5;
	}
	
	public static boolean isTypeMatch(FormatParser formatLineFormat,
			String format, Object check) {
        if(format==null) return false;
        final int format_type = formatLineFormat.classify(formatLineFormat.parse(format, false), check);
        if(format_type!=3)
            return false;
        return true;
    }
	
	public static Operand resultByCode(int calcFuncCode, double sum, int minimum) {
        switch(calcFuncCode){
            case 345:
                return new NumberValue(sum);
            case 482:
                return new NumberValue(sum);
            case 483:
            case 484:
                if (minimum==0) {
                    return ErrorValue.DIV_ZERO;
                }
                // 483 and 484 divide by minimum, and minimum 0 gives DIV_ZERO. Unknown codes give
                // 0.
                return new NumberValue (sum/minimum);
            default: return new NumberValue(0.0);
        }
    }
	
	/**
	 * The order of checks matters. A blank value only satisfies missing-value criteria, and a
	 * criterion of value type 10 is decided by its operator alone, whatever val is.
	 */
	public static boolean matchesCriterion(Operand val, Criterion c, 
			EvalContext st) {
        if(val==BlankValue.INSTANCE) return isMissingValue(c);
        if(c.getValueType()==10) {
            return c.getOperator() == 14;
        }
        return c.test(val, st);
    }

	public static boolean isMissingValue(Criterion c) {
        if(c.getOperator()==11) 
            return c.getValueType()==10;
        else if(c.getOperator() == 14) 
            return c.getValueType() !=10;
        else return false;
    }
	
	 public static Operand valuesInRange(Operand[] args, EvalContext st) {
        double[] d = new double[2];
        final ErrorValue err = FormulaUtil.readNumbers(args, st, 0, d, 7);
        if(err!=null)
            return err;

        double dbase0x = d[0];
        double dend0x = d[1];
       
        // Only the first number is checked as a date; the second is truncated as is.
        if(!st.isValidDate(dbase0x)) return ErrorValue.NUM;
        
        int base0x = (int)dbase0x;
        int end0x = (int)dend0x;
        
        Object ctlVari = null;
        if(args.length>2) {
            if((args[2] !=BlankValue.INSTANCE)) {
                 ctlVari = findMatchingIndices(base0x, end0x, args[2], st);
                // findMatchingIndices returns an Operand on failure and an index array otherwise.
                // Without a usable third argument, null is passed on.
                if(ctlVari instanceof Operand)
                    return (Operand)ctlVari;
            }
        }
        
        if(end0x==0) {
            return new NumberValue(base0x);
        } else {
            return findPeriodPosition(base0x, end0x, (int[])ctlVari, st, 65);
        }
    }
	
}
