package unnamed;

public abstract class StyleRequest {
	// Kind of reference held; selects how value is interpreted.
	public int type;
	
	// Row of the reference; cleared by most of the setType methods.
	public int row;
	
	// Column of the reference; cleared by most of the setType methods.
	public short col;
	
	// Sheet this reference is associated with; may be null.
	public WorkbookSheet sheetRef;
	
	// The referenced object, interpreted according to the type.
	public Object value;
	
	public boolean flagSet;
	
	/**
	 * Copies all state from another reference.
	 */
	public void copyFrom(StyleRequest v) {
		sheetRef = v.sheetRef;
		type = v.type;
		value = v.value;
		row = v.row;
		col = v.col;
		flagSet = v.flagSet;
	}
	
	public abstract int getType();
	
	/**
	 * Reset to initial state; the sheet reference is kept.
	 */
	public void reset() {
		type = 0;
		value = null;
		flagSet = false;
	}
	
	/**
	 * Prepares the type Two reference to be modified.
	 */
	public void setTypeTwo() {
		reset();
		type = 2;
		row = 0;
		col = 0;
		this.flagSet = true;
	}
	
	/**
	 * Prepares a new type One reference to be modified.
	 */
	public void setTypeOne() {
		reset();
		this.type = 1;
	}
	
	/**
	 * Prepares the type Three reference to be modified.
	 */
	public void setTypeThree() {
		reset();
		this.type = 3;
		this.row = 0;
		this.col = 0;
	}
	
	/**
	 * Prepares the type Four reference to be modified.
	 */
	public void setTypeFour() {
		reset();
		this.type = 4;
		this.row = 0;
		this.col = 0;
	}
	
	/**
	 * Prepares the type Six reference to be modified.
	 */
	public void setTypeSix() {
		reset();
		this.type = 6;
		this.flagSet = true;
	}
	
	/**
	 * Prepares the type Seven reference to be modified.
	 */
	public void setTypeSeven() {
		reset();
		type = 7;
		this.flagSet = true;
	}
	
	public void setRefValue(ArrayValue v) {
		if(type != 6) { setTypeSix(); }
		value = v;
	}
	
	public void setRangeValue(ValidationRegion v) {
		if(type != 7) { setTypeSeven(); }
		value = v;
	}
	
	/**
	 * Prepares the type Eight reference to be modified.
	 */
	public void setTypeEight() {
		reset();
		type = 8;
		this.row = (0);
		this.col = (0);
	}
	
	public abstract boolean isArrayRef();
	
	/**
	 * Prepares the type Nine reference to be modified.
	 */
	public void setTypeNine() {
		reset();
		type = 9;
		this.row = (0);
		this.col = (0);
	}
	
	/**
	 * Prepares the type Eleven reference to be modified.
	 */
	public void setTypeEleven() {
		reset();
		type = 11;
		this.row = (0);
		this.col = (0);
	}
	
	/**
	 * Prepares the type Twelve reference to be modified.
	 */
	public void setTypeTwelve() {
		reset();
		type = 12;
	}
	
	public void setTypeAndValue(int type, Object value) {
		switch(type) {
			case 1:
				setNameRef((FormulaCellValue)value);
				break;
			case 2:
				FieldInfo b2Value = (FieldInfo)value;
				setTypeTwo();
				this.value = b2Value;
				break;
			case 3:
				ExternalRef b3Value = (ExternalRef)value;
				setTypeThree();
				this.value = b3Value;
				break;
			case 4:
				DrawingObject de4Value = (DrawingObject)value;
				setTypeFour();
				this.value = de4Value;
				break;
			case 6:
				setRefValue((ArrayValue)value);
				break;
			case 7:
				setRangeValue((ValidationRegion)value);
				break;
			case 8:
				PivotCache b8Value = (PivotCache)value;
				setTypeEight();
				this.value = b8Value;
				break;
			case 9:
				PivotCalculatedItem b9Value = (PivotCalculatedItem)value;
				setTypeNine();
				this.value = b9Value;
				break;
			case 11:
				RecordHandler b11Value = (RecordHandler)value;
				setTypeEleven();
				this.value = b11Value;
				break;
			case 12:
				ColumnEntry b12Value = (ColumnEntry)value;
				setTypeTwelve();
				this.value = b12Value;
				break;
			default:
				reset();
				this.type = type;
				this.value = value;
				break;
		}
	}
	
	public void setNameRef(FormulaCellValue value) {
		this.setTypeOne();
		this.value = value;
		this.row = value.row;
		this.col = (short) value.col;
	}
	
	public abstract Workbook2 getWorkbook();
	
	/**
	 * Appends a description of the referenced location, chosen by the type.
	 */
	public void appendDescription(StringBuilder b) {
		switch(type) {
			case 1:
				b.append(ByteUtil2.decode(new byte[]{}));
				if (sheetRef != null) {
					b.append(sheetRef.name);
					b.append('!');
					CellFormatter.appendCell(b, row, col);
				} else {
					CellFormatter.appendCell(b, row, col);
				}
				break;
			case 2:
				b.append(ByteUtil2.decode(new byte[]{}));
				FieldInfo b2Value = (FieldInfo)value;
				if(b2Value.sheetIndex > 0) {
					if((b2Value.flags & 0xff & 1) != 0) {
						// Index is written out rather than resolved
						b.append('[');
						b.append(b2Value.sheetIndex - 1);
						b.append(']');
					} else {
						WorkbookSheet nameRef = (getWorkbook().getSheetAt(b2Value.sheetIndex - 1));
						b.append(nameRef.name);
					}
					b.append('!');
					b.append(b2Value.name);
				} else {
					WorkbookSheet sheetRefB2 = sheetRef;
					b.append(b2Value.name);
					if(sheetRefB2 != null) {
						b.append(" for sheet ");
						b.append(sheetRef.name);
					}
				}
				break;
			case 3:
				b.append(ByteUtil2.decode(new byte[]{}));
				if(value == null) {
					if(sheetRef != null) {
						b.append("");
						b.append(sheetRef.name);
					}
					break;
				}
				ExternalRef b3Value = (ExternalRef)value;
				ChartBase chartRefB3Value = b3Value.chart;
				if(chartRefB3Value == null) {
					if(sheetRef != null) {
						b.append("");
						b.append(sheetRef.name);
					}
					break;
				}
				b.append("");
				b.append(chartRefB3Value.context.name);
				b.append('!');
				CellFormatter.appendCell(b, chartRefB3Value.canvas.getTopCell(), chartRefB3Value.canvas.getLeftCell());
				break;
			case 4:
				b.append(ByteUtil2.decode(new byte[]{}));
				DrawingObject de4Value = (DrawingObject)value;
				b.append(de4Value.sheet.sheet.name);
				b.append('!');
				CellFormatter.appendCell(b, de4Value.getTopCell(), de4Value.getLeftCell());
				break;
			case 6:
				b.append(ByteUtil2.decode(new byte[]{}));
				if(value == null) {
					if(sheetRef != null) {
						b.append("");
						b.append(sheetRef.name);
					}
					break;
				}
				ArrayValue b6Value = (ArrayValue)value;
				b.append("");
				b.append(b6Value.reference.sheet.name);
				if(b6Value.reference.ranges.size() > 0) {
					b.append('!');
					CellRange refB6Value = (CellRange)b6Value.reference.ranges.get(0);
					CellFormatter.appendCell(b, refB6Value.firstRow, refB6Value.firstColumn);
					if(refB6Value.isMultiCell()) {
						b.append(':');
						CellFormatter.appendCell(b, refB6Value.lastRow, refB6Value.lastColumn);
					}
				}
				break;
			case 7:
				b.append(ByteUtil2.decode(new byte[]{}));
				if(value == null) {
					if(sheetRef != null) {
						b.append("");
						b.append(sheetRef.name);
					}
					break;
				}
				ValidationRegion b7Value = (ValidationRegion)value;
				b.append("");
				b.append(b7Value.owner.sheet.name);
				if(b7Value.ranges.size() > 0) {
					CellRange refB7Value = (CellRange)b7Value.ranges.get(0);
					b.append('!');
					CellFormatter.appendCell(b, refB7Value.firstRow, refB7Value.firstColumn);
					if(refB7Value.isMultiCell()) {
						b.append(':');
						CellFormatter.appendCell(b, refB7Value.lastRow, refB7Value.lastColumn);
					}
				}
				break;
			case 8:
				PivotCache b8Value = (PivotCache)value;
				b.append(ByteUtil2.decode(new byte[]{}));
				b.append(b8Value.getLabel());
				b.append("; Source=[");
				RecordHandler sourceHandler = ((SourcedAreaRenderer)b8Value).sourceHandler;
				String[] source = sourceHandler == null ? null : sourceHandler.getNames();
				if(source != null && source.length > 0) {
					for(String sourceRef : source) {
						b.append(sourceRef);
						b.append(',');
					}
					b.setCharAt(b.length() - 1, ']');
				} else {
					b.append(']');
				}
				b.append(']');
				if(sheetRef != null) {
					b.append("");
					b.append(sheetRef.name);
				}
				break;
			case 9:
				PivotCalculatedItem b9Value = (PivotCalculatedItem)value;
				b.append(ByteUtil2.decode(new byte[]{}));
				b.append(b9Value.code);
				b.append(']');
				if(sheetRef != null) {
					b.append("");
					b.append(sheetRef.name);
				}
				break;
			case 11:
				RecordHandler b11Value = (RecordHandler)value;
				b.append(ByteUtil2.decode(new byte[]{}));
				b.append(b11Value.getType());
				b.append("; Source=[");
				String[] sourceB11 = b11Value.getNames();
				if(sourceB11 != null && sourceB11.length > 0) {
					for(String sourceName : sourceB11) {
						b.append(sourceName);
						b.append(',');
					}
					b.setCharAt(b.length() - 1, ']');
				} else {
					b.append(']');
				}
				b.append(']');
				if(sheetRef != null) {
					b.append("");
					b.append(sheetRef.name);
				}
				break;
			default:
				b.append(ByteUtil2.decode(new byte[]{}));
				if(sheetRef != null) {
					b.append(sheetRef.name);
					b.append('!');
					CellFormatter.appendCell(b, row, col);
				} else {
					CellFormatter.appendCell(b, row, col);
				}
		}
	}
	
	/**
	 * Appends the description of this reference after a fixed prefix and closes it with ')'.
	 */
	public void appendWrapped(StringBuilder b) {
		b.append(ByteUtil2.decode(new byte[]{}));
		appendDescription(b);
		b.append(')');
	}
	
	public void appendParenthesized(StringBuilder b) {
		b.append('(');
		appendDescription(b);
		b.append(')');
	}
	
	/**
	 * Throws a {@link BiffException} whose message is `d` followed by the
	 * description from {@link #appendParenthesized(StringBuilder)}.
	 * 
	 * @param d
	 */
	public void throwWrapped(String d) {
		throwWrappedBuilder(new StringBuilder(d));
	}
	
	/**
	 * Appends the description in parentheses to `b` and throws a {@link BiffException} with its contents.
	 * 
	 * @param b
	 */
	public void throwWrappedBuilder(StringBuilder b) {
		b.append('(');
		appendDescription(b);
		b.append(')');
		throw new BiffException(5, ByteUtil2.toText(b));
	}
	
	/**
	 * Returns `d` followed by the description as in {@link #appendWrapped(StringBuilder)}.
	 * 
	 * @param d The prefix to be prepended to the wrapped string.
	 * @return
	 */
	public String describeWrapped(String d) {
		StringBuilder b = new StringBuilder(d);
		appendWrapped(b);
		return ByteUtil2.toText(b);
	}
	
	public String describeParenthesized(String d) {
		StringBuilder b = new StringBuilder(d);
		appendParenthesized(b);
		return ByteUtil2.toText(b);
	}
	
	/**
	 * Throws a {@link BiffException} whose message is `d` followed by the
	 * description from {@link #appendWrapped(StringBuilder)}.
	 * 
	 * @param d
	 */
	public void throwError(String d) {
		throwErrorBuilder(new StringBuilder(d));
	}
	
	/**
	 * Appends the description as in {@link #appendWrapped(StringBuilder)} to `b`
	 * and throws a {@link BiffException} with its contents.
	 * 
	 * @param b
	 */
	public void throwErrorBuilder(StringBuilder b) {
		appendWrapped(b);
		throw new BiffException(5, ByteUtil2.toText(b));
	}
}
