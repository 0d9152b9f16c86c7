/*
 * Holds one validation rule of a sheet: the owning DataValidations, the covered areas, the two
 * formulas as byte arrays, the numeric type, operator and alert style, and the prompt texts. The
 * setters store their argument as given, without range checks.
 */
package unnamed;

import java.util.ArrayList;

/**
 * A data validation rule of a sheet: the areas it covers, its type (0 any, 1 whole number,
 * 2 decimal, 3 list, 4 date, 5 time, 6 text length, 7 custom), comparison operator, formulas and
 * the input and error messages.
 */
public class DataValidation
{
	public final DataValidations owner;
	public ArrayList<CellRange> areas = new ArrayList<>();
	public byte[] formula1;
	public byte[] formula2;
	public int type;
	public int operator;
	/** 0 stop, 1 warning, 2 information. */
	public int alertStyle;
	public boolean allowBlank;
	public boolean showDropDown;
	public boolean showInput;
	public boolean showError;
	public String inputTitle;
	public String inputMessage;
	public String errorTitle;
	public String errorMessage;
	public int imeMode;

	public DataValidation(DataValidations owner) {
		this.owner = owner;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setOperator(int operator) {
		this.operator = operator;
	}

	/**
	 * Writes alertStyle; the setter's name differs from the field's.
	 */
	public void setErrorStyle(int style) {
		this.alertStyle = style;
	}

	/**
	 * Sets allowBlank only; ignoreBlank is a separate field this setter leaves alone.
	 */
	public void setAllowBlank(boolean allow) {
		this.allowBlank = allow;
	}

	public void setShowDropDown(boolean show) {
		this.showDropDown = show;
	}

	public void setShowInputMessage(boolean show) {
		this.showInput = show;
	}

	public void setShowErrorMessage(boolean show) {
		this.showError = show;
	}

	/** The top-left cell of the first area, {row, column}: the cell relative formulas refer from; null without areas. */
	public int[] getOrigin() {
		if (areas.isEmpty()) {
			return null;
		}
		CellRange first = areas.get(0);
		// A new array on each call: a first area with firstRow 4 and firstColumn 2 gives {4, 2},
		// row first.
		return new int[] {first.firstRow, first.firstColumn};
	}

    public boolean ignoreBlank;
    public boolean inCellDropDown;
}
