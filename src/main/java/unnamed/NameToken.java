/*
 * Turns a bare name in a formula into a SheetQualifiedNameToken, which then does the measuring and
 * writing. In wide mode an empty sheet reference is used. Otherwise write looks the name up
 * case-insensitively in the book's supportingBooks. If the name is missing, write adds it to a
 * reusable local book or to a new one, and it registers the book in calcChain. Callers must use
 * the returned token, because it may replace this one.
 */
package unnamed;

import java.util.ArrayList;

public class NameToken extends DefinedNameToken {

	public NameToken(final String text) {
		super(text);
		value = text;
	}

	@Override
	public FormulaToken measure(final char[] data, final FormulaParser2 parser, final CodeWriter writer){

		// In wide mode the size comes from the replacement token, which is returned in place of
		// this one.
		if(parser.wideFlag) {
			final SheetQualifiedNameToken n = new SheetQualifiedNameToken(ResolvedSheetRef.empty(), this);
			n.measure(data, parser, writer);
			return n;
		}
		// Outside wide mode a bare name always takes 7 units.
		writer.offset += 7;
		return this;
	}

	@Override
	public FormulaToken write(final char[] data, final FormulaParser2 parser, final CodeWriter writer){
		final SheetQualifiedNameToken n;

		if(parser.wideFlag) {
			final ResolvedSheetRef value = ResolvedSheetRef.empty();
			n = new SheetQualifiedNameToken(value, this);
		} else {

			final String text = (String)value;

			final SupportingBookList nameTable = parser.book.supportingBooks;
			// Holds the index of a local book with an empty path that can take new names. -1 means
			// none has been found yet.
			int basic = -1;

			// look for an existing definition with this name
			for(int nameIndex = nameTable.size() - 1; nameIndex > -1; nameIndex--) {
				final SupportingBook nameDef = nameTable.get(nameIndex);
				if(nameDef.isLocalRef() || nameDef.isSelfReference()) {
					final ArrayList names = nameDef.names;
					for(int i = names.size() - 1; i > -1; i--) {
						final BoundName name = (BoundName) names.get(i);
						if(ByteUtil2.equalsIgnoreCase(name.record.name, text)) {
							// The calcChain index is narrowed to short before it is wrapped in a
							// ResolvedSheetRef.
							final short ixti = (short) parser.book.calcChain.findOrAdd(
									nameIndex,
									0xFFFE,
									0xFFFE,
									true);
							// i is the matched name's position in that book. Both loops run from
							// the end, so the highest-indexed book and the last matching name win.
							final SheetQualifiedNameToken found = new SheetQualifiedNameToken(new ResolvedSheetRef.Index(ixti), i);
							found.write(data, parser, writer);
							return found;
						}
					}

					// remember the last unnamed reference definition for reuse
					if(basic < 0 && nameDef.isLocalRef() && TextHelper.isEmpty(nameDef.path))
						basic = nameIndex;
				}
			}

			final SupportingBook nameDef;
			final int ixti;
			final int index;
			// If no reusable book is found, a new one of type 0x02 is appended. column is the size
			// before the append, which is the new book's index, and the name becomes its entry 0.
			if(basic < 0) {
				nameDef = new SupportingBook();
				final int column = nameTable.size();
				ByteUtil2.addItem(nameTable.items, nameDef);
				nameTable.size();
				nameDef.type = 0x02;
				ixti = parser.book.calcChain.add(column, 0xFFFE, 0xFFFE);
				index = 0;
			} else {
				nameDef = nameTable.get(basic);
				ixti = parser.book.calcChain.findOrAdd(basic, 0xFFFE, 0xFFFE, true);
				// The new name is appended next, so the current size is its index.
				index = nameDef.names.size();
			}

			final BoundName name = new BoundName(nameDef);
			// The second argument is the negation of parser.relative.
			name.setName(text, !parser.relative);
			ByteUtil2.addItem(nameDef.names, name);

			n = new SheetQualifiedNameToken(new ResolvedSheetRef.Index((short) ixti), index);
		}

		n.write(data, parser, writer);
		return n;
	}

	@Override
	public void appendTo(final StringBuilder sb){
		sb.append(value);
	}

	@Override
	public Value toValue(final char[] data, final FormulaParser2 parser){
		// A bare name always evaluates to the empty value here.
		return EmptyValue.INSTANCE;
	}

	@Override
	public ResolvedSheetRef getValue(){
		return ResolvedSheetRef.empty();
	}
}
