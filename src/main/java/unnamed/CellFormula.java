/*
 * Evaluates a sheet reference relative to the current cell position and renders that reference as
 * text with a sheet or book prefix. evaluate turns the context's row and column into an offset
 * inside the referenced area, or returns #VALUE! when the position lies outside the referenced
 * rows or columns. evaluateAt then builds a node over the reference and returns its snapshot. The
 * sheet field is taken from the context when the object is built, and it feeds both temporary
 * contexts and the name prefix.
 */
package unnamed;

public class CellFormula {
	public ExternSheetRef ref;

	public EvalContext context;

	public CellAddress sheet;

	public Object evaluate() {
		if(this.ref.isSingleCell()) {
			return this.evaluateAt(0, 0);
		} else if(this.ref.isWholeColumn()) {
			if(!this.ref.isRowInBounds(this.context.row)) {
				return "#VALUE!";
			} else {
				// Row offset inside a whole-column reference: a context row of 7 and a ref row of
				// 5 give offset 2.
				final int row = (this.context.row - (this.ref.row & 0x3fff));

				return this.evaluateAt(0, row);
			}
		} else if(!this.ref.isColumnInBounds(this.context.column)) {
			return "#VALUE!";
		} else if(this.ref.isWholeRow()) {
			final int col = (this.context.column - this.ref.column);

			return this.evaluateAt(col, 0);
		} else if(!this.ref.isRowInBounds(this.context.row)) {
			return "#VALUE!";
		} else {
			final int col = (this.context.column - this.ref.column);
			final int row = (this.context.row - (this.ref.row & 0x3fff));

			return this.evaluateAt(col, row);
		}
	}

	public Object evaluateAt(final int col, final int row) {
		EvalContext ctx;
		final FormulaCellNode top;
		Object result;

		top = new FormulaCellNode(32, this.ref);
		ctx = this.context;

		// without a function table, evaluate in a temporary context
		if(ctx.funcTable == null) {
			FuncTable ft = new FuncTable();

			ft.allowImplicit = true;
			ft.strict = false;

			// The temporary context uses this.sheet, and only this context is released afterwards.
			ctx = new EvalContext(this.sheet, 3, ft);
			ctx.mode = 1;
		}

		// A circular reference gives #REF! without any evaluation.
		if(top.hasCircularRef(top.ref.resolve(ctx), ctx)) {
			result = "#REF!";
		} else {
			// A single cell ignores col and row, while an area is sliced at {col, row}.
			result = (this.ref.isSingleCell() ? top.evaluateValue(ctx) : top.sliceRange(new int[] { col, row }, ctx, false)).toSnapshot(ctx);
		}

		if(ctx != this.context) {
			ctx.release();
		}

		return result;
	}

	@Override
	public String toString() {
		StringBuilder cmp = new StringBuilder();
		SheetRef sref;

		sref = this.ref.getSheetRef();

		// With no sheet reference, the prefix is this formula's own sheet name.
		if(sref == null) {
			cmp.append(sheet.name).append('!');
		} else {
			final WorkbookContext wbc = sheet.book.workbook.context;
			final ExternalBookRef book;
			// self book ref

			if(((sref.firstSheet & 0xffff) == 0xfffe) && ((sref.lastSheet & 0xffff) == 0xfffe) && (wbc.externalBooks.getAt(sref.book & 0xffff).type == 5)) {
				cmp.append(sheet.name).append('!');
			}
			// external book
			else if((sref.book & 0xffff) != wbc.currentBook) {
				book = wbc.externalBooks.getAt(sref.book & 0xffff);
				cmp.append('[').append((((book.bookName == null) || "".equals(book.bookName)) ? ("") : (ExternalBookRef.escapeName(book.bookName)))).append(']');

				// The sheet name is added only when both indices fit sheetNames, so otherwise only
				// "[book]" is written.
				if((book.sheetNames != null) && (Math.max(sref.firstSheet, sref.lastSheet) & 0xffff) < book.sheetNames.length) {
					cmp.append(book.sheetNames[sref.firstSheet & 0xffff]).append('!');
				}
			} else if(sref.firstSheet == sref.lastSheet) {
				// skip refs to removed sheets
				if((sref.firstSheet & 0xffff) < wbc.sheetCount()) {
					cmp.append(wbc.getSheetAt(sref.firstSheet & 0xffff).name).append('!');
				}
			} else // skip refs to removed sheets
			if((Math.max(sref.firstSheet, sref.lastSheet) & 0xffff) < wbc.sheetCount()) {
				cmp.append(wbc.getSheetAt(sref.firstSheet & 0xffff).name).append(':').append(wbc.getSheetAt(sref.lastSheet & 0xffff).name).append('!');
			}
		}

		this.ref.appendTo(cmp);

		return ByteUtil.toText(cmp);
	}

	public CellFormula(ExternSheetRef ref, EvalContext context) {
		this.ref = ref;
		this.context = context;
		this.sheet = context.sheet;
	}
}
