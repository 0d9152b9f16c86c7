package unnamed;
import java.util.Arrays;

public class CellWriter2 {

  public static Value evaluateStatistic(Value[] args, EvalContext context) {
    // Needs the statistic code, the mode and at least one range after them.
    if(args.length < 3) {
      return Constants11.BAD_VALUE;
    } else {
      // options[0] selects the statistic, options[1] selects which cells are skipped
      double[] options = new double[2];
      Constants11 error = CanvasUtil.readNumbers(args, context, 0, options, 7);
      if(error != null) {
        return error;
      } else {
        boolean skipHidden;
        boolean skipAggregates;
        boolean skipSubtotals;
        boolean skipErrors;
        // Mode bit 0 skips hidden cells and bit 1 skips error cells. Modes 0-3 skip aggregate and
        // subtotal cells and modes 4-7 do not; e.g. mode 3 skips all four kinds, mode 6 skips only
        // errors.
        switch((int)options[1]) {
        case 0:
          skipHidden = false;
          skipAggregates = true;
          skipSubtotals = true;
          skipErrors = false;
          break;
        case 1:
          skipHidden = true;
          skipAggregates = true;
          skipSubtotals = true;
          skipErrors = false;
          break;
        case 2:
          skipHidden = false;
          skipAggregates = true;
          skipSubtotals = true;
          skipErrors = true;
          break;
        case 3:
          skipHidden = true;
          skipAggregates = true;
          skipSubtotals = true;
          skipErrors = true;
          break;
        case 4:
          skipHidden = false;
          skipAggregates = false;
          skipSubtotals = false;
          skipErrors = false;
          break;
        case 5:
          skipHidden = true;
          skipAggregates = false;
          skipSubtotals = false;
          skipErrors = false;
          break;
        case 6:
          skipHidden = false;
          skipAggregates = false;
          skipSubtotals = false;
          skipErrors = true;
          break;
        case 7:
          skipHidden = true;
          skipAggregates = false;
          skipSubtotals = false;
          skipErrors = true;
          break;
        default:
          return Constants11.BAD_VALUE;
        }

        int op = (int)options[0];
        // Codes 1-13 fold every range argument into one accumulator. Codes 14-19 are order
        // statistics over a single range plus a size argument. Any code outside 1-19 is BAD_VALUE.
        if(op >= 1 && op <= 19) {
          if(op < 14) {
            int refCount = args.length - 2;
            FormulaCellNode[] refs = new FormulaCellNode[refCount];

            // Every argument is checked before any accumulation starts. A type 0 value is returned
            // unchanged and anything that is not a reference (type 8) gives BAD_VALUE.
            for(int i = 0; i < refCount; ++i) {
              Value arg = CanvasUtil.evaluateArgument(args[i + 2], context);
              if(arg.getTypeCode() == 0) {
                return arg;
              }

              if(arg.getTypeCode() != 8) {
                return Constants11.BAD_VALUE;
              }

              refs[i] = (FormulaCellNode)arg;
            }

            NodeVisitor accumulator;
            switch(op) {
            case 1:
              accumulator = new SumAccumulator3(false, skipErrors);
              break;
            case 2:
              accumulator = new CountingFilter(false, skipErrors);
              break;
            case 3:
              accumulator = new CountingFilter(true, skipErrors);
              break;
            case 4:
              accumulator = new MaxAccumulator(false, skipErrors);
              break;
            case 5:
              accumulator = new MinAccumulator(false, skipErrors);
              break;
            case 6:
              accumulator = new WildcardAccumulator(skipErrors);
              break;
            case 7:
              accumulator = new RankAccumulator(12, skipErrors);
              break;
            case 8:
              accumulator = new RankAccumulator(193, skipErrors);
              break;
            case 9:
              accumulator = new CountAccumulator(skipErrors);
              break;
            case 10:
              accumulator = new ExactMatchAccumulator(false, false, skipErrors);
              break;
            case 11:
              accumulator = new ExactMatchAccumulator(true, false, skipErrors);
              break;
            case 12:
              accumulator = new RankAccumulator(227, skipErrors);
              break;
            case 13:
              accumulator = new RankAggregator(skipErrors, 1);
              break;
            default:
              return Constants11.BAD_VALUE;
            }

            // Only modes 4 and 6 set none of these flags, so only they skip the filter and visit
            // each range directly.
            if(skipHidden || skipAggregates || skipSubtotals) {
              ConditionalFilter filter = new ConditionalFilter(context, accumulator, skipHidden, skipSubtotals, skipAggregates);

              for(int i = 0; i < refCount; ++i) {
                Value result = evaluateReference(accumulator, filter, context, refs[i]);
                if(result != null) {
                  return result;
                }
              }
            } else {
              for(int i = 0; i < refCount; ++i) {
                PlaybackCursor cursor = refs[i].evaluateRange(context, false);
                Value result = CanvasUtil.visit(cursor, accumulator, context, true, true);
                cursor.release(true);
                // Only a type 0 visit result stops the loop; other non-null results are ignored.
                if(result != null && result.getTypeCode() == 0) {
                  return result;
                }
              }
            }

            return accumulator.getResult();
          } else {
            // Order statistics take exactly four arguments: code, mode, range and size.
            if(args.length != 4) {
              return Constants11.BAD_VALUE;
            } else {
              Value source = args[2];
              Value resolved;
              PlaybackCursor cursor;
              if(!context.forceEvaluate && !source.containsVolatile(context)) {
                if(source.getFlags() == 64) {
                  cursor = source.evaluateRange(context.getStaticContext(), false);
                } else {
                  resolved = source.resolve(context);
                  cursor = resolved.evaluateRange(context, false);
                }
              } else {
                cursor = source.evaluateRange(context, false);
                if(cursor.isEmpty()) {
                  cursor.release(true);
                  resolved = cursor.getItem(0, 0);
                  cursor = resolved.evaluateRange(context, false);
                }
              }

              // A depth-0 cursor returns its single item before the size argument is read, so
              // errors in that argument are not reported.
              if(cursor.getDepth() == 0) {
                return cursor.getItem(0, 0);
              } else {
                double[] size = new double[1];
                Constants11 sizeError = CanvasUtil.readNumbers(args, context, 3, size, 7);
                if(sizeError != null) {
                  return sizeError;
                } else {
                  double[] values;
                  int count;
                  Value ref;
                  // Short-circuiting means ref is assigned only when the depth and flag tests
                  // pass. A count of -1 marks the samples as not yet collected by either later
                  // branch.
                  if(cursor.getDepth() == 8 && (skipHidden || skipAggregates || skipSubtotals) && (ref = CanvasUtil.evaluateArgument(args[2], context)).getTypeCode() == 8) {
                    cursor.release(true);
                    SampleBuffer buffer = new SampleBuffer(64, false, false, skipErrors);
                    ConditionalFilter filter = new ConditionalFilter(context, buffer, skipHidden, skipSubtotals, skipAggregates);
                    Value result = evaluateReference(buffer, filter, context, (FormulaCellNode)ref);
                    if(result != null) {
                      return result;
                    }

                    values = buffer.values;
                    count = buffer.count;
                    if(count < 1) {
                      return Constants11.BAD_NUMBER;
                    }
                  } else {
                    values = null;
                    count = -1;
                  }

                  // An empty cursor from a plain scalar (neither type 5 nor a reference) becomes a
                  // one-value sample if it converts to a number (type 3). Otherwise the value is
                  // BAD_VALUE.
                  if(count < 0) {
                    if(cursor.isEmpty()) {
                      Value arg = CanvasUtil.evaluateArgument(args[2], context);
                      if(arg.getTypeCode() != 5 && arg.getTypeCode() != 8) {
                        Value number = arg.toNumber(context);
                        if(number.getTypeCode() != 3) {
                          return Constants11.BAD_VALUE;
                        }

                        values = new double[]{((IntNode373)number).value};
                        count = 1;
                      }
                    }

                    if(count < 0) {
                      SampleBuffer buffer = new SampleBuffer(64, false, false, skipErrors);
                      Value result = CanvasUtil.visit(cursor, buffer, context, true, true);
                      cursor.release(true);
                      if(result != null && result.getTypeCode() == 0) {
                        return result;
                      }

                      values = buffer.values;
                      count = buffer.count;
                      if(count < 1) {
                        return Constants11.BAD_NUMBER;
                      }
                    }
                  }

                  int rem;
                  switch(op) {
                  case 14:
                    // Code 14 takes the k-th largest with k rounded up. E.g. {3,1,4,2} with size
                    // 1.2 gives k = 2, and sorted {1,2,3,4} gives values[2] = 3.
                    rem = (int)Math.ceil(size[0]);
                    if(rem >= 1 && rem <= count) {
                      Arrays.sort(values, 0, count);
                      return new IntNode373(values[count - rem]);
                    } else {
                      return Constants11.BAD_NUMBER;
                    }
                  case 15:
                    // Code 15 takes the k-th smallest with k truncated, so size 2.9 reads
                    // values[1].
                    rem = (int)size[0];
                    if(rem < 1 || rem > count) {
                      return Constants11.BAD_NUMBER;
                    }

                    Arrays.sort(values, 0, count);
                    return new IntNode373(values[rem - 1]);
                  case 16:
                    if(count < 1 || size[0] < 0.0D || size[0] > 1.0D) {
                      return Constants11.BAD_NUMBER;
                    }

                    Arrays.sort(values, 0, count);
                    // The position is 0-based over the sorted samples. E.g. 5 values with p = 0.3
                    // pass position 1.2.
                    return new IntNode373(interpolate(values, (double)(count - 1) * size[0]));
                  case 17:
                    if(count <= 0) {
                      return Constants11.BAD_NUMBER;
                    }

                    Arrays.sort(values, 0, count);
                    // Code 17 maps 0 to the minimum, 4 to the maximum and 1-3 to positions 0.25,
                    // 0.5 and 0.75 of count - 1. Any other value is BAD_NUMBER.
                    rem = (int)size[0];
                    if(rem == 0) {
                      return new IntNode373(values[0]);
                    }

                    if(rem == 1) {
                      return new IntNode373(interpolate(values, (double)(count - 1) * 0.25D));
                    }

                    if(rem == 2) {
                      return new IntNode373(interpolate(values, (double)(count - 1) * 0.5D));
                    }

                    if(rem == 3) {
                      return new IntNode373(interpolate(values, (double)(count - 1) * 0.75D));
                    }

                    if(rem == 4) {
                      return new IntNode373(values[count - 1]);
                    }

                    return Constants11.BAD_NUMBER;
                  case 18:
                    if(count < 1) {
                      return Constants11.BAD_NUMBER;
                    } else {
                      // E.g. 4 values with p = 0.5 give 5*0.5-1 = 1.5, while p = 0.1 gives -0.5
                      // and is rejected. The offset must lie in [0, count-1].
                      double offset = (double)(count + 1) * size[0] - 1.0D;
                      if(!(offset < 0.0D) && !(offset > (double)count - 1.0D)) {
                        Arrays.sort(values, 0, count);
                        return new IntNode373(interpolate(values, offset));
                      } else {
                        return Constants11.BAD_NUMBER;
                      }
                    }
                  case 19:
                    // Code 19 accepts only 1-3. The outer quartiles need at least 3 values, e.g.
                    // count 3 with quartile 1 gives offset 0.25*4-1 = 0. Quartile 2 works for any
                    // count above zero.
                    if(count > 0) {
                      Arrays.sort(values, 0, count);
                      rem = (int)size[0];
                      double offset;
                      if(rem == 1) {
                        if(count < 3) {
                          return Constants11.BAD_NUMBER;
                        } else {
                          offset = 0.25D * (double)(count + 1) - 1.0D;
                          return new IntNode373(interpolate(values, offset));
                        }
                      }

                      if(rem == 2) {
                        offset = 0.5D * (double)(count + 1) - 1.0D;
                        return new IntNode373(interpolate(values, offset));
                      }

                      if(rem == 3) {
                        if(count < 3) {
                          return Constants11.BAD_NUMBER;
                        } else {
                          offset = 0.75D * (double)(count + 1) - 1.0D;
                          return new IntNode373(interpolate(values, offset));
                        }
                      }
                    }

                    return Constants11.BAD_NUMBER;
                  default:
                    return Constants11.BAD_VALUE;
                  }
                }
              }
            }
          }
        } else {
          return Constants11.BAD_VALUE;
        }
      }
    }
  }

  public static Value evaluateDateFunction(int functionId, Value[] args, EvalContext context, int dateCount, int numberFlags) {
    // Arguments hold dateCount dates first. Any arguments after them are read as numbers, and
    // numbers stays null when there are none.
    DateTimeValue[] dates = new DateTimeValue[dateCount];
    Constants11 error = CanvasUtil.readDates(args, context, 0, dates);
    if(error != null) {
      return error;
    } else {
      double[] numbers;
      if(args.length > dateCount) {
        numbers = new double[args.length - dateCount];
        Constants11 numberError = CanvasUtil.readNumbers(args, context, dateCount, numbers, numberFlags);
        if(numberError != null) {
          return numberError;
        }
      } else {
        numbers = null;
      }

      switch(functionId) {
      case 70: {
        DateTimeValue date = dates[0].rounded(500.0D);
        // dates before the cutoff are moved back by one serial day
        if(DateUtils.isBefore(date, Config2.CUTOFF_DATE)) {
          date = context.toDate(DateSerialConverter.toSerial(date, context.settings.altDateSystem) - 1.0D);
        }

        // Without a second argument, return type 1 is used.
        if(numbers != null) {
          return weekdayNumber((int)numbers[0], date.getDayOfWeek());
        }

        return weekdayNumber(1, date.getDayOfWeek());
      }
      case 449: {
        DateTimeValue date = dates[0].rounded(500.0D);
        // The time of day is dropped before the month shift. Ids 449 and 450 index numbers[0], so
        // callers must pass a number after the date. A negative resulting serial is BAD_NUMBER.
        double serial = DateSerialConverter.toSerial(new DateTimeValue(date.getYear(), date.getMonth(), date.getDay()).plusMonths((int)numbers[0]), context.settings.altDateSystem);
        IntNode373 result = new IntNode373(serial);
        if(result.value < 0.0D) {
          return Constants11.BAD_NUMBER;
        }

        return result;
      }
      case 450: {
        DateTimeValue date = dates[0].rounded(500.0D);
        DateTimeValue nextMonth;
        if(date.getMonth() != 12) {
          nextMonth = new DateTimeValue(date.getYear(), date.getMonth() + 1, 1);
        } else if(date.getYear() == 1899) {
          if((int)numbers[0] < 0) {
            return Constants11.BAD_NUMBER;
          }

          nextMonth = new DateTimeValue(1900, 2, 1);
        } else {
          nextMonth = new DateTimeValue(date.getYear() + 1, 1, 1);
        }

        // the day before the shifted first of the month is the last day of the target month
        double serial = DateSerialConverter.toSerial(nextMonth.plusMonths((int)numbers[0]).plusDays(-1.0D), context.settings.altDateSystem);
        IntNode373 result = new IntNode373(serial);
        if(result.value < 0.0D) {
          return Constants11.BAD_NUMBER;
        }

        return result;
      }
      case 465: {
        int firstWeekday;
        if(numbers != null) {
          // Types 1 and 17 start weeks on weekday 0, types 2 and 11 on weekday 1, and 12-16 on
          // weekday type - 10. Type 21 uses ISO numbering and every other value is BAD_NUMBER.
          int returnType = (int)numbers[0];
          if(returnType == 1) {
            firstWeekday = 0;
          } else if(returnType == 2) {
            firstWeekday = 1;
          } else if(returnType == 21) {
            // ISO week numbering
            DateTimeValue date = dates[0];
            DateTimeValue yearStart = new DateTimeValue(date.plusDays(3 - date.plusDays(-1.0D).getDayOfWeek()).getYear(), 1, 3);
            // 864000000000 ticks of 100 ns make one day.
            int days = (int)(DateUtils.difference(date, yearStart).ticks / 864000000000L);
            double week = (yearStart.getDayOfWeek() + days + 6) / 7;
            return new IntNode373(week);
          } else {
            switch(returnType) {
            case 11:
              firstWeekday = 1;
              break;
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
              firstWeekday = (int)numbers[0] - 10;
              break;
            case 17:
              firstWeekday = 0;
              break;
            default:
              return Constants11.BAD_NUMBER;
            }
          }
        } else {
          firstWeekday = 0;
        }

        DateTimeValue yearStart = new DateTimeValue(dates[0].getYear(), 1, 1);
        int dayOfYear = (int)DateUtils.difference(dates[0], yearStart).getDays() + 1;
        int startDay = yearStart.getDayOfWeek();
        int firstWeekLength;
        // Week 1 runs from January 1 up to the day before the first firstWeekday. E.g. startDay 3
        // with firstWeekday 0 gives a 4-day week 1.
        if(firstWeekday == startDay) {
          firstWeekLength = 7;
        } else if(firstWeekday < startDay) {
          firstWeekLength = 7 - (startDay - firstWeekday);
        } else {
          firstWeekLength = firstWeekday - startDay;
        }

        if(dayOfYear <= firstWeekLength) {
          return IntNode373.ONE;
        } else {
          // This uses integer division before widening. E.g. day 5 with a 4-day first week gives
          // (1+6)/7+1 = 2.
          double week = (dayOfYear - firstWeekLength + 6) / 7 + 1;
          return new IntNode373(week);
        }
      }
      case 545: {
        DateTimeValue date = dates[0];
        DateTimeValue weekStart;
        // A January 1 falling on weekday 0, and early-January days when January 1 falls after
        // weekday 4, count in the previous year's weeks. Years up to 1900 count from BASE_DATE.
        if(date.getYear() > 1900) {
          DateTimeValue yearStart;
          int startDay;
          if(date.getMonth() == 1 && date.getDay() == 1 && date.getDayOfWeek() == 0) {
            yearStart = date.plusYears(-1);
            startDay = yearStart.getDayOfWeek();
          } else {
            yearStart = new DateTimeValue(date.getYear(), 1, 1);
            startDay = yearStart.getDayOfWeek();
            if(startDay > 4 && date.getMonth() == 1 && date.getDay() < 9 - startDay) {
              yearStart = yearStart.plusYears(-1);
              startDay = yearStart.getDayOfWeek();
            }
          }

          // E.g. startDay 3 gives 2 - 5 = -3, moving back three days.
          weekStart = yearStart.plusDays(2 - (startDay + 2) % 7);
        } else {
          weekStart = Config2.BASE_DATE;
        }

        double week = ((int)DateUtils.difference(date, weekStart).getDays() + 6) / 7;
        return new IntNode373(week);
      }
      // Unhandled ids return null rather than an error value, so callers must check for it.
      default:
        return null;
      }
    }
  }

  public static double power(double base, double exponent) {
    // A zero base here gives 1.0/0.0, which is Infinity.
    if(exponent < 0.0D) {
      return 1.0D / power(base, -exponent);
    } else {
      int n;
      // Exponents that are fractional or outside int range fail this equality and fall through to
      // Math.pow.
      if(exponent == (double)(n = (int)exponent)) {
        double result;
        // Zero is checked before n == 0, so 0^0 returns 0.
        if(base == 0.0D) {
          result = 0.0D;
        } else if(n == 0) {
          result = 1.0D;
        } else {
          // square-and-multiply for integer exponents
          for(result = 1.0D; n != 0; base *= base) {
            // E.g. 3^5: bits 1,0,1 multiply in 3 and 81, giving 243.
            int bit = n % 2;
            n /= 2;
            if(bit != 0) {
              result *= base;
            }
          }
        }

        return result;
      } else {
        return Math.pow(base, exponent);
      }
    }
  }

  public static Value evaluateCriteria(FunctionNode function, Value rangeVal, Value criteriaVal, EvalContext context) {
    int mark = context.stackDepth;
    RankTable rt;
    // With caching on, the table is created once and stored in the function's cache slot, then
    // reused by later calls. The stack is pushed only in this case.
    if(context.cachingEnabled) {
      RenderStateTracker cacheDevice = function.cache;
      context.pushStack();
      if(cacheDevice == null) {
        rt = new RankTable(1);
      }
      else {
        CacheSlot slot = cacheDevice.slot;
        if(slot == null) {
          rt = new RankTable(1);
          cacheDevice.slot = rt;
        }
        else {
          rt = (RankTable)slot;
        }
      }
    }
    else {
      rt = new RankTable(1);
    }

    Value ev = rt.addCriterion(rangeVal, criteriaVal, context);
    // Restore only when caching pushed, so the push and restore stay paired.
    if(context.cachingEnabled) {
      context.restoreStack(mark);
    }

    if(ev != null) {
      return ev;
    }
    else {
      BooleanAccumulator acc = new BooleanAccumulator(BooleanValue2.TRUE);
      PlaybackCursor cursor = rt.createCursor(context);
      ev = CanvasUtil.visit(cursor, acc, context, true, true);
      cursor.release(true);
      if(ev != null && ev.getTypeCode() == 0) {
        return ev;
      }
      else {
        return acc.getResult();
      }
    }
  }

  public static Value evaluateCriteriaList(FunctionNode function, Value[] args, EvalContext context) {
    int mark = context.stackDepth;
    RankTable rt;
    if(context.cachingEnabled) {
      RenderStateTracker cacheDevice = function.cache;
      context.pushStack();
      if(cacheDevice == null) {
        rt = new RankTable(args.length / 2);
      }
      else {
        CacheSlot slot = cacheDevice.slot;
        if(slot == null) {
          rt = new RankTable(args.length / 2);
          cacheDevice.slot = rt;
        }
        else {
          rt = (RankTable)slot;
        }
      }
    }
    else {
      rt = new RankTable(args.length / 2);
    }

    // arguments come in range/criterion pairs
    Value ev;
    // Arguments are read as range/criterion pairs, so an odd count would read past the end.
    for(int ix = 0; ix < args.length; ix += 2) {
      ev = rt.addCriterion(args[ix], args[ix + 1], context);
      if(ev != null) {
        // Early returns also restore the stack so it stays balanced.
        if(context.cachingEnabled) {
          context.restoreStack(mark);
        }

        return ev;
      }
    }

    if(context.cachingEnabled) {
      context.restoreStack(mark);
    }

    BooleanAccumulator acc = new BooleanAccumulator(BooleanValue2.TRUE);
    PlaybackCursor cursor = rt.createCursor(context);
    ev = CanvasUtil.visit(cursor, acc, context, true, true);
    cursor.release(true);
    if(ev != null && ev.getTypeCode() == 0) {
      return ev;
    }
    else {
      return acc.getResult();
    }
  }
}
