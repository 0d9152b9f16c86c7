/*
 * Holds one validation region's settings as plain public fields. bind gives a formula operand its
 * origin at the top-left cell of the region's first range.
 */
package unnamed;

import java.util.ArrayList;

/**
 * A validation region as the workbook writers see it: its ranges, validation type and operator,
 * formulas, and input and error messages. type 3 is a list region.
 */
public class ValidationRegion
{
	public ArrayList ranges;
	public int type;
	public int validationType;
	public int operator;
	/**
	 * New regions start enabled; every other flag starts false.
	 */
	public boolean enabled = true;
	public boolean hidden;
	public boolean allowBlank;
	public boolean showDropDown;
	public boolean showInput;
	public boolean showError;
	public int errorStyle;
	public String promptTitle;
	public String prompt;
	public String errorTitle;
	public String error;
	public int imeMode;
	/** The formula text, when the region was given one as text. */
	public String formula;
	public String secondFormula;
	/** The parsed formulas. */
	public byte[] formula1;
	public byte[] formula2;

	public void setValidationType(int validationType) {
		this.validationType = validationType;
	}

    public DataValidations owner;
    /** Sets the operand's origin to the first cell of the entry's first range. */
    public void bind(FormulaOperand operand) {
        // With no ranges, the operand keeps its origin. The list is raw, so its first entry must
        // be a CellRange or the cast fails.
        if (this.ranges != null && !this.ranges.isEmpty()) {
            CellRange first = (CellRange) this.ranges.get(0);
            operand.row = first.firstRow;
            operand.col = first.firstColumn;
        }
    }
}
