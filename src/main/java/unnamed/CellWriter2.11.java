package unnamed;

import java.util.ArrayList;
import java.util.List;

public class CellWriter2 {

  public static void insertAscending(Point2 point, List pts1, List pts2, int idx) {
    if (pts1.size() == 0) {
      pts1.add(point); // first insertion
      pts2.add(idx);
    } else {
      boolean inserted = false;
      for (int i = 0; i < pts1.size(); ++i) {
        // Null entries are skipped. The point goes before the first larger coord, so it lands
        // after equal coords, and is appended if none is larger. pts2 takes idx at the same index,
        // keeping the lists parallel.
        if (pts1.get(i) != null
            && point.coord < ((Point2)pts1.get(i)).coord) {
          pts1.add(i, point);
          pts2.add(i, idx);
          inserted = true;
          break;
        }
      }
      if (!inserted) {
        pts1.add(point);
        pts2.add(idx);
      }
    }
  }

  public static void insertOrdered(Point2 ord, ArrayList pts1, ArrayList pts2, int idx, boolean flipCurve) {
    if (pts1.size() == 0) {
      pts1.add(ord); // first insertion
      pts2.add(idx);
      return;
    }

    // insert in order of point value
    boolean inserted = false;

    if (flipCurve) {
      for (int i = 0; i <= pts1.size() - 1; ++i) {
        // The point goes before the first null entry or first equal-or-larger coord, so it
        // precedes equal coords.
        if (pts1.get(i) == null
            || ord.coord <= ((Point2)pts1.get(i)).coord) {
          pts1.add(i, ord);
          pts2.add(i, idx);
          inserted = true;
          break;
        }
      }

      if (!inserted) {
        pts1.add(ord);
        pts2.add(idx);
      }
    } else {
      // The point goes right after the last null entry or last equal-or-smaller coord, so it
      // follows equal coords. Appending at the end equals adding at i + 1.
      for (int i = pts1.size() - 1; i >= 0; --i) {
        if (pts1.get(i) == null) {
          if (i != pts1.size() - 1) {
            pts1.add(i + 1, ord);
            pts2.add(i + 1, idx);
            inserted = true;
            break;
          } else {
            pts1.add(ord);
            pts1.size();
            pts2.add(idx);
            pts2.size();
            inserted = true;
            break;
          }
        } else if (ord.coord >= ((Point2)pts1.get(i)).coord) {
          if (i != pts1.size() - 1) {
            pts1.add(i + 1, ord);
            pts2.add(i + 1, idx);
            inserted = true;
            break;
          } else {
            pts1.add(ord);
            pts1.size();
            pts2.add(idx);
            pts2.size();
            inserted = true;
            break;
          }
        }
      }

      // Every entry is non-null and larger, so the point goes first.
      if (!inserted) {
        pts1.add(0, ord);
        pts2.add(0, idx);
      }
    }
  }

  public static Value dateDiff(Value[] args, EvalContext ec) {
    double[] dblArg = new double[2];
    ErrorCodeFormatter ee = DoubleFormatter.readNumbers(args, ec, 0, dblArg, 7);
    if (ee != null) {
      return ee;
    }
    // Both serials are truncated to whole days.
    int dDate = (int)dblArg[0];
    int dYend = (int)dblArg[1];
    String[] strArg = new String[1];
    ErrorCodeFormatter ee2 = DoubleFormatter.readStrings(args, ec, 2, strArg);
    if (ee2 != null) {
      return ee2;
    }
    // The unit is matched case-insensitively.
    String result = strArg[0].toUpperCase();

    // Bad dates are rejected before the unit is checked, so an unknown unit with bad dates still
    // gives INVALID.
    if (dDate > dYend || dDate < 0) {
      return ErrorCodeFormatter.INVALID;
    } else if (result.equals("D")) {
      return new ComplexValue(dYend - dDate);
    } else {
      int y, m, d;
      CalendarDate date1;
      if (result.equals("Y")) { // one year less if the end date has not reached the start's day of year
        date1 = ec.toDate(dDate);
        CalendarDate date2 = ec.toDate(dYend);
        y = 0;
        if (date1.getMonth() > date2.getMonth()) {
          y = -1;
        } else if (date1.getMonth() == date2.getMonth() && date1.getDay() > date2.getDay()) {
          y = -1;
        }
        // Example: 2020-03-15 to 2023-03-14 gives 3 - 1 = 2.
        double dbl = date2.getYear() - date1.getYear() + y;
        return new ComplexValue(dbl);
      } else if (result.equals("M")) {
        // Example: 2023-01-31 to 2023-03-30 gives 0 + 3 - 1 - 1 = 1.
        date1 = ec.toDate(dDate);
        CalendarDate date2 = ec.toDate(dYend);
        y = ((date2.getDay() < date1.getDay()) ?-1 : 0); // end day of month is before the start day of month
        d = 12 * (date2.getYear() - date1.getYear()); // difference in years, counted in months
        m = date2.getMonth() + d - date1.getMonth() + y; // difference in months
        return new ComplexValue((double) m);
      } else if (result.equals("YD")) {
        date1 = ec.toDate(dDate);
        CalendarDate date2 = ec.toDate((double) dYend);
        y = 0;
        if (date1.getMonth() > date2.getMonth()) {
          y = -1;
        } else if (date1.getMonth() == date2.getMonth() && date1.getDay() > date2.getDay()) {
          y = -1;
        }
        d = date2.getYear() - date1.getYear() + y;
        // date10 is the start moved forward by the whole years counted above, so the result is the
        // days left over after them.
        CalendarDate date10 = date1.plusYears(d);

        // Subtracts one day when the end year is a leap year, the end date is in March or later,
        // and the start moved by whole years lands in January or on February 1 of that year, or in
        // an earlier year. Since && binds tighter than ||, the February check needs day 1.
        y = (date2.getYear() % 400 == 0 || (date2.getYear() % 4 == 0 && date2.getYear() % 100 != 0)) && date2.getMonth() >= 3 && (date2.getYear() == date10.getYear() ? date10.getMonth() == 2 && date10.getDay() == 1 || date10.getMonth() == 1 : date2.getYear() > date10.getYear()) ?1 : 0;
        double dbl = dYend - DateConverter.toSerial(date10, ec.book.cellAccess) - y; // difference in days
        return new ComplexValue(dbl);
      } else if (result.equals("MD")) {
        date1 = ec.toDate(dDate);
        CalendarDate date20 = ec.toDate((double) dYend);
        y = ((date20.getDay() < date1.getDay()) ?-1 : 0);
        d = 12 * (date20.getYear() - date1.getYear());
        // date100 is the start moved by the same whole-month count as "M", leaving the days past
        // the last whole month.
        CalendarDate date100 = date1.plusMonths(date20.getMonth() + d - date1.getMonth() + y);
        double dbl2 = dYend - DateConverter.toSerial(date100, ec.book.cellAccess);
        return new ComplexValue(dbl2);
      } else if (result.equals("YM")) {
        date1 = ec.toDate(dDate);
        CalendarDate date200 = ec.toDate(dYend);
        y = ((date200.getDay() < date1.getDay()) ?-1 : 0);

        int d1 = date200.getMonth() - date1.getMonth(); // difference in months
        if (d1 == 0 && y < 0) { // same month, but the end day is before the start day
          return new ComplexValue(11.0);
        } else {
          if (d1 < 0) { // the end month is earlier in the year than the start month
            d1 += 12;
          }
          // Example: 2022-11-20 to 2023-02-10 gives 2 - 11 = -9, plus 12 is 3, less 1 is 2.
          // Results stay within 0 to 11.
          return new ComplexValue(d1 + y);
        }
      } else {
        return ErrorCodeFormatter.INVALID;
      }
    }
  }

  public static void applyRounding(MeasureSpec eb1, MeasureSpec eb2, ChildHolder ats, Component bdc) {
    // These kinds are left untouched by both roundings.
    switch (bdc.getKind()) {
      case 2:
      case 5:
      case 8:
      case 11:
      case 16:
      case 20:
      case 23:
      case 26:
      case 30:
      case 33:
      case 39:
      case 42:
      case 52:
      case 55:
        return;
    }

    // Minimum rounding applies only to kinds 12, 13 and 60 to 64; maximum rounding applies to
    // every kind not returned above.
    if (((RoundingSpec)eb1).enabled) {
      boolean flag = false;
      switch (bdc.getKind()) {
        case 12:
        case 13:
        case 60:
        case 61:
        case 62:
        case 63:
        case 64:
          flag = true;
          break;
        default:
          flag = false;
          break;
      }
      if (flag) {
        // ats must be both a NodeTable and a ConditionalFormats for these casts.
        for (int z = 0; z < ((NodeTable)ats).itemCount(); ++z) {
          for (int z2 = 0; z2 < ((NodeTable)((ConditionalFormats)ats).entry(z).items()).itemCount(); ++z2) {
            CurveItem curve = ((ConditionalFormats)ats).entry(z).items().item(z2);
            if (curve != null) {
              if (curve.getMinimum() > 0.0) {
                curve.setMinimum(DoubleUtil.roundTo(curve.getMinimum(), ((RoundingSpec)eb1).precision));
              } else if (curve.isMarked()) {
                curve.setMarked(true);
              }
            }
          }
        }
      }
    }

    if (((RoundingSpec)eb2).enabled) {
      for (int z = 0; z < ((NodeTable)ats).itemCount(); ++z) {
        for (int z2 = 0; z2 < ((NodeTable)((ConditionalFormats)ats).entry(z).items()).itemCount(); ++z2) {
          CurveItem curve = ((ConditionalFormats)ats).entry(z).items().item(z2);
          if (curve != null) {
            // A zero or negative maximum is not rounded; it marks the curve instead.
            if (curve.getMaximum() > 0.0) {
              curve.setMaximum(DoubleUtil.roundTo(curve.getMaximum(), ((RoundingSpec)eb2).precision));
            } else {
              curve.setMarked(true);
            }
          }
        }
      }
    }
  }

  // Localized word for "Series", keyed by country code
  public static String seriesName(ReadState rdx) {
    switch (rdx.countryCode) {
      case 3:
        return "Seriem";
      case 7:
        return "\u0421\u0435\u0440\u0438\u0438";
      case 20:
      case 213:
      case 216:
      case 218:
      case 961:
      case 962:
      case 963:
      case 964:
      case 965:
      case 966:
      case 971:
      case 974:
        return "\u0633\u0644\u0633\u0644\u0629";
      case 30:
        return "\u03a3\u03b5\u03b9\u03c1\u03ac";
      case 36:
        return "Sorozat";
      case 46:
        return "Serier";
      case 48:
        return "Seria";
      case 66:
        return "\u0e0a\u0e38\u0e14";
      case 81:
      case 86:
      case 886:
        return "\u7cfb\u5217";
      case 82:
        return "\uc2dc\ub9ac\uc988";
      case 84:
        return "Lo\u1ea1t";
      case 90:
        return "Dizi";
      case 91:
        return "\u0936\u0943\u0902\u0916\u0932\u093e";
      case 354:
        return "R\u00f6\u00f0";
      case 358:
        return "Sarja";
      case 420:
        return "S\u00e9rie";
      case 972:
        return "\u05e1\u05b4\u05d3\u05e8\u05b8\u05d4";
      case 981:
        return "\u0633\u0644\u0633\u0644\u0647";
      case 31:
      case 32:
      case 33:
      case 34:
      case 39:
      case 41:
      case 43:
      case 45:
      case 47:
      case 49:
      case 52:
        return "Serie";
      default:
        return "Series";
    }
  }

  public static int resolveCell(Worksheet ws, FilterSource fs, int r, int c) {
    StringPool rdt = ws.context.globals.stringPool;
    CellBlockStore cd = ws.cellStore;
    // With nothing remaining in the string pool and nothing pending in the cell store, the cell
    // resolves at once.
    boolean cb = rdt.remaining() < 1;
    boolean ca = cd.pending < 1;
    if (cb && ca) {
      return fs.resolve(r, c);
    }
    IteratorNode it = fs.rangeIterator(r, c, false);
    // Without an iterator the result is 0 and resolve is never called.
    if (it == null) {
      return 0;
    }
    int ci1;
    int type;
    for (; (ci1 = it.next()) >= 0;) {
      // Type 4 entries consume from the string pool, type 5 entries are marked in the cell store,
      // other types are ignored. Resolution happens as soon as both are exhausted, or after the
      // last entry either way.
      type = fs.typeAt(ci1);
      switch (type) {
        case 4:
          rdt.consume(fs.refAt(ci1));
          cb = rdt.remaining() < 1;
          if (cb && ca) {
            return fs.resolve(r, c);
          }
          break;
        case 5:
          cd.mark(fs.refAt(ci1));
          ca = cd.pending < 1;
          if (ca && cb) {
            return fs.resolve(r, c);
          }
          break;
      }
    }
    return fs.resolve(r, c);
  }

  public static int resolveRangeCell(Worksheet ws, CodeBuffer codeTree, int r, int c) {
    StringPool rdt = ws.context.globals.stringPool;
    CellBlockStore cd = ws.cellStore;
    boolean cb = rdt.remaining() < 1;
    boolean ca = cd.pending < 1;
    if (cb && ca) {
      return codeTree.resolveCell(r, c);
    }
    IteratorNode it = codeTree.cellIterator(r, c, false);
    if (it == null) {
      return 0;
    }
    int ci1;
    FilterSource fs;
    IteratorNode vi2;
    int type;
    while ((ci1 = it.next()) >= 0) {
      fs = codeTree.filterAt(ci1);
      // Filters with no entries are skipped.
      if (fs.entryCount() > 0) {
        vi2 = fs.iterator();
        // ci1 is reused for the inner iterator; the outer loop reassigns it from it.next() each
        // round.
        while ((ci1 = vi2.next()) >= 0) {
          type = fs.typeAt(ci1);
          switch (type) {
            case 4:
              rdt.consume(fs.refAt(ci1));
              cb = rdt.remaining() < 1;
              if (cb && ca) {
                return codeTree.resolveCell(r, c);
              }
              break;
            case 5:
              cd.mark(fs.refAt(ci1));
              ca = cd.pending < 1;
              if (ca && cb) {
                return codeTree.resolveCell(r, c);
              }
              break;
          }
        }
      }
    }
    return codeTree.resolveCell(r, c);
  }

  public static String leftByWidth(String data, int width, int currPos) {
    if (data.length() < 1 || currPos < 1) {
      return "";
    }

    char[] dataChars = data.toCharArray();
    if (dataChars.length < 1 || currPos < 1) {
      return "";
    }

    // width is a 1-based start column and currPos the number of columns wanted. currPosition goes
    // negative at the character covering the start column. Example: "a", a two-column W, "b" with
    // width 2 and currPos 3: 'a' takes it to 0 and W to -2, so W starts the result and "Wb" is
    // returned.
    int currPosition = width - 1;
    for (int i = 0; i < dataChars.length; ++i) {
      int currWidth = charWidth(dataChars[i]);
      currPosition -= currWidth;
      if (currPosition < 0) {
        // found char position
        char prefixChar = dataChars[i];
        // Any width other than 1 is handled as two columns below.
        if (currWidth == 1) {
          if (currPos < 2) {
            return Character.toString(dataChars[i]);
          } else {
            currPos -= 1;
          }
        } else {
          // double-width character; a start in its second half becomes a space
          if (currPos < 2) {
            return " ";
          } else if (currPosition == -2) {
            if (currPos < 3) {
              return Character.toString(dataChars[i]);
            } else {
              currPos -= 2;
            }
          } else {
            // Starting in the second half uses one column and puts a space in place of the wide
            // character.
            currPos -= 1;
            prefixChar = ' ';
          }
        }

        // build remaining prefix at index i, from current position
        StringBuilder prefix = new StringBuilder(currPos);
        prefix.append(prefixChar);
        for (int j = i + 1; j < dataChars.length; ++j) {
          currPos -= charWidth(dataChars[j]);
          // A wide character with only one column left becomes a space, so the result never
          // exceeds the requested columns.
          if (currPos < 0) {
            // add space to result position
            prefix.append(' ');
            break;
          }
          prefix.append(dataChars[j]);
          if (currPos == 0) {
            break;
          }
        }

        return ByteUtil.toNumberString(prefix);
      }
    }
    // A start column beyond the data's total display width gives an empty string.
    return "";
  }

  public static String describeNode(String nodeName, FormatPart part, EvalContext ec) {
    String result;
    switch (part.getType()) {
      case 2: {
        DecimalFormatPattern decFormat = (DecimalFormatPattern)part;
        StringBuilder str = new StringBuilder(10);
        appendNumberFormat(nodeName, decFormat, ec, str);
        if (decFormat.options.isSet(8)) {
          str.append("()");
        }

        return ByteUtil.toNumberString(str);
      }

      case 0: {
        CompositeFormat comFormat = (CompositeFormat)part;
        // prefix wins over suffix; with neither the result is "G".
        if (comFormat.prefix != null) {
          return describeNode(nodeName, comFormat.prefix, ec);
        } else if (comFormat.suffix != null) {
          return describeNode(nodeName, comFormat.suffix, ec);
        }

        return "G";
      }

      case 3: {
        FormatFlags flags = (FormatFlags)part;
        result = "G";

        if (flags.has(1) || flags.has(512)) {
          if (flags.has(16)) {
            // Bits 27 to 29 hold a three-bit type; 0 and 1 are treated as 2.
            int type = (flags.bits >> 27) & 7;
            if (type <= 1) {
              type = 2;
            }

            if (type == 2) {
              if (flags.has(1024)) {
                result = "D2";
              } else {
                result = "D4";
              }
            } else if (type == 3 || (type == 4 && ec.book.cellTable.options.mode == 4)) {
              result = "D1";
            }
          } else if (!flags.has(1024)) {
            result = "D3";
          } else {
            result = "D1";
          }
        } else if (flags.has(14) && flags.has(16)) {
          if (flags.has(6)) {
            result = "D2";
          } else {
            result = "D5";
          }
        } else if (flags.has(256)) {
          if (flags.has(128)) {
            result = "D6";
          } else {
            result = "D7";
          }
        } else if (flags.has(32) && flags.has(64)) {
          if (flags.has(128)) {
            result = "D8";
          } else {
            result = "D9";
          }
        }

        // check for parens wrapping date type
        if (containsParen(nodeName)) {
          return TextUtil.builder(result).append("()").toString();
        }

        return result;
      }

      case 4:
        if (containsParen(nodeName)) {
          return "G()";
        }

        return "G";

      case 5: {
        ElapsedFormat estr = (ElapsedFormat)part;
        String code = TextUtil.builder("S").append(estr.spec.code).toString();

        if (!containsParen(nodeName)) {
          return code;
        }

        return TextUtil.builder(code).append("()").toString();
      }

      case 6: {
        PiecewiseFunction pcf = (PiecewiseFunction)part;

        final ArrayElement[] cas = pcf.ranges;
        final FormatPart[] parts = pcf.pieces;

        // two sections both compared against zero: described from the first two parts
        if (cas.length >= 2 && cas[0].value == 0.0
            && cas[1].value == 0.0
            && (cas[0].operator == 2 || cas[0].operator == 3)) {
          if (cas[1].operator == 6 || cas[1].operator == 4) {
            StringBuilder str = new StringBuilder(10);
            FormatPart fp1 = parts[0];
            FormatPart fp2 = parts[1];
            if (fp1.getType() == 2) {
              String fmt1 = fp1.getSection().formatCode;
              appendNumberFormat(fmt1, (DecimalFormatPattern)fp1, ec, str);
            } else if (fp2.getType() == 2) {
              String fmt2 = fp1.getSection().formatCode;
              appendNumberFormat(fmt2, (DecimalFormatPattern)fp2, ec, str);
            } else {
              if (fp1.getType() == 1 && fp2.getType() == 1) {
                StringFormat sfp1 = (StringFormat)fp1;
                StringFormat sfp2 = (StringFormat)fp2;

                if (sfp1.isLiteral() && sfp2.isLiteral()) {
                  if (sfp1.literalCount < 1 && sfp2.literalCount < 1) {
                    if (parts.length < 3) {
                      return "H";
                    }

                    // every further part must be the same kind of plain text part
                    boolean allMatch = true;
                    for (int j = 2; j < parts.length; ++j) {
                      if (parts[j].getType() != 1 || !((StringFormat)parts[j]).isLiteral()
                          || ((StringFormat)parts[j]).literalCount > 0) {
                        allMatch = false;
                        break;
                      }
                    }

                    if (allMatch) {
                      return "H";
                    }
                  }
                }
              }

              str.append(describeNode(fp1.getSection().formatCode, fp1, ec));
            }

            // A colour on either of the first two sections adds '-'.
            if (!SystemColors.isUnset(fp1.getSection().color) || !SystemColors.isUnset(fp2.getSection().color)) {
              str.append('-');
            }

            // Only the first part decides "()": its option bit for a number pattern, otherwise a
            // parenthesis in its format code.
            if (fp1.getType() == 2
                ? ((DecimalFormatPattern)fp1).options.isSet(8)
                : containsParen(fp1.getSection().formatCode)) {
              str.append("()");
            }

            return ByteUtil.toNumberString(str);
          }
        }

        // Any other layout is described by the first piece alone, so pieces must not be empty.
        FormatPart fp = parts[0];

        return describeNode(fp.getSection().formatCode, fp, ec);
      }

      default:
        return "G";
    }
  }

  public static String formatDate(FormulaEngine ec, CalendarDate date, String format, boolean fast) {
    // fast skips the zero-date handling entirely.
    if (fast) {
      return formatValue(ec, date, format);
    }

    // Check if date is a non-date 0 value
    boolean ret = ((date.getYear() == 1899)
        && (date.getMonth() == 12)
        && (date.getDay() == 31));
    if (!ret) {
      return formatValue(ec, date, format);
    }

    // check if format may render a match and return otherwise
    if (!checkCalendarMatchesText(ec, format, date)) {
      return formatValue(ec, date, format);
    }

    // format one day later
    String fmtDate = formatValue(ec, date.plusDays(1.0), format);

    // Find all the days
    int strt = 0;
    RegexPattern p = new RegexPattern("d+", 32);
    MatchList ranges = new MatchList();
    int currPosition = format.length();

    for (int i = 0; i < currPosition; ) {
      RegexMatcher m = new RegexMatcher(p, format);

      if (!(m.matcher.find(i))) {
        break;
      } else {
        MatchRange r = new MatchRange(m, true, format);

        ranges.items.add(r);
        i = m.end();

        // break in case of an empty match to prevent looping indefinitely
        if (i == m.start()) {
          break;
        }
      }
    }

    // Match offsets come from the format but index fmtDate, so this assumes format and output line
    // up character for character. If the last "d" run starts past the end of the formatted text,
    // that text is returned unchanged.
    if (ranges.size() > 0
        && ranges.get(ranges.size() - 1).getStart() <= fmtDate.length()) {
      // Example: if the next day renders "dd-mm" as "01-01", the run at 0 to 2 becomes "00",
      // giving "00-01".
      StringBuilder newFmt = new StringBuilder();
      for (int i = 0; i < ranges.size(); ++i) {
        // Write out everything before the range, if not same as previous range.
        if (ranges.get(i).getStart() > strt) {
          newFmt.append(fmtDate.substring(strt, ranges.get(i).getStart() - strt + strt));
        }

        // Write out number of 0 equal to length of the match
        for (int j = 0; j < ranges.get(i).getMatchedText().length(); ++j) {
          newFmt.append('0');
        }
        strt = ranges.get(i).getStart() + ranges.get(i).getMatchedText().length();

        // Check for end and write everything that's left
        if (i == ranges.size() - 1 && strt <= fmtDate.length() - 1) {
          newFmt.append(fmtDate.substring(strt, fmtDate.length() - strt + strt));
        }
      }
      return ByteUtil.toNumberString(newFmt);
    } else {
      return fmtDate;
    }

  }

}
