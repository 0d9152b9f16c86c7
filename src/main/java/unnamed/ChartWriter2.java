/*
 * Serializes one chart model into a binary record stream through a shared BinaryWriter. It writes
 * chart groups with their type-specific records, legend, axis labels, source links and drop lines;
 * series with value-range, style and option blocks; and text frames. Most blocks are bracketed by
 * the begin and end integers 0x1033 and 0x1034 written straight to the stream, and nested frames
 * are opened and closed through MathStringHelpers start and end records. The flags axisOpen and
 * frameOpen carry state between methods: the axis start goes out at most once per writer, while
 * frame 4 is opened lazily inside a series and closed at its end. writeAxisParent can seek back
 * and rewrite a properties record emitted earlier.
 */
package unnamed;

import java.util.ArrayList;

import lombok.SneakyThrows;

// Writes the records of a chart: series, chart groups, legend and text frames.
public class ChartWriter2 {

    /**
     * Every record goes through this writer; writeAxisParent also seeks within it, and extension
     * records are written as raw bytes to its stream.
     */
    public BinaryWriter out;
    /**
     * Chart model read for 3-D settings, legend, renderer groups and render settings;
     * writeAxisParent and applySecondaryAxis also change it.
     */
    public ChartBase chart;
    public Workbook2 owner;

    /**
     * Set true once an axis index or axis start record has been written; nothing in this class
     * resets it, so each writer emits at most one.
     */
    public boolean axisOpen;
    /**
     * True while frame 4 is open inside the current series; both series writers write its end
     * record and reset it before their end marker.
     */
    public boolean frameOpen = false;
    /**
     * Only its rangeOpen flag is used here: writeChartSeries checks and sets it, so the range
     * index record appears at most once while that flag stays set.
     */
    public FormatWriter formatContext;

    public ChartWriter2(Workbook2 owner, ChartBase chart, FormatWriter formatContext, BinaryWriter out) {
        this.chart = chart;
        this.formatContext = formatContext;
        this.out = out;
        this.owner = owner;
    }

    /**
     * Series flags record: value mode, row/column indices and inverted/visible bits.
     */
    public final void writeSeriesFlags(int subBlockIndex, ChartContext series, int chartType) {
        // Record layout used here: bytes 0-1 take the scale value, 2-3 the row index, 4-5 the
        // column index, and byte 6 holds flag bits; only the first two bytes of each
        // ByteUtil2.intToBytes encoding are copied.
        BasePacket rec = new BofRecord();

        // For chart types 69 to 72 byte 6 starts at zero; other types keep whatever BofRecord put
        // there, and the bit operations below then modify it.
        switch (chartType) {
            case 69:
            case 70:
            case 71:
            case 72:
                rec.data[6] = 0;
                break;
            default:
                break;
        }

        if (series != null) {
            int valueMode = series.valueMode;
            // Value mode 1 sets bit 1 of byte 6; mode 2 stores the scale value, truncated to int,
            // unless typeCode is 2, in which case nothing is stored for the mode.
            if (valueMode == 1) {
                rec.data[6] |= (byte)0x02;
            } else if (valueMode == 2 && series.typeCode != 2) {
                System.arraycopy(ByteUtil2.intToBytes((int)series.scaleValue), 0, rec.data, 0, 2);
            }
            System.arraycopy(ByteUtil2.intToBytes(series.rowIndex), 0, rec.data, 2, 2);
            System.arraycopy(ByteUtil2.intToBytes(series.colIndex), 0, rec.data, 4, 2);
            // An inverted series sets bit 2 and a hidden one clears bit 0; with neither flag, byte
            // 6 keeps its earlier bits.
            if (series.inverted) { rec.data[6] |= (byte)0x04; }
            if (!series.visible) { rec.data[6] &= (byte)0xFE; }
        }

        // With a null series, only the record's defaults and the type-dependent byte 6 are
        // written.
        rec.write(out);
    }

    /**
     * Writes the block's cell formula, followed by its formula text.
     */
    public final void writeCellFormula(AreaFormat block) {
        // A null block writes nothing, neither the cell formula nor its text.
        if (block == null) { return; }

        // The writer's hasRef result lets writeFormulaText emit the formula even for a block that
        // is not valid.
        CellFormulaWriter w = new CellFormulaWriter(owner.getLocale());
        w.setBlock(block);
        w.write(out);
        writeFormulaText(block, w.hasRef);
    }

    /**
     * Writes the formula record of the block and, for an array formula,
     * the array formula record between begin/end markers.
     */
    public final void writeFormulaText(AreaFormat block, boolean hasRef) {
        if (block == null) { return; }
        // The formula record is skipped only when the block is invalid and the cell formula writer
        // found no reference.
        if (block.isValid() || hasRef) {
            FormulaRecord f = new FormulaRecord();
            f.setFormula(block.getFormula());
            f.write(out);
            int kind = block.getFormula().getKind();
            ArrayFormula af = null;
            // Only kind 4 formulas whose payload value is not a PlainValue get the extra array
            // formula record; kind 4 with a PlainValue writes just the formula record.
            if (kind == 4) {
                Object value = block.getFormula().getPayload().value;
                if (!(value instanceof PlainValue)) {
                    af = (ArrayFormula)value;
                }
            }
            if (af != null) {
                out.writeInt(0x1033);
                ArrayFormulaRecord afo = new ArrayFormulaRecord(af);
                afo.write(out);
                out.writeInt(0x1034);
            }
        }
    }

    /**
     * Title link (marker 0): a default reference when the series has no format,
     * otherwise a reference to the series' size model.
     */
    public void writeSeriesTitle(ChartContext series) {
        // Marker 0 precedes the reference in both branches, setting this link apart from the
        // marker 1, 2 and 3 links written by writeTrendlines, writeErrorBars and the 3-D branches.
        if (series == null) { return; }

        if (!series.hasFormat) {
            TypeMarker tm = new TypeMarker((byte)0x00);
        	tm.write(out);
            ReferenceRecord rec = new ReferenceRecord(owner.getLocale());
            // Without a format, the reference carries fixed bytes at offsets 4, 8 and 10 instead
            // of a size model.
            rec.data[4] = (byte)0x05;
            rec.data[8] = (byte)0x08;
            rec.data[10] = (byte)0x4D;
            rec.write(out);
        } else {
        	// A formatted series with no formatRef writes nothing, not even the marker.
        	if (series.formatRef == null) { return; }
        	TypeMarker tm = new TypeMarker((byte)0x00);
        	tm.write(out);
            ReferenceRecord rec = new ReferenceRecord(owner.getLocale());
            rec.setReference(series.getSizeModel(), true);
            rec.write(out);
        }
    }

    /**
     * Chart type record followed by the value range record, the optional series
     * options block and the series' links, wrapped in begin/end markers.
     */
    @SneakyThrows
    public final void writeSeriesData(ChartContext series, byte group, int chartType, boolean hasLeaf) {
        // Output order: chart type record, begin marker, value range record, optional style and
        // options block, number format, drawing header, axis links, marker 0 to 3 links, strings,
        // then the frame end if open and the end marker.
        ChartTypeRecord rec = new ChartTypeRecord(group);
        rec.write(out);

        out.writeInt(0x1033);
        // Byte 40 of the value range record holds flags: each explicit value clears its own bit
        // (bit 0 min, 1 max, 2 cross, 3 major unit, 4 scale value), next to its 8-byte double at
        // offsets 0, 8, 16, 24 and 32.
        BasePacket ibs = new ValuesRecord();
        try {
        	if (!series.minAuto) {
        		double value;
        		// A bound that is not a Double is cast to DateTimeValue and stored as its serial
        		// number.
        		if (series.minValue instanceof Double) {
        			value = ((Double)series.minValue).doubleValue();
        		} else {
        			value = ((DateTimeValue)series.minValue).toSerial();
        		}
        		// On a log axis the lower bound becomes a decade exponent rounded down: 500 gives
        		// log10 2.699, floored to 2; 0.05 gives -1.301, whose magnitude 1.301 floors to 1,
        		// differs from it, so 1 is added and negated to -2. A zero or negative bound
        		// throws and is rethrown below with the log-chart message.
        		if (series.logScale) {
        			// lower bound: floor of the decade
        			if (value <= 0) { throw new ArithmeticException(); }
        			double logval = Math.log10(value);
        			int sign = ((logval < 0) ? 0 : 1);
        			value = Math.abs(logval);
        			if (sign == 0) {
	        			value = (int)Math.floor(value);
	        			value = -(value != -logval ? value + 1 : value );
        			} else {
	        			value = (int)Math.floor(value);
        			}
        		}
        		System.arraycopy(ByteUtil2.doubleToBytes(value), 0, ibs.data, 0, 8);
        		ibs.data[40] &= (byte)0xFE;
        	}
        	if (!series.maxAuto) {
        		double value;
        		if (series.maxValue instanceof Double) {
        			value = ((Double)series.maxValue).doubleValue();
        		} else {
        			value = ((DateTimeValue)series.maxValue).toSerial();
        		}
        		// Upper bounds round up instead: 500 gives 2.699, floored to 2 and raised to 3;
        		// 1000 gives exactly 3 and stays 3; 0.05 gives -1.301, whose magnitude floors to 1
        		// and is negated to -1.
        		if (series.logScale) {
        			// upper bound: ceiling of the decade
        			if (value <= 0) { throw new ArithmeticException(); }
        			double logval = Math.log10(value);
        			int sign = ((logval < 0) ? 0 : 1);
        			value = Math.abs(logval);
        			if (sign != 0) {
	        			value = (int)Math.floor(value);
	        			value = (value == logval ? value : value + 1);
        			} else {
	        			value = -(int)Math.floor(value);
        			}
        		}
        		System.arraycopy(ByteUtil2.doubleToBytes(value), 0, ibs.data, 8, 8);
        		ibs.data[40] &= (byte)0xFD;
        	}
        	if (!series.crossAuto) {
	            double value = series.crossValue;
	            // Cross value, major unit and scale value are stored as plain log10 on a log axis,
	            // with no rounding to a decade.
	            if (series.logScale) { value = Math.log10(value); }
	            System.arraycopy(ByteUtil2.doubleToBytes(value), 0, ibs.data, 16, 8);
	            ibs.data[40] &= (byte)0xFB;
        	}
        	if (!series.unitAuto) {
	            double value = series.majorUnit;
	            if (series.logScale) { value = Math.log10(value); }
	            System.arraycopy(ByteUtil2.doubleToBytes(value), 0, ibs.data, 24, 8);
	            ibs.data[40] &= (byte)0xF7;
        	}
        	// Value mode 2 stores the scale value and clears bit 4; mode 1 instead sets bit 7;
        	// other modes leave both bits alone.
        	if (series.valueMode == 2) {
	            double value = series.scaleValue;
	            if (series.logScale) { value = Math.log10(value); }
	            System.arraycopy(ByteUtil2.doubleToBytes(value), 0, ibs.data, 32, 8);
	            ibs.data[40] &= (byte)0xEF;
        	} else if (series.valueMode == 1) {
	            ibs.data[40] |= (byte)0x80;
        	}
            // Bits 5 and 6 mark log scale and inversion, independent of which bounds were set.
            if (series.logScale) { ibs.data[40] |= (byte)0x20; }
            if (series.inverted) { ibs.data[40] |= (byte)0x40; }
        } catch (Exception ex) {
            // Any exception raised inside the try is wrapped in a checked Exception that
            // @SneakyThrows lets escape without a throws clause.
            throw new Exception("Negative or zero values cannot be plotted correctly on log charts.", ex);
        }
        ibs.write(out);

        // The style and options block is written only for series with a nonzero pointCount.
        if (series.pointCount != 0) {
	        // The axis index record goes out at most once per writer; its third field is 0 for a
	        // visible axis and 1 otherwise.
	        if (!axisOpen) {
				IndexRecord ix = new IndexRecord();
				ix.configure(0, 0, ((series.isAxisVisible() == true) ? 0 : 1), 0);
				ix.write(out);
				axisOpen = true;
	        }
	        // Frame 4 opens here and is closed near the end of this method, so everything written
	        // for the series in between sits inside it.
	        if (!frameOpen) {
	            MathStringHelpers.createStartRecord(4, 0, 0, 0).write(out);
	            frameOpen = true;
	        }
	        BasePacket is = new SeriesStyleRecord();
			boolean smooth = series.isSmooth;
			int pointCount = series.pointCount;
	    	// The style record gets a fresh 16-byte array; pointCount keeps only its low 8 bits,
	    	// so 300 is stored as 44, and byte 14 is 3 for a smooth series and 1 otherwise.
	    	is.size = (short)16;
	    	is.data = new byte[16];
	    	is.data[0] = (byte)0x57; is.data[1] = (byte)0x08; is.data[4] = (byte)pointCount;
	        is.data[12] = (byte)0x59; is.data[13] = (byte)0x40;
	    	if (smooth) { is.data[14] = (byte)0x03; } else { is.data[14] = (byte)0x01; }
	        is.write(out);
			SeriesOptions sub = series.seriesOptions;
			if (sub != null) {
				// The marker count of 16 written here pairs with the EndRecord count of 16 that
				// closes the options block.
				MarkerCountRecord mcount = new MarkerCountRecord();
				mcount.setCount(16);
				mcount.write(out);
				SeriesHeaderRecord shr = new SeriesHeaderRecord();
				LayoutRecord layout = new LayoutRecord();
		        layout.data[24] = (byte)0x91;
				// Chart type codes and marker codes outside the listed cases leave bytes 0 and 1
				// as LayoutRecord starts them.
				switch (sub.chartTypeCode) {
				case 1: layout.data[0] = (byte)0x02; break;
				case 3: layout.data[0] = (byte)0x07; break;
				case 6: layout.data[0] = (byte)0x04; break;
				case 7: layout.data[0] = (byte)0x01; break;
				case 8: layout.data[0] = (byte)0x03; break;
				}
				switch (sub.markerCode) {
				case 0: layout.data[1] = (byte)0x03; break;
				case 1: layout.data[1] = (byte)0x02; break;
				case 3: layout.data[1] = (byte)0x07; break;
				case 6: layout.data[1] = (byte)0x04; break;
				case 9: layout.data[1] = (byte)0x01; break;
				}
				// Byte 24 starts as 0x91; a non-smooth series sets bit 6, giving 0xD1, while a
				// smooth series with a non-empty name clears bit 4, giving 0x81.
				if (series.isSmooth == false) {
					layout.data[24] |= (byte)0x40;
				} else if (sub.getName() != null && !"".equals(sub.getName())) {
					layout.data[24] &= (byte)0xEF;
				}
				layout.fill(sub);
				// Byte 30 is 0xFF for automatic colour; otherwise a non-negative index is stored
				// as is and a negative one as 90 minus it, so -2 becomes 92.
				if (sub.autoColor) {
					layout.data[30] = (byte)0xFF;
				} else {
					if (sub.colorIndex >= 0) { layout.data[30] = (byte)sub.colorIndex; } else { layout.data[30] = (byte)(90 - sub.colorIndex); }
				}
				// Byte 28 is 0x30, or 0x3A unless the options are both auto-sized and on the
				// secondary; byte 29 starts at 0x10 and gains bit 7 for line style 2 or bit 6 for
				// line style 1.
				layout.data[28] = (byte)0x30;
				if (sub.isAutoSize() && sub.hasSecondary) { /*nothing*/ } else { layout.data[28] |= (byte)0x0A; }
				layout.data[29] = (byte)0x10;
				switch (sub.lineStyle) {
				case 2: layout.data[29] |= (byte)0x80; break;
				case 1: layout.data[29] |= (byte)0x40; break;
				}
				// The same header object carries every record in this block: each addRecord call
				// is followed by a write, and between records its size and data are replaced by a
				// fixed 12-byte payload written on its own.
				shr.addRecord(layout);
				shr.write(out);
				shr.size = (short)12;
				// This payload has 0x33 at byte 4 and is also written after the axis type record;
				// the payloads written near the end of the block are identical except for 0x34 at
				// that byte.
				shr.data = new byte[] { (byte)0x51, (byte)0x08, (byte)0x00, (byte)0x00, (byte)0x33, (byte)0x10, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00 };
				shr.write(out);
		        BasePacket position = new DataRecord(false);
				// With a custom X or Y position, the layout pass runs first so left, right, top
				// and bottom are current, and the size is stored in thousandths of the render
				// size; the canvas cancels out, e.g. width 800, render width 3200 and a 640 px
				// canvas give x 128, u 512 and 128*1000/512 + 0.5 = 250.
				if (sub.isXCustom() || sub.isYCustom()) {
					sub.chart.runLayoutPass(false, false);
					// manual layout size relative to the chart's render size, in thousandths
					int width = (sub.right - sub.left);
					int height = (sub.bottom - sub.top);
					ChartContext p = sub.parentContext;
					float x = (p.chart.canvas.getWidthPx() * width / 4000f);
					float y = (p.chart.canvas.getHeightPx() * height / 4000f);
					float u = (p.chart.canvas.getWidthPx() * p.chart.renderSettings.width / 4000f);
					float v = (p.chart.canvas.getHeightPx() * p.chart.renderSettings.height / 4000f);
			        System.arraycopy(ByteUtil2.intToBytes((int)(x * 1000f / u + 0.5)), 0, position.data, 4, 4);
			        System.arraycopy(ByteUtil2.intToBytes((int)(y * 1000f / v + 0.5)), 0, position.data, 8, 4);
				} else {
			        // Without a custom position, the stored xPos and yPos are written unchanged.
			        System.arraycopy(ByteUtil2.intToBytes(sub.xPos), 0, position.data, 4, 4);
			        System.arraycopy(ByteUtil2.intToBytes(sub.yPos), 0, position.data, 8, 4);
				}
				// A zero width or height triggers a layout pass before the size is copied, so
				// offsets 12 and 16 take the refreshed values.
				if (sub.sizeX == 0 || sub.sizeY == 0) {
					sub.chart.runLayoutPass(false, false);
				}
		        System.arraycopy(ByteUtil2.intToBytes(sub.sizeX), 0, position.data, 12, 4);
		        System.arraycopy(ByteUtil2.intToBytes(sub.sizeY), 0, position.data, 16, 4);
		        shr.addRecord(position);
		        shr.write(out);
		    	// The font's id takes precedence over seriesAxisId, and the axis id record is
		    	// written only when the chosen id is not -1; e.g. no font and seriesAxisId 5
		    	// writes id 5.
		    	boolean inc = false;
		    	FontState ft = sub.getAxis();
		    	int subIndexNumBoolFormat = sub.seriesAxisId;
		    	if (ft != null || subIndexNumBoolFormat != -1) {
		    		int n = (ft != null ? ft.id : subIndexNumBoolFormat);
		    		if (n != -1) {
		    			AxisIdRecord axisIdRec;
		    			axisIdRec = new AxisIdRecord(n);
		    			shr.addRecord(axisIdRec);
		    			inc = true;
		    		}
		    	}
		    	if (inc) {
		    		shr.write(out);
		    	}
	            // The extra bytes follow as a series record whether or not an axis id was written.
	            byte[] data = sub.getExtraBytes();
				SeriesRecord seriesRec = new SeriesRecord();
				seriesRec.setData(data);
				shr.addRecord(seriesRec);
				shr.write(out);
				// A name record is added only for a non-null, non-empty name.
				if (sub.getName() != null && sub.getName().length() != 0) {
					String key = sub.getName();
					AxisNameRecord name;
					name = new AxisNameRecord(key);
					shr.addRecord(name);
					shr.write(out);
				}
				// The linked-text block below is skipped when data labels are off, or when the
				// size model is not default and the value block kind is 1.
				boolean blSeriesFontID = (sub.noDataLabels || (!sub.getSizeModel().isDefault() && sub.getValueBlock().getKind() == 1));
				if (!blSeriesFontID) {
					AxisTypeRecord axisType;
					// Axis type 3 is used for options on the secondary and 2 otherwise, the same
					// choice that writeLinkedText and the legend make.
					if (sub.hasSecondary) {
						axisType = new AxisTypeRecord((byte)3);
					} else {
						axisType = new AxisTypeRecord((byte)2);
					}
					axisType.setSource(sub);
					shr.addRecord(axisType);
					shr.write(out);
					shr.size = (short)12;
					shr.data = new byte[] { (byte)0x51, (byte)0x08, (byte)0x00, (byte)0x00, (byte)0x33, (byte)0x10, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00 };
					shr.write(out);
					SizeModel sizeModel = sub.getSizeModel();
		            ReferenceRecord t = new ReferenceRecord(owner.getLocale());
					t.setReference(sizeModel, false);
					shr.addRecord(t);
					shr.write(out);
					AreaFormat formula = sub.getValueBlock();
					CellFormulaWriter formulaWriter = new CellFormulaWriter(owner.getLocale());
					formulaWriter.setBlock(formula);
					shr.addRecord(formulaWriter);
					shr.write(out);
					AreaFormat valueBlock = sub.getValueBlock();
					owner.getLocale();
					BinaryWriter output = out;
					// The formula record is added only for a valid value block whose formula kind
					// is not 1; the cell formula just above is written regardless.
					if (valueBlock != null && valueBlock.isValid() && valueBlock.getFormula().getKind() != 1) {
						FormulaRecord formulaRec = new FormulaRecord();
				        formulaRec.setFormula(valueBlock.getFormula());
				        shr.addRecord(formulaRec);
				        shr.write(output);
					}
					shr.size = (short)12;
					shr.data = new byte[] { (byte)0x51, (byte)0x08, (byte)0x00, (byte)0x00, (byte)0x34, (byte)0x10, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00 };
					shr.write(out);
				}
				// The type 12 axis marker is written whether or not the linked-text block was.
				AxisMarkerRecord marker = new AxisMarkerRecord();
				marker.setValues((byte)12, 0, 0);
				shr.addRecord(marker);
				shr.write(out);
				shr.size = (short)12;
				shr.data = new byte[] { (byte)0x51, (byte)0x08, (byte)0x00, (byte)0x00, (byte)0x34, (byte)0x10, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00 };
				shr.write(out);
	            EndRecord end = new EndRecord();
				end.setCount(16);
				end.write(out);
			}
		}

        // These trailing records run for every series, including those with pointCount zero.
        writeCategoryText(series);
        // The drawing header is written here only when the series has a frame, whereas
        // writeChartSeries always writes one.
        if (series.hasFrame) {
	        DrawingHeader isr = new DrawingHeader();
	        isr.writeHeaderFlags(series);
	        isr.write(out);
		}
        writeAxisLinks(series);
        writeSeriesTitle(series);
        writeTrendlines(series);
        writeErrorBars(series);

        ChartTypeGroup plotArea;
        // Marker 3 links the plot area's chart and formula only for a non-leaf 3-D series whose
        // chart has a secondarySeries.
        if (!hasLeaf && Flags.isThreeD(chartType) && chart.secondarySeries != null) {
            plotArea = chart.getPlotArea();
            TypeMarker marker3d = new TypeMarker((byte)3);
        	marker3d.write(out);
            ReferenceRecord ref = new ReferenceRecord(owner.getLocale());
            ref.setReference(plotArea.chart, false);
            ref.write(out);
            writeCellFormula(plotArea);
        }

		// The literal true becomes the third field of frame 4 if writeSeriesStrings has to open
		// it.
		writeSeriesStrings(series, true);

        // The frame end must precede the end marker, and resetting frameOpen lets the next series
        // open its own frame.
        if (frameOpen) { MathStringHelpers.createEndRecord(4, 0, 0, 0).write(out); frameOpen = false; }
		out.writeInt(0x1034);
    }

    /**
     * Writes chart series data.
     */
    public void writeChartSeries(ChartContext series, int chartType, boolean hasLeaf) {
    	// Same begin/end bracket as writeSeriesData, but with a zero chart type record, the series
    	// flags and a ChartSeriesRecord instead of the value range and options block.
    	new ChartTypeRecord((byte)0x00).write(out);
        out.writeInt(0x1033);
        writeSeriesFlags(0, series, chartType);
        new ChartSeriesRecord(series).write(out);
        writeCategoryText(series);
        DrawingHeader isr;
        // For chart types 12, 13, 60-64 and 69-72, a drawing header is always written, but it is
        // filled with flags only when the series has a frame.
        switch (chartType) {
        case 12:
        case 13:
        case 60:
        case 61:
        case 62:
        case 63:
        case 64:
        case 69:
        case 70:
        case 71:
        case 72:
            isr = new DrawingHeader();
            if (series.hasFrame) {
            	isr.writeHeaderFlags(series);
            }
            isr.write(out);
            break;
        default:
        	int labelDensity;
        	// Without an axis configuration, the label density defaults to 100.
        	if (series.axisConfig == null) { labelDensity = 100; } else { labelDensity = series.axisConfig.labelDensity; }
        	frameOpen = false;
        	// The density block is written when density is not 100, or when row 1 is not
        	// auto-formatted; e.g. density 50 writes it, density 100 with rowIndex 0 does not.
        	if ((labelDensity != 100) || (series.rowIndex == 1 && !series.autoFormat)) {
		        frameOpen = true;
		        IndexRecord ix = new IndexRecord();
		        // One IndexRecord object is reconfigured and written up to three times: range 13
		        // once per format context flag, axis 0 once per writer, then index 4 every time,
		        // which the end record for frame 4 later closes.
		        if (!formatContext.rangeOpen) {
	        	    ix.configure(13, 0, 0, 0);
	        	    ix.write(out);
	        	    formatContext.rangeOpen = true;
		        }
	        	if (!axisOpen) {
					ix.configure(0, 0, ((series.isAxisVisible() == true) ? 0 : 1), 0);
					ix.write(out);
					axisOpen = true;
	        	}
			    ix.configure(4, 0, 0, 0);
			    ix.write(out);
	            BasePacket densityRec = new SeriesDataRecord();
	            boolean auto = series.autoFormat;
	        	densityRec.data[0] = (byte)0x56; densityRec.data[1] = (byte)0x08;
		    	// Density goes into the first two bytes of its int encoding at offset 4; byte 8 is
		    	// 0xF9 for an auto-formatted series and 0xF8 otherwise.
		    	System.arraycopy(ByteUtil2.intToBytes(labelDensity), 0, densityRec.data, 4, 2);
		    	densityRec.data[6] = (byte)0x02;
	            if (!auto) { densityRec.data[8] = (byte)0xF8; } else { densityRec.data[8] = (byte)0xF9; }
		    	densityRec.data[9] = (byte)0x83;
		    	densityRec.write(out);
        	}
		    // In this branch, the header is always filled with the series flags.
		    isr = new DrawingHeader();
			isr.writeHeaderFlags(series);
			isr.write(out);
        }
        writeAxisLinks(series);
        writeSeriesTitle(series);
        writeTrendlines(series);
        writeErrorBars(series);

        ChartTypeGroup plotArea;
        // This 3-D link depends on the chart's formatBlock and uses getFormatArea, while
        // writeSeriesData tests secondarySeries and uses getPlotArea.
        if (!hasLeaf && Flags.isThreeD(chartType) && chart.formatBlock != null) {
            plotArea = chart.getFormatArea();
            TypeMarker marker3d = new TypeMarker((byte)3);
        	marker3d.write(out);
            ReferenceRecord ref = new ReferenceRecord(owner.getLocale());
            ref.setReference(plotArea.chart, false);
            ref.write(out);
            writeCellFormula(plotArea);
        }

		// Strings pass false as the frame flag; any label payloads follow inside the same frame.
		writeSeriesStrings(series, false);

        // Each labelList entry is cast to byte[] and emitted as its own payload packet, in list
        // order.
        if (series.labelList != null) {
		    for (int i1 = 0; i1 < series.labelList.size(); i1++) {
		    	PayloadPacket payload = new PayloadPacket();
		        payload.setPayload((byte[]) series.labelList.get(i1));
		        payload.write(out);
		    }
        }

        if (frameOpen) { MathStringHelpers.createEndRecord(4, 0, 0, 0).write(out); frameOpen = false; }
		out.writeInt(0x1034);
    }

    /**
     * Writes the series' data blobs and extra bytes, opening the axis and frame blocks if needed.
     */
    public final void writeSeriesStrings(ChartContext series, boolean hasLeaf) {
		// Nothing is written unless there is at least one data blob or extra bytes; an empty
		// dataList with no extra bytes is a no-op.
		if ((series.dataList != null && series.dataList.size() > 0) || series.extraBytes != null) {
			// Axis start 0 and frame 4 open only if no earlier call opened them, and the frame is
			// left open for the caller to close.
			if (!axisOpen) {
	        	MathStringHelpers.createStartRecord(0, 0, 0, 0).write(out);
	        	axisOpen = true;
			}
	        if (!frameOpen) {
	            // The hasLeaf flag becomes the third field of the frame start: 1 for true, 0 for
	            // false.
	            MathStringHelpers.createStartRecord(4, 0, (hasLeaf ? 1 : 0), 0).write(out);
	            frameOpen = true;
	        }
	        if (series.dataList != null && series.dataList.size() > 0) {
			    for (int i1 = 0; i1 < series.dataList.size(); i1++) {
			        DataBlobRecord blob = new DataBlobRecord();
			        blob.setData((byte[]) series.dataList.get(i1));
			        blob.write(out);
			    }
	        }
	        if (series.extraBytes != null) {
	            BasePacket info = new FileInfo();
	            byte[] extra = series.extraBytes;
	            info.size = (short) extra.length;
	            info.data = new byte[info.size];
	            System.arraycopy(extra, 0, info.data, 0, extra.length);
	            info.write(out);
			}
		}
    }

    /**
     * Writes the axis id record; with a run list the id is looked up first.
     */
    public final void writeAxisId(FontState axis, int n, int order, ArrayList axisForID) {
    	// Returns without output when there is neither a font nor an explicit id.
    	if (axis == null && n == -1) {
    		return;
    	}
    	// A font's id replaces the id argument.
    	if (axis != null) {
    		n = axis.id;
    	}
    	BasePacket t;
    	// With a run list, the id is looked up by order; if the lookup gives -1, the plain id
    	// record is written first and then the lookup record itself; otherwise a single record
    	// with the found index is written.
    	if (axisForID != null) {
    		AxisIndexLookup lookup = new AxisIndexLookup();
    		t = lookup;
    		int id = lookup.findIndex(order, n, axisForID);
    		if (id == -1) {
    			new AxisIdRecord(n).write(out);
    		} else {
    			t = new AxisIdRecord(id);
    		}
    	} else {
    		t = new AxisIdRecord(n);
    	}
    	t.write(out);
    }

    /**
     * Chart group: the group header, its type-specific record and, when asked, the legend;
     * then axis labels, source links and drop lines.
     */
    @SneakyThrows
    public final void writeChartGroup(ChartGroup group, boolean withLegend) {
        // The group header carries its index at bytes 18-19 and 1 at byte 16 for wide groups; the
        // begin marker after it is closed by the method's last end marker.
        int chartType = group.chartType;
    	BasePacket t = new ChartTypeHeader();
        System.arraycopy(ByteUtil2.intToBytes(group.getIndex()), 0, t.data, 18, 2);
        if (group.isWide) { t.data[16] = (byte)0x01; }
        t.write(out);
		out.writeInt(0x1033);

        DataLabelRecord labels;
        // Unknown chart types throw; each known type writes one type-specific record, and the
        // cases calling writeChartOptions add the 3-D view only when the chart itself is 3-D.
        switch (chartType) {
        case 0:
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        	t = new AreaChartRecord();
        	// Area record byte 0 becomes 1 for types 1 and 4 and 3 for types 2 and 5; types 0 and
        	// 3 keep the default.
        	if (chartType == 1) { t.data[0] = (byte)0x01; } else
        	if (chartType == 2) { t.data[0] = (byte)0x03; } else
        	if (chartType == 4) { t.data[0] = (byte)0x01; } else
        	if (chartType == 5) { t.data[0] = (byte)0x03; }
        	t.write(out);
        	writeChartOptions();
        	break;
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
		case 14:
		case 15:
		case 16:
		case 17:
		case 18:
		case 19:
		case 20:
			// Types 6-11 and 14-20 take the axis id from this group.
			labels = new DataLabelRecord(group.firstRow, group.axisId);
			labels.configure(chartType, group.isStacked);
			labels.write(out);
			writeChartOptions();
			break;
		case 12:
		case 13:
		case 60:
		case 61:
		case 62:
		case 63:
		case 64:
			new ChartFormatRecord(group).write(out);
			break;
		case 21:
		case 22:
		case 23:
		case 24:
		case 25:
		case 26:
		case 27:
		case 28:
		case 29:
		case 30:
		case 31:
		case 32:
		case 33:
		case 34:
		case 50:
		case 51:
		case 52:
		case 53:
		case 54:
		case 55:
		case 56:
			// These types take the axis id from the renderer's first group rather than from this
			// group.
			labels = new DataLabelRecord(group.firstRow, chart.renderer.getAt(0).axisId);
			labels.configure(chartType, group.isStacked);
			labels.write(out);
			writeChartOptions();
			break;
		case 35:
		case 36:
		case 44:
		case 47:
			new TrendRecord(group).write(out);
			break;
		case 37:
		case 38:
		case 39:
		case 40:
		case 41:
		case 42:
		case 43:
			t = new BarShapeRecord();
			// Bar shape byte 0 is 1 for types 38 and 41, 3 for types 39 and 42, and the default
			// for the rest.
			switch (group.chartType) {
			case 38:
			case 41:
				t.data[0] = (byte)0x01;
				break;
			case 39:
			case 42:
				t.data[0] = (byte)0x03;
				break;
			default:
				break;
			}
			t.write(out);
			writeChartOptions();
			break;
		case 45:
		case 48:
			new TrendRecord(group).write(out);
			writeChartOptions();
			break;
		case 46:
		case 49:
			new SeriesIndexRecord(group).write(out);
			int[] extraIds = group.extraIds;
			// The extended record follows only when the group has at least one extra id.
			if (extraIds != null && extraIds.length > 0) {
				new ExtendedRecord(group).write(out);
			}
			break;
        case 57:
        case 58:
        	new ErrorRecord(group).write(out);
        	break;
		case 59:
			new StyleRecord(group).write(out);
			break;
		case 69:
		case 70:
		case 71:
		case 72:
			t = new AreaRecord();
			// Byte 0 is zeroed for types 70 and 72, and bit 1 is added for stacked groups; e.g.
			// stacked type 70 gives 0x02.
			if (chartType == 70 || chartType == 72) { t.data[0] = (byte)0x00; }
	    	if (group.isStacked) { t.data[0] |= (byte)0x02; }
	    	t.write(out);
	    	writeChartOptions();
			break;
        default:
			throw new BiffException(0, "Invalid chart type.");
        }

        // A 10-byte depth record with byte 8 set to 15 goes out whenever the chart's value axis
        // has points, whatever the group type.
        if (chart.valueAxis.pointCount != 0) {
        	BasePacket depth = new DepthRecord();
        	depth.size = (short)10;
        	depth.data = new byte[10];
        	depth.data[8] = 15;
        	depth.write(out);
        }

        ChartBase model = chart;
        // The legend block is written only when the chart has a legend and the caller passes
        // withLegend.
        if (model.hasLegend && withLegend) {
        	TextFrame legend = model.legend;
        	if (legend == null) {
        		legend = model.getLegend();
        	}
        	BasePacket legendRec = new LegendRecord();
        	if (legend != null) {
        		FrameBase frame = chart.legend;
        		// Legend record bytes 0-15 hold right, bottom, width and height from the chart's
        		// legend field; a zero width or height becomes 532 or 323 for a secondary legend
        		// and stays 0 otherwise.
        		System.arraycopy(ByteUtil2.intToBytes(frame.right), 0, legendRec.data, 0, 4);
        		System.arraycopy(ByteUtil2.intToBytes(frame.bottom), 0, legendRec.data, 4, 4);
        		int width = frame.width;
        		if (width == 0) {
        			if (frame.hasSecondary) {
        				width = 532;
        			} else {
        				width = 0;
        			}
        		}
        		System.arraycopy(ByteUtil2.intToBytes(width), 0, legendRec.data, 8, 4);
        		int height = frame.height;
        		if (height == 0) {
        			if (frame.hasSecondary) {
        				height = 323;
        			} else {
        				height = 0;
        			}
        		}
        		System.arraycopy(ByteUtil2.intToBytes(height), 0, legendRec.data, 12, 4);
        		// For a legend that is not auto-sized, byte 18 gets bit 1, plus bit 2 and bit 3
        		// for automatic X and Y positions; e.g. both automatic gives 14.
        		if (!frame.isAutoSize()) {
        			legendRec.data[18] = 2;
        			legendRec.data[16] = 7;
        			if (frame.autoPosX) {
        				legendRec.data[18] |= 4;
        			}
        			if (frame.autoPosY) {
        				legendRec.data[18] |= 8;
        			}
        		}
        		if (frame.vertical) {
        			legendRec.data[18] |= 0x10;
        		}
        	}
        	// Byte 16 ends up holding the legend position whatever was set above, and positions 0
        	// and 2 also clear the vertical bit 0x10.
        	byte position = (byte) chart.getLegend().position;
        	legendRec.data[16] = position;
        	if (position == 0 || position == 2) {
        		legendRec.data[18] &= 0xef;
        	}
        	legendRec.write(out);
        	out.writeInt(0x1033);

        	int[] offsets;
        	// Offsets stay null for an auto-sized secondary legend, which then writes no position
        	// record and contributes zero shifts to the layout extension.
        	if (chart.legend.isAutoSize() && chart.legend.hasSecondary) {
        		offsets = null;
        	} else {
        		BasePacket positionRec = new DataRecord(true);
        		FrameBase legendFrame = chart.getLegend();
        		offsets = new int[2];
        		System.arraycopy(ByteUtil2.intToBytes(legendFrame.right), 0, positionRec.data, 4, 4);
        		System.arraycopy(ByteUtil2.intToBytes(legendFrame.bottom), 0, positionRec.data, 8, 4);
        		if (!legendFrame.hasSecondary) {
        			// Each offset is the content size scaled by size/4000 minus the legend's
        			// offset: content width 8000, width 1000 and offsetX 100 give 8000*0.25 - 100
        			// = 1900. A secondary legend leaves both at 0 and byte 2 unset.
        			double widthRatio = legendFrame.width / 4000.0F;
        			offsets[0] = (int) (legendFrame.chart.canvas.getContentWidth() * widthRatio - legendFrame.offsetX);
        			double heightRatio = legendFrame.height / 4000.0F;
        			offsets[1] = (int) (legendFrame.chart.canvas.getContentHeight() * heightRatio - legendFrame.offsetY);
        			// snap to the saved offsets when close enough
        			int savedX = legendFrame.savedX;
        			// A nonzero saved value replaces the computed one when they differ by less
        			// than 5 horizontally or less than 2 vertically; e.g. saved 1903 against
        			// computed 1900 keeps 1903.
        			if (savedX != 0 && Math.abs(savedX - offsets[0]) < 5) {
        				offsets[0] = legendFrame.savedX;
        			}
        			int savedY = legendFrame.savedY;
        			if (savedY != 0 && Math.abs(savedY - offsets[1]) < 2) {
        				offsets[1] = legendFrame.savedY;
        			}
        			System.arraycopy(ByteUtil2.intToBytes(offsets[0]), 0, positionRec.data, 12, 4);
        			System.arraycopy(ByteUtil2.intToBytes(offsets[1]), 0, positionRec.data, 16, 4);
        			positionRec.data[2] = 1;
        		}
        		positionRec.write(out);
        	}

        	LayoutRecord layout = new LayoutRecord();
        	TextFrame legendText = chart.getLegend();
        	LayoutRect rect = legendText.manualLayout;
        	// A manual layout rectangle is used as given; otherwise a layout pass runs first so
        	// right, bottom, width and height are current.
        	if (rect != null) {
        		System.arraycopy(ByteUtil2.intToBytes(rect.x), 0, layout.data, 8, 4);
        		System.arraycopy(ByteUtil2.intToBytes(rect.y), 0, layout.data, 12, 4);
        		System.arraycopy(ByteUtil2.intToBytes(rect.width), 0, layout.data, 16, 4);
        		System.arraycopy(ByteUtil2.intToBytes(rect.height), 0, layout.data, 20, 4);
        	} else {
        		legendText.chart.runLayoutPass(false, false);
        		System.arraycopy(ByteUtil2.intToBytes(legendText.right), 0, layout.data, 8, 4);
        		System.arraycopy(ByteUtil2.intToBytes(legendText.bottom), 0, layout.data, 12, 4);
        		System.arraycopy(ByteUtil2.intToBytes(legendText.width), 0, layout.data, 16, 4);
        		System.arraycopy(ByteUtil2.intToBytes(legendText.height), 0, layout.data, 20, 4);
        	}
        	layout.fill(legendText);
        	// fontInfo is taken from the filled layout bytes and used only if a font extension is
        	// written: entry 0 depends on byte 2, entries 1-3 copy bytes 30, 0 and 1, and entry 4
        	// is bits 6-7 of byte 29 shifted right by 4, so 0x90 gives 8.
        	int[] fontInfo = new int[5];
        	if (layout.data[2] == 1) {
        		fontInfo[0] = 525;
        	} else {
        		fontInfo[0] = 269;
        	}
        	byte[] layoutData = layout.data;
        	fontInfo[1] = layoutData[30] & 0xff;
        	fontInfo[2] = layoutData[0] & 0xff;
        	fontInfo[3] = layoutData[1] & 0xff;
        	fontInfo[4] = (byte) ((layoutData[29] & 0xff & 0xc0) >> 4) & 0xff;
        	layout.write(out);
        	// A short block follows: a default position record, the legend font's axis id without
        	// a run list, and a default series record.
        	out.writeInt(0x1033);
        	new DataRecord(false).write(out);
        	FontState font = chart.getLegend().getAxis();
        	writeAxisId(font, chart.getLegend().seriesAxisId, 0, null);
        	SeriesRecord seriesRec = new SeriesRecord();
        	seriesRec.setDefaults();
        	seriesRec.write(out);
        	out.writeInt(0x1034);

        	boolean blockOpen;
        	boolean sectionOpen;
        	// Unless data labels are off, the legend's linked text follows, with axis type 3 or 2
        	// chosen by the secondary flag as in writeLinkedText.
        	if (!chart.legend.noDataLabels) {
        		AxisTypeRecord axisType;
        		if (legend.hasSecondary) {
        			axisType = new AxisTypeRecord((byte)3);
        		} else {
        			axisType = new AxisTypeRecord((byte)2);
        		}
        		axisType.setSource(legend);
        		axisType.write(out);
        		out.writeInt(0x1033);
        		ReferenceRecord ref = new ReferenceRecord(owner.getLocale());
        		ref.setReference(legend.getSizeModel(), false);
        		ref.write(out);
        		writeCellFormula(legend.getValueBlock());
        		// When the legend has text bytes, the axis start (once), frame 5 and index 9 open
        		// here and stay open past this block's end marker; blockOpen and sectionOpen tell
        		// the code below to close them.
        		if (legend.textBytes != null) {
        			if (!axisOpen) {
        				MathStringHelpers.createStartRecord(0, 0, 0, 0).write(out);
        				axisOpen = true;
        			}
        			MathStringHelpers.createStartRecord(5, 0, 0, 0).write(out);
        			IndexRecord ix = new IndexRecord();
        			ix.configure(9, 1, 0, 0);
        			ix.write(out);
        			IndexRecord ix2 = new IndexRecord();
        			ix2.configure(7, 0, 0, 0);
        			ix2.write(out);
        			DataBlobRecord blob = new DataBlobRecord();
        			blob.setData(legend.textBytes);
        			blob.write(out);
        			IndexEndRecord end = new IndexEndRecord();
        			end.configure(7, 0, 0, 0);
        			end.write(out);
        			blockOpen = true;
        			sectionOpen = true;
        		} else {
        			blockOpen = false;
        			sectionOpen = false;
        		}
        		out.writeInt(0x1034);
        	} else {
        		blockOpen = false;
        		sectionOpen = false;
        	}

        	TextFrame legendExt = chart.getLegend();
        	if (legendExt.layoutExtension != null || legendExt.fontExtension != null || legendExt.frtExtension != null) {
        		// axisOpen is set once an axis start has been written, so later writers will
        		// not open one.
        		// When no text block was started, frames 5 and 9 open here so the extension
        		// records sit inside them.
        		if (!blockOpen && !sectionOpen) {
        			if (!axisOpen) {
        				MathStringHelpers.createStartRecord(0, 0, 0, 0).write(out);
        				axisOpen = true;
        			}
        			MathStringHelpers.createStartRecord(5, 0, 0, 0).write(out);
        			IndexRecord ix = new IndexRecord();
        			ix.configure(9, 1, 0, 0);
        			ix.write(out);
        			blockOpen = true;
        			sectionOpen = true;
        		}
        		// Bytes 12-15 of the layout extension receive right XOR bottom XOR both shifts XOR
        		// one bit each for auto X, auto Y and secondary. The shifts are offsets scaled by
        		// dpi/72, e.g. 1900 at 96 dpi gives 2533, and the value is written into the
        		// frame's own array.
        		if (legendExt.layoutExtension != null) {
        			int checksum = legendExt.right ^ legendExt.bottom;
        			int dx;
        			int dy;
        			if (offsets != null) {
        				int offsetX = offsets[0];
        				dx = (int) (ScreenMetrics.getDpi() * offsetX / 72.0F + 0.5);
        				int offsetY = offsets[1];
        				dy = (int) (ScreenMetrics.getDpi() * offsetY / 72.0F + 0.5);
        			} else {
        				dx = 0;
        				dy = 0;
        			}
        			System.arraycopy(ByteUtil2.intToBytes(dy ^ (dx ^ checksum) ^ (legendExt.autoPosX ? 1 : 0)
        					^ (legendExt.autoPosY ? 1 : 0) ^ (legendExt.hasSecondary ? 1 : 0)), 0,
        					legendExt.layoutExtension, 12, 4);
        			// Each extension is framed as two fixed type bytes, the first two bytes of the
        			// length's int encoding, then the payload, and is written straight to the
        			// underlying stream; a 20-byte extension becomes 24 bytes.
        			int length = legendExt.layoutExtension.length;
        			int total = length + 4;
        			byte[] bs = new byte[total];
        			bs[0] = -99;
        			bs[1] = 8;
        			System.arraycopy(ByteUtil2.intToBytes(length), 0, bs, 2, 2);
        			System.arraycopy(legendExt.layoutExtension, 0, bs, 4, length);
        			out.stream.write(bs, 0, total);
        		}
        		// The font extension needs a legend font; without one it is skipped even when
        		// present.
        		if (legendExt.fontExtension != null && font != null) {
        			new FontDataSink().accept(FormatWriter.buildFontData(font, fontInfo[0], fontInfo[1], fontInfo[2], fontInfo[3], fontInfo[4]));
        			int length = legendExt.fontExtension.length;
        			int total = length + 4;
        			byte[] bs = new byte[total];
        			bs[0] = -91;
        			bs[1] = 8;
        			System.arraycopy(ByteUtil2.intToBytes(length), 0, bs, 2, 2);
        			System.arraycopy(legendExt.fontExtension, 0, bs, 4, length);
        			out.stream.write(bs, 0, total);
        		}
        		byte[] frt = legendExt.frtExtension;
        		if (frt != null) {
        			int length = frt.length;
        			int total = length + 4;
        			byte[] bs = new byte[total];
        			bs[0] = -98;
        			bs[1] = 8;
        			System.arraycopy(ByteUtil2.intToBytes(length), 0, bs, 2, 2);
        			System.arraycopy(legendExt.frtExtension, 0, bs, 4, length);
        			out.stream.write(bs, 0, total);
        		}
        	}
        	// Frame 9 is closed inside the legend block, before its end marker, and frame 5 after
        	// that marker.
        	if (blockOpen) {
        		MathStringHelpers.createEndRecord(9, 0, 0, 0).write(out);
        	}
        	out.writeInt(0x1034);
        	if (sectionOpen) {
        		MathStringHelpers.createEndRecord(5, 0, 0, 0).write(out);
        	}
        }

        // Axis labels write two source blocks, each with a reference, cell formula and formula
        // text; a null label still writes the reference and the formula writer with nothing set on
        // them.
        if (group.hasAxisLabels()) {
        	new SourceRecord(group.axisId).write(out);
        	out.writeInt(0x1033);
        	AxisLabel primary = group.primaryLabel;
        	ReferenceRecord ref = new ReferenceRecord(owner.getLocale());
        	// The primary reference is set only when the label has a source, while the secondary
        	// one needs only a non-null label.
        	if (primary != null && primary.source != null) {
        		ref.setReference(primary.getSizeModel(), false);
        	}
        	ref.write(out);
        	CellFormulaWriter formulaWriter = new CellFormulaWriter(owner.getLocale());
        	if (primary != null) {
        		formulaWriter.setBlock(primary.getValueBlock());
        	}
        	formulaWriter.write(out);
        	if (primary != null) {
        		writeFormulaText(primary.getValueBlock(), formulaWriter.hasRef);
        	}
        	out.writeInt(0x1034);
        	new SourceRecord(group.axisId).write(out);
        	out.writeInt(0x1033);
        	AxisLabel secondary = group.secondaryLabel;
        	ReferenceRecord ref2 = new ReferenceRecord(owner.getLocale());
        	if (secondary != null) {
        		ref2.setReference(secondary.getSizeModel(), false);
        	}
        	ref2.write(out);
        	CellFormulaWriter formulaWriter2 = new CellFormulaWriter(owner.getLocale());
        	if (secondary != null) {
        		formulaWriter2.setBlock(secondary.getValueBlock());
        	}
        	formulaWriter2.write(out);
        	if (secondary != null) {
        		writeFormulaText(secondary.getValueBlock(), formulaWriter2.hasRef);
        	}
        	out.writeInt(0x1034);
        }

        // Source links go out in the order bubble (3), category (2), name (0), value (1), and
        // bubbles only for chart types that support them.
        if (group.hasBubbles && Flags.supportsBubbles(chartType)) {
        	writeSourceFormula((byte) 3, group.getBubbleSource());
        }
        if (group.hasCategorySource()) {
        	writeSourceFormula((byte) 2, group.getCategorySource());
        }
        if (group.hasNameSource()) {
        	writeSourceFormula((byte) 0, group.getNameSource());
        }
        if (group.hasValueSource()) {
        	writeSourceFormula((byte) 1, group.getValueSource());
        }

        // only these chart types carry drop lines
        switch (chartType) {
        case 13:
        case 21:
        case 22:
        case 23:
        case 24:
        case 25:
        case 26:
        case 27:
        case 28:
        case 29:
        case 30:
        case 31:
        case 32:
        case 33:
        case 34:
        case 36:
        case 37:
        case 38:
        case 39:
        case 47:
        case 48:
        case 50:
        case 51:
        case 52:
        case 53:
        case 54:
        case 55:
        case 56:
        case 57:
        case 60:
        case 61:
        case 62:
        case 64:
        	break;
        default:
        	// Every other type closes the group block here and skips the drop-lines section.
        	out.writeInt(0x1034);
        	return;
        }

        BasePacket dropLines = new DropLinesHeader();
        switch (group.chartType) {
        case 0:
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 9:
        case 10:
        case 11:
        case 14:
        case 15:
        case 16:
        case 17:
        case 18:
        case 19:
        case 20:
        case 69:
        case 70:
        case 71:
        case 72:
        	throw new Exception("Invalid chart type.");
        default:
        	break;
        }
        // The drop-lines header gets fixed bytes -3 and -1 at offsets 4 and 5 and opens its own
        // block, so two end markers finish this method.
        dropLines.data[4] = -3;
        dropLines.data[5] = -1;
        dropLines.write(out);
        out.writeInt(0x1033);
        ChartKindRecord kind = new ChartKindRecord();
        kind.setChartType(group.chartType);
        kind.write(out);
        GridOptions grid = group.gridOptions;
        // Grid records follow only when the group has options; each part is written only when
        // present, and the flags record only when major or minor lines are shown, with false as
        // its middle argument.
        if (grid != null) {
        	grid.getSizeModel();
        	if (grid.sizeModel != null) {
        		ReferenceRecord ref = new ReferenceRecord(owner.getLocale());
        		grid.getSizeModel();
        		ref.setReference(grid.sizeModel, false);
        		ref.write(out);
        	}
        	grid.getValueBlock();
        	if (grid.valueBlock != null) {
        		CellFormulaWriter formulaWriter = new CellFormulaWriter(owner.getLocale());
        		grid.getValueBlock();
        		formulaWriter.setBlock(grid.valueBlock);
        		formulaWriter.write(out);
        	}
        	if (grid.getLineFormat() != null) {
        		LineFormatRecord lineFormat = new LineFormatRecord();
        		lineFormat.setFormat(grid.getLineFormat());
        		lineFormat.write(out);
        	}
        	if (grid.showMajor || grid.showMinor) {
        		new GridFlagsRecord(grid.showMajor, false, grid.showMinor).write(out);
        	}
        	grid.getTextProps();
        	if (grid.textProps != null) {
        		TextPropsRecord textProps = new TextPropsRecord(owner.getLocale());
        		grid.getTextProps();
        		textProps.setProperties(grid.textProps, 0);
        		textProps.write(out);
        	}
        }
        // The first end marker closes the drop-lines block, the second the group block opened
        // after the header.
        out.writeInt(0x1034);
        out.writeInt(0x1034);
    }

    /**
     * Writes a text frame's type, reference and formula; returns whether its text blob was written.
     */
    public boolean writeLinkedText(TextFrame frame, boolean linked) {
    	// Axis type 3 is used for a secondary frame and 2 otherwise; a begin marker, the reference
    	// carrying the linked flag, and the cell formula follow.
    	AxisTypeRecord axisType;
    	if (frame.hasSecondary) {
    		axisType = new AxisTypeRecord((byte)3);
    	} else {
    		axisType = new AxisTypeRecord((byte)2);
    	}
    	axisType.setSource(frame);
    	axisType.write(out);
    	out.writeInt(0x1033);
    	ReferenceRecord ref = new ReferenceRecord(owner.getLocale());
    	ref.setReference(frame.getSizeModel(), linked);
    	ref.write(out);
    	writeCellFormula(frame.getValueBlock());
    	byte[] textBytes = frame.textBytes;
    	boolean written = true;
    	// With text bytes, a linked call also opens frame 2 and leaves it open for the caller,
    	// while frame 7 is opened and closed around the text blob.
    	if (textBytes != null) {
    		if (linked) {
    			MathStringHelpers.createStartRecord(2, 4, 0, 0).write(out);
    		}
    		MathStringHelpers.createStartRecord(7, 1, 0, 0).write(out);
    		DataBlobRecord blob = new DataBlobRecord();
    		blob.setData(frame.textBytes);
    		blob.write(out);
    		IndexEndRecord end = new IndexEndRecord();
    		end.configure(7, 0, 0, 0);
    		end.write(out);
    	} else {
    		written = false;
    	}
    	// The end marker is written either way; the result is false only when there are no text
    	// bytes, which tells writeTextFrame whether frame 2 is already open.
    	out.writeInt(0x1034);
    	return written;
    }

    /**
     * Writes the axis parent record and its position, patching the pending chart properties once the layout is known.
     */
    public final void writeAxisParent(int index) {
    	// Record type 4161 with length 18: a 2-byte index plus four 4-byte ints for the parent
    	// rectangle.
    	out.writeUShort(4161);
    	out.writeUShort(18);
    	out.writeShort((short) index);
    	ChartBase model = chart;
    	RenderSettings settings = model.renderSettings;
    	// A zero sum of parent width and height means no layout yet: a layout pass runs, and the
    	// render settings' auto position, auto size, no-data-labels and hidden flags are set to
    	// false.
    	if (settings.parentWidth + settings.parentHeight == 0) {
    		model.runLayoutPass(false, false);
    		TextFrame frame = chart.renderSettings;
    		frame.autoPosX = false;
    		frame.autoPosY = false;
    		frame.setAutoSize(false);
    		TextFrame frame2 = chart.renderSettings;
    		frame2.noDataLabels = false;
    		frame2.setHidden(false);
    		// A pending properties record is patched in place: the current position is saved, the
    		// stream seeks to the record, rewrites it and seeks back, and the pending reference is
    		// cleared so the patch happens once.
    		if (chart.pendingProperties != null) {
    			// go back and fill in the properties record written earlier
    			long position = out.getPosition();
    			out.seek(chart.pendingProperties.position);
    			ChartBase current = chart;
    			BasePacket properties = current.pendingProperties;
    			// The rewritten data is 4 bytes, with flags in the first two and the blank mode in
    			// byte 2; e.g. property flags 0x02, a layout that is not auto-sized and two
    			// renderer groups give 0x02|0x18|0x01 = 0x1B.
    			properties.data = new byte[4];
    			int flags = current.propertyFlags & 0xff;
    			if (!current.renderSettings.isAutoSize() || !current.renderSettings.hasSecondary) {
    				flags |= 0x18;
    			}
    			if (current.renderer.count() > 1) {
    				flags |= 1;
    			}
    			System.arraycopy(ByteUtil2.intToBytes(flags), 0, properties.data, 0, 2);
    			current.propertyFlags = (byte) flags;
    			// Blank modes other than 1 and 2 leave byte 2 at zero.
    			int blankMode = current.blankMode;
    			if (blankMode == 1) {
    				properties.data[2] = 1;
    			} else if (blankMode == 2) {
    				properties.data[2] = 2;
    			}
    			chart.pendingProperties.write(out);
    			out.seek(position);
    			chart.pendingProperties = null;
    		}
    	}
    	// The rectangle written is the one in the render settings after any layout pass above.
    	out.writeInt(chart.renderSettings.parentX);
    	out.writeInt(chart.renderSettings.parentY);
    	out.writeInt(chart.renderSettings.parentWidth);
    	out.writeInt(chart.renderSettings.parentHeight);
    }

    /**
     * Writes the series' text frame: layout, position, font, name, linked text and extension records.
     */
    public void writeTextFrame(ChartContext series) {
    	TitleFrame frame = series.textFrame;
    	// Nothing is written for a null frame, or for a frame with no name that is not shown.
    	if (frame == null) {
    		return;
    	}
    	boolean hasName = frame.getName() != null && !"".equals(frame.getName());
    	if (!hasName && !frame.showFrame) {
    		return;
    	}
    	LayoutRecord layout = new LayoutRecord();
    	// fillText returns the five font values used later for the font extension.
    	int[] fontInfo = layout.fillText(frame);
    	layout.write(out);
    	out.writeInt(0x1033);
    	boolean writePosition = true;
    	// The position record is skipped only when xPos and yPos are both zero and either right
    	// and bottom are zero, neither axis is custom, or the parent is not a ChartContext.
    	if (frame.xPos == 0 && frame.yPos == 0) {
    		if (frame.right == 0 && frame.bottom == 0 || !frame.isXCustom() && !frame.isYCustom()) {
    			writePosition = false;
    		} else if (!(frame.parentContext instanceof ChartContext)) {
    			writePosition = false;
    		}
    	}
    	if (writePosition) {
    		DataRecord position = new DataRecord(false);
    		position.setPosition(frame);
    		position.write(out);
    	}
    	// The name's length is passed as the lookup order against the frame's font runs.
    	writeAxisId(frame.getAxis(), frame.seriesAxisId, hasName ? frame.getName().length() : 0, frame.fontRuns);
    	SeriesRecord seriesRec = new SeriesRecord();
    	seriesRec.setDefaults();
    	seriesRec.write(out);
    	if (hasName) {
    		new AxisNameRecord(frame.getName()).write(out);
    	}
    	boolean linked;
    	// Linked text is written only when the frame has it; writeLinkedText leaves frame 2 open
    	// whenever it returns true.
    	if (frame.hasLinkedText()) {
    		linked = writeLinkedText(frame, true);
    	} else {
    		linked = false;
    	}
    	boolean hasLayout = frame.layoutExtension != null;
    	// An frt extension alone does not count here, so it is written without the frame 2
    	// wrapper.
    	boolean hasExtensions = hasLayout || frame.fontExtension != null || linked;
    	AxisMarkerRecord marker = new AxisMarkerRecord();
    	int orientation = series.orientation;
    	// Orientations 0, 1 and 2 map to marker types 3, 2 and 7; any other value keeps the
    	// marker's default type.
    	if (orientation == 0) {
    		marker.setType((byte) 3);
    	} else if (orientation == 1) {
    		marker.setType((byte) 2);
    	} else if (orientation == 2) {
    		marker.setType((byte) 7);
    	}
    	marker.write(out);
    	// Frame 2 opens here only if writeLinkedText did not already open it, so the single end
    	// record below closes it in both cases.
    	if (hasExtensions && !linked) {
    		MathStringHelpers.createStartRecord(2, 4, 0, 0).write(out);
    	}
    	if (hasLayout) {
    		// Bytes 12-15 of the layout extension get xPos XOR yPos XOR 1 for a frame that is not
    		// auto-sized, and 0 otherwise; xPos 100 and yPos 40 give 76 XOR 1 = 77.
    		System.arraycopy(ByteUtil2.intToBytes(!frame.isAutoSize() ? frame.xPos ^ frame.yPos ^ 1 : 0), 0, frame.layoutExtension, 12, 4);
    		int length = frame.layoutExtension.length;
    		int total = length + 4;
    		byte[] bs = new byte[total];
    		bs[0] = -99;
    		bs[1] = 8;
    		System.arraycopy(ByteUtil2.intToBytes(length), 0, bs, 2, 2);
    		System.arraycopy(frame.layoutExtension, 0, bs, 4, length);
    		out.stream.write(bs, 0, total);
    	}
    	FontState font = frame.getAxis();
    	if (frame.fontExtension != null && font != null) {
    		new FontDataSink().accept(FormatWriter.buildFontData(font, fontInfo[0], fontInfo[1], fontInfo[2], fontInfo[3], fontInfo[4]));
    		int length = frame.fontExtension.length;
    		int total = length + 4;
    		byte[] bs = new byte[total];
    		bs[0] = -91;
    		bs[1] = 8;
    		System.arraycopy(ByteUtil2.intToBytes(length), 0, bs, 2, 2);
    		System.arraycopy(frame.fontExtension, 0, bs, 4, length);
    		out.stream.write(bs, 0, total);
    	}
    	byte[] frt = frame.frtExtension;
    	if (frt != null) {
    		int length = frt.length;
    		int total = length + 4;
    		byte[] bs = new byte[total];
    		bs[0] = -98;
    		bs[1] = 8;
    		System.arraycopy(ByteUtil2.intToBytes(length), 0, bs, 2, 2);
    		System.arraycopy(frame.frtExtension, 0, bs, 4, length);
    		out.stream.write(bs, 0, total);
    	}
    	if (hasExtensions) {
    		MathStringHelpers.createEndRecord(2, 0, 0, 0).write(out);
    	}
    	out.writeInt(0x1034);
    }

    /**
     * Link with marker 1 for the series' second size model.
     */
    public void writeTrendlines(ChartContext series) {
    	if (series == null) {
    		return;
    	}
    	// Marker 1 and an unlinked reference are written only when secondLink is set and the
    	// second size model reports default.
    	if (series.secondLink != null && series.getSecondSizeModel().isDefault()) {
    		new TypeMarker((byte)1).write(out);
    		ReferenceRecord ref = new ReferenceRecord(owner.getLocale());
    		ref.setReference(series.getSecondSizeModel(), false);
    		ref.write(out);
    	}
    }

    /**
     * Moves the first series onto a secondary chart group when the secondary value axis is in use.
     */
    public boolean applySecondaryAxis() {
    	// Returns false for a chart with at most one series, and true at once when a secondary
    	// group already exists.
    	if (chart.seriesList.count() <= 1) {
    		return false;
    	}
    	if (chart.renderer.hasSecondaryGroup()) {
    		return true;
    	}
    	ChartBase model = chart;
    	// Only a formatted secondary value axis triggers the move; an unformatted one returns
    	// false.
    	if (model.secondaryValueAxis.hasFormat) {
    		ChartSeries first = model.seriesList.getSeries(0);
    		ChartGroup group = first.group;
    		if (!group.isSecondary) {
    			// A first series in a 3-D group cannot move and throws instead.
    			if (Flags.isThreeD(group.chartType)) {
    				throw new BiffException(0,
    						"If the chart type is 3-D chart type, you could not plot the series to the second axis ");
    			}
    			SeriesCollection collection = first.collection;
    			ChartBase target = collection.chart;
    			// When countSeries(false) is at most 1 and countSeries(true) is nonzero, the
    			// series joins the existing secondary group: its old group is removed, the found
    			// group's secondary flag is turned off if set, and both primary axes are copied
    			// onto the secondary axes, which are then marked unformatted.
    			if (!first.group.isSecondary && collection.countSeries(false) <= 1) {
    				if (first.collection.countSeries(true) != 0) {
    					ChartGroup secondary = target.renderer.findGroup(true);
    					if (!Flags.canCombine(secondary.chartType, first.group.chartType)) {
    						throw new BiffException(0, "Some chart types could not be combined with other chart types");
    					}
    					ChartGroupList groups = target.renderer;
    					ChartGroup current = first.group;
    					groups.groups.remove(current);
    					if (secondary.isSecondary) {
    						secondary.setSecondary(false);
    					}
    					first.group = secondary;
    					CopyOptions options = new CopyOptions(0);
    					target.categoryAxis.copyTo(target.secondaryCategoryAxis, options);
    					target.valueAxis.copyTo(target.secondaryValueAxis, options);
    					target.secondaryCategoryAxis.hasFormat = false;
    					target.secondaryValueAxis.hasFormat = false;
    				}
    			} else {
    				// Otherwise the old group is dropped when this series was its only member.
    				if (first.group.getSeriesCount() == 1) {
    					ChartGroupList groups = target.renderer;
    					ChartGroup current = first.group;
    					groups.groups.remove(current);
    				}
    				ChartGroup secondary = target.renderer.findGroup(true);
    				if (secondary != null) {
    					if (!Flags.canCombine(secondary.chartType, first.group.chartType)) {
    						throw new BiffException(0, "Some chart types could not be combined with other chart types");
    					}
    					// The first secondary group of equal or compatible type takes the series,
    					// and is retyped to the series' type if they differ; if none qualifies, a
    					// copy of the series' group is made secondary and added.
    					for (ChartGroup candidate : (Iterable<ChartGroup>) target.renderer) {
    						if (!candidate.isSecondary) {
    							continue;
    						}
    						int type = candidate.chartType;
    						int seriesType = first.group.chartType;
    						if (type != seriesType) {
    							if (!Flags.isCompatible(type, seriesType)) {
    								continue;
    							}
    							candidate.setChartType(first.group.chartType);
    						}
    						first.group = candidate;
    						return true;
    					}
    					ChartGroup created = new ChartGroup(target.renderer);
    					created.copyFrom(first.group, null);
    					if (!created.isSecondary) {
    						created.isSecondary = true;
    						created.initSecondary();
    					}
    					first.group = created;
    					target.renderer.add(created);
    					return true;
    				}
    				// With no secondary group at all, a secondary copy is created; the secondary
    				// category axis then gets value mode 1 when neither category axis is inverted
    				// and the secondary value axis is in mode 0.
    				ChartGroup created = new ChartGroup(target.renderer);
    				created.copyFrom(first.group, null);
    				if (!created.isSecondary) {
    					created.isSecondary = true;
    					created.initSecondary();
    				}
    				first.group = created;
    				target.renderer.add(created);
    				if (!target.categoryAxis.inverted) {
    					ChartContext axis = target.secondaryCategoryAxis;
    					if (!axis.inverted && target.secondaryValueAxis.valueMode == 0) {
    						axis.valueMode = 1;
    					}
    				}
    			}
    		}
    		return true;
    	}
    	return false;
    }

    /**
     * Link with marker 2 for the series' third size model.
     */
    public void writeErrorBars(ChartContext series) {
    	if (series == null) {
    		return;
    	}
    	// Marker 2 and an unlinked reference are written only when thirdLink is set and the third
    	// size model reports default.
    	if (series.thirdLink != null && series.getThirdSizeModel().isDefault()) {
    		new TypeMarker((byte)2).write(out);
    		ReferenceRecord ref = new ReferenceRecord(owner.getLocale());
    		ref.setReference(series.getThirdSizeModel(), false);
    		ref.write(out);
    	}
    }

    /**
     * Writes the axis id of the series' axis configuration font.
     */
    public void writeAxisLinks(ChartContext series) {
    	// Only a series with an axis configuration writes an axis id, taken from its font or
    	// fontIndex, without a run list.
    	if (series != null) {
    		AxisConfig config = series.axisConfig;
    		if (config != null) {
    			writeAxisId(config.getFont(), series.axisConfig.fontIndex, 0, null);
    		}
    	}
    }

    /**
     * 3-D view record: rotation, elevation, distance, height, depth, gap and flags.
     */
    public final void writeChartOptions() {
    	// Runs only for a 3-D chart, so its callers in writeChartGroup need no check of their own.
    	if (!Flags.isThreeD(chart.chartType)) {
    		return;
    	}
    	BasePacket view = new View3DRecord();
    	ChartBase model = chart;
    	// Rotation, depth and gap use the first two bytes of an int encoding, the others a short
    	// encoding; distance is doubled, so 30 is stored as 60.
    	System.arraycopy(ByteUtil2.intToBytes(model.rotation), 0, view.data, 0, 2);
    	System.arraycopy(ByteUtil2.shortToBytes((short) model.elevation), 0, view.data, 2, 2);
    	System.arraycopy(ByteUtil2.shortToBytes((short) (model.distance * 2)), 0, view.data, 4, 2);
    	System.arraycopy(ByteUtil2.shortToBytes((short) model.heightPercent), 0, view.data, 6, 2);
    	System.arraycopy(ByteUtil2.intToBytes(model.depthPercent), 0, view.data, 8, 2);
    	System.arraycopy(ByteUtil2.intToBytes(model.gapDepth), 0, view.data, 10, 2);
    	// Flags start at 20 (bits 2 and 4). No auto scaling leaves only bit 4, non-right-angle
    	// axes add bit 0, the listed types add bit 1, and 2-D walls add bit 5; e.g. auto scaling,
    	// non-right-angle, type 9 and walls give 0x37.
    	byte flags = 20;
    	if (!model.autoScaling) {
    		flags = (byte) 16;
    	}
    	if (!model.rightAngleAxes) {
    		flags |= 1;
    	}
    	int type = model.chartType;
    	if (type == 9 || type == 18 || type == 21 || type == 24 || type == 28 || type == 31 || type == 50 || type == 53) {
    		flags |= 2;
    	}
    	if (!Flags.isThreeD(model.chartType)) {
    		model.walls2D = false;
    	}
    	byte value = model.walls2D ? (byte) (flags | 0x20) : flags;
    	view.data[12] = value;
    	view.write(out);
    }

    /**
     * Writes the number format index record of the series' axis configuration.
     */
    public void writeCategoryText(ChartContext series) {
    	// Writes record 4174 with length 2 and a format index: a non-empty format string uses
    	// formatIndex; otherwise formatId is used, unless it is 0 and the format is source-linked,
    	// in which case nothing is written.
    	if (series != null) {
    		AxisConfig config = series.axisConfig;
    		if (config != null) {
    			String format = config.formatString;
    			int index;
    			if (format != null && !"".equals(format)) {
    				index = config.formatIndex;
    				out.writeUShort(4174);
    				out.writeUShort(2);
    			} else {
    				if (config.getFormatId() == 0 && config.sourceLinked) {
    					return;
    				}
    				out.writeUShort(4174);
    				out.writeUShort(2);
    				index = config.getFormatId();
    			}
    			out.writeIndex(index);
    		}
    	}
    }

    /**
     * Writes a source link record with the given id, followed by a reference to the size model.
     */
    public final void writeSourceFormula(byte adjustment, SizeModel dataSource) {
		// The reference always follows its source link record and is written unlinked.
		SourceLinkRecord link;
        link = new SourceLinkRecord(adjustment);
    	link.write(out);
    	ReferenceRecord ref = new ReferenceRecord(owner.getLocale());
        ref.setReference(dataSource, false);
		ref.write(out);
    }

}
