/*
 * Holds the position, size, font, fill and border of one drawn view, and turns its stored
 * coordinates into pixel bounds on the owning Scene. Setters record left, top, width and height
 * and clear the matching auto or fixed flags. layout() reads those flags, the view type and the
 * scene's centre rectangle to fill computedBounds, and getBounds() scales the result back to the
 * base dimension. paint(), isEmpty() and getBounds() all run layout() first. Fonts are built
 * lazily on first request, and the fill falls back from an explicit colour, to a map theme slot,
 * to a palette colour.
 */
package unnamed;

public class CellStyle2 implements StyleHost {
	
	/**
	 * Output of layout(), in scene pixels; paint() draws into it and isEmpty() tests its size, so
	 * it is only current right after layout() runs.
	 */
	public Rect2 computedBounds = Rect2.empty();
	
	/**
	 * Starting rectangle for layout(); each layout copies it into computedBounds before applying
	 * offsets, and getRawBounds() scales it straight to base units without layout.
	 */
	public Rect2 bounds = Rect2.empty();

	
	/**
	 * Cleared by setLeft; while false, layout() places computedBounds.x from left instead of
	 * keeping bounds.x.
	 */
	public boolean widthAuto = true;
	
	public boolean heightAuto = true;
	
	/**
	 * While false, layout() takes the size from width and height for types 10 and 12, and
	 * getWidth/getHeight clip types 1 and 10 to the base dimension; setWidth and setHeight clear
	 * it, and layout() can set it again.
	 */
	public boolean sizeFixed = true;

	
	public boolean wrapText = true;

	
	/**
	 * For type 12 this must be a ColumnRef or a SeriesDataPoint, because getIndex, getBounds and
	 * layout cast it without a check.
	 */
	public Object owner = null;

	
	/**
	 * While false, getBounds() returns the stored left, top, width and height unscaled for every
	 * type except 1.
	 */
	public boolean locked = true;

	
	public boolean shrink = true;
	
	/**
	 * Makes release() run its body at most once, whichever of close0 or finalize comes first.
	 */
	public boolean finalized = false;

	public Scene sheet;

	
	/**
	 * Measured in the units of getBaseDimension(), not pixels; getLeftOffset() converts it.
	 */
	public int left;

	
	public int top;

	
	public int width;

	
	public int height;

	
	public ThemedShapeFill textBody;

	
	public ShapeStyle borders;

	
	/**
	 * While true, getFillColor() derives the colour from theme or palette and ignores fill;
	 * setFill clears it.
	 */
	public boolean useDefaultFill;

	
	public Color2 fill;

	
	/**
	 * Selects behaviour throughout: only 1, 8, 9, 10, 12, 13 and 16 get a non-zero unit and base
	 * dimension, 8 and 9 get derived fonts, and 0 gets a fixed font.
	 */
	public int type;

	
	public Font2 font;

	public ExclusiveFlags textStyle;

	/** The border line drawn around the view (the same as borders). */
	public ShapeStyle contentLayer;

	/**
	 * Starts at zero position and size with every auto flag true, and with the "dk1" palette
	 * colour as a placeholder fill that getFillColor ignores until setFill runs.
	 */
	public CellStyle2(Scene renderer, Object target, int debugDrawType, int debugSnaps) {		
		this.sheet = renderer;
		this.left = 0;
		this.top = 0;
		this.width = 0;
		this.height = 0;		
		this.textBody = new ThemedShapeFill(renderer, target, debugDrawType);
		this.borders = new ShapeStyle(renderer, debugSnaps);		
		// Same object as borders, so a change through either field shows in both.
		this.contentLayer = this.borders;
		this.useDefaultFill = true;
		this.fill = renderer.renderContext.palette.getColor("dk1");
		this.computedBounds = Rect2.empty();
		this.bounds = Rect2.empty();		
		this.owner = target;
		this.type = debugDrawType;
		this.textStyle = new ExclusiveFlags();
	}

	@Override
	public void setLeft(int value) {
		// Setting left turns off widthAuto, which is what makes layout() use left at all.
		left = value;
		widthAuto = false;
	}

	@Override
	public ChartFill getTextBody() {
		return textBody;
	}

	@Override
	public ExclusiveFlags getTextStyle() {
		return textStyle;
	}

	@Override
	public void setTop(int value) {
		top = value;
		heightAuto = false;
	}

	@Override
	public void setWidth(int value) {
		width = value;
		sizeFixed = false;
	}

	@Override
	public void setHeight(int a) {
		height = a;
		sizeFixed = false;
	}
	
	/**
	 * Creates the font once and caches it in font; a later call, or setFont, returns or replaces
	 * that cached value.
	 */
	public Font2 getFont() {		
		if (font == null) {
			if (type == 0) {
				font = MathUtil.createFont("Calibri",
						10.0f,
						0);
			} else {
				// Types other than 0 derive their font from the scene's font, so the scene must be
				// able to supply one when this first runs.
				Font2 rangeFont = sheet.getRenderArea();
				
				int fontStyle;
				String name;
				float size;

				switch (type) {
				default:
					name = rangeFont.getName();
					size = rangeFont.getSize();
					fontStyle = rangeFont.getStyle();
					break;
				case 8:
					// Bold and enlarged
					fontStyle = rangeFont.getStyle() | 1;
					name = rangeFont.getName();
					size = rangeFont.getSize() * 1.2f;
					break;
				case 9:
					// Bold at the same size
					fontStyle = rangeFont.getStyle() | 1;
					name = rangeFont.getName();
					size = rangeFont.getSize();
					break;
				}

				// Example for type 8: a 10pt scene font gives size 12 with style bit 1 added to
				// its existing style bits.
				font = MathUtil.createFont(name,
						size,
						fontStyle);

				// Side effect: calling setFill turns off useDefaultFill, so after the first font
				// is built, getFillColor returns the viewport colour instead of the theme or
				// palette colour.
				if (!sheet.isMapType()) {
					// Outside map scenes the fill follows the viewport color
					setFill(sheet.viewport.getColor());
				}					
			}
		}
		
		return font;
	}
	
	public boolean isUserSet() {
		return sizeFixed;
	}
	
	/**
	 * Pixels per base dimension along x: the scene centre width for the listed types, 0 for every
	 * other type.
	 */
	public final int getUnitX() {
		switch (type) {
		case 1:
		case 12:
		case 16:
		case 13:
		case 8:
		case 9:
		case 10:
			return sheet.getCenterRect().width;
		default:
			return 0;
		}
	}

	public final int getUnitY() {
		switch (type) {
		case 1:
		case 12:
		case 16:
		case 13:
		case 8:
		case 9:
		case 10:
			return sheet.getCenterRect().height;
		default:
			return 0;
		}
	}

	/**
	 * Divisor shared by every conversion between stored coordinates and pixels; it matches the
	 * unit types of getUnitX and getUnitY.
	 */
	public final int getBaseDimension() {
		switch (type) {
		case 1:
		case 12:
		case 16:
		case 13:
		case 8:
		case 9:
		case 10:
			return 4000;
		default:
			return 0;
		}
	}
	
	/**
	 * Types 1 and 10 clamp a negative left to 0 before it is scaled; other types keep negative
	 * values.
	 */
	public int getLeftBound() {
		switch (type) {
		case 1:
		case 10:
			return (left < 0) ? 0 : left;
		default:
			return left;
		}
	}
	
	public int getTopBound() {
		switch (type) {
		case 1:
		case 10:
			return (top < 0) ? 0 : top;
		default:
			return top;
		}
	}
	
	/**
	 * Example for type 1 with sizeFixed false: width 3000 and left 1500 overrun 4000, so 4000 -
	 * 1500 = 2500 is returned.
	 */
	public int getWidth() {
		switch (type) {
		case 1:
		case 10:
			if (sizeFixed) {
				return width;
			} else {
				if ((width + getLeftBound()) > 4000) {
					return 4000 - getLeftBound();
				} else {
					return width;
				}
			}
		default:
			return width;
		}
	}

	public int getHeight() {
		switch (type) {
		case 1:
		case 10:
			if (sizeFixed) {
				return height;
			} else {
				if ((height + getTopBound()) > 4000) {
					return 4000 - getTopBound();
				} else {
					return height;
				}
			}
		default:
			return height;
		}
	}

	/**
	 * Scales the left bound to pixels. Example: left 2000, centre width 800, base 4000 gives
	 * round(2000 * 800 / 4000) = 400.
	 */
	public int getLeftOffset() {
		return MathUtil.round((((float)getLeftBound()) * ((float) getUnitX())) / ((float) getBaseDimension()));
	}
	
	public int getTopOffset() {
		return MathUtil.round((((float)getTopBound()) * ((float) getUnitY())) / ((float) getBaseDimension()));		
	}
	
	/**
	 * Same scaling as getLeftOffset, applied to the clipped width from getWidth().
	 */
	public int widthInCells() {
		return MathUtil.round((((float)getWidth()) * ((float) getUnitX())) / ((float) getBaseDimension()));
	}
	
	public int heightInCells() {
		return MathUtil.round((((float)getHeight()) * ((float) getUnitY())) / ((float) getBaseDimension()));
	}
	
	/**
	 * Disposes textBody only when disposing is true, as close0 passes; finalize passes false and
	 * only marks the style finalized.
	 */
	public void release(boolean disposing) {
		if (!finalized) {
			if (disposing) {
				if (textBody != null) {
					textBody.dispose();
				}
			}
			
			finalized = true;
		}
	}
	
	public Point4 getSize() {
		int c = widthInCells();
		int r = heightInCells();		
		return new Point4(c, r);
	}
	
	/**
	 * Runs on every paint, isEmpty and getBounds call, so it must stay repeatable; the only state
	 * it changes besides computedBounds is sizeFixed, and for type 12 the owner's cell size.
	 */
	public void layout() {		
		computedBounds.x = bounds.x;
		computedBounds.y = bounds.y;
		computedBounds.width = bounds.width;
		computedBounds.height = bounds.height;
		
		int alignment = getIndex();
		
		if (!sizeFixed) {			
			switch (type) {
			default:
				break;
			case 10:
				// Type 10 replaces the copied size with the scaled width and height; its position
				// still comes from bounds or the offsets below.
				Point4 size = getSize();				
				computedBounds.width = size.x;
				computedBounds.height = size.y;
				break;
			case 12:
				size = getSize();
				computedBounds.width = size.x;
				computedBounds.height = size.y;

				// Also alter its cell..
				Point4 cell = ((SeriesDataPoint) owner).getCell().size;
				cell.x = computedBounds.width;
				cell.y = computedBounds.height;
				break;
			}
		}

		if (!widthAuto) {
			// With wrapping off, types 12, 16, 8 and 9 shift relative to bounds.x instead of
			// taking an absolute position.
			if (((type == 12) && !wrapText) || ((type == 16) && !wrapText) || ((type == 8) && !wrapText) || ((type == 9) && !wrapText)) {
				// For type 12 with alignment 6 and shrink off, the offset is subtracted, which
				// moves the view left of its anchor.
				if ((alignment == 6) && (type == 12) && !shrink) {
					computedBounds.x = computedBounds.x - getLeftOffset();
				} else {
					computedBounds.x = computedBounds.x + getLeftOffset();
				}
				
				if (computedBounds.x < 0) {
					computedBounds.x = 0;
				}
				// The right-edge clamp runs after the zero clamp, so for a view wider than the
				// sheet it wins and x can end negative.
				if (computedBounds.right() > sheet.getWidth()) {
					computedBounds.x = sheet.getWidth() - computedBounds.width;
				}
				// Marks the size fixed, so on later layouts the type 10 and 12 size step is
				// skipped.
				sizeFixed = true;				
			} else if (type != 1) {				
				int offsetLeft = getLeftOffset();
				if (offsetLeft < 0) {
					offsetLeft = 0;
				}
				computedBounds.x = offsetLeft;
				if (computedBounds.right() > sheet.getWidth()) {
					computedBounds.x = sheet.getWidth() - computedBounds.width;
				}
			}			
		}
		// Vertical pass, same as the horizontal one but with no alignment check and with no
		// sizeFixed change.
		if (!heightAuto) {
			if (((type == 12) && !wrapText) || ((type == 16) && !wrapText) || ((type == 8) && !wrapText) || ((type == 9) && !wrapText)) {
				int offsetTop = getTopOffset();
				computedBounds.y = computedBounds.y + offsetTop;
				
				if (computedBounds.y < 0) {
					computedBounds.y = 0;
				}
				if (computedBounds.bottom() > sheet.getHeight()) {
					computedBounds.y = sheet.getHeight() - computedBounds.height;
				}				
			} else if (type == 1) {				
			} else {
				// Type 1 keeps bounds.y; the other types use the scaled top offset, floored at 0
				// and pulled up to fit within the sheet height.
				int offsetTop = getTopOffset();
				if (offsetTop < 0) {
					offsetTop = 0;
				}
				computedBounds.y = offsetTop;
				if (computedBounds.bottom() > sheet.getHeight()) {
					computedBounds.y = sheet.getHeight() - computedBounds.height;
				}
			}
		}
	}
	
	/**
	 * The isEmpty check runs layout(), so the rectangle drawn below is freshly computed.
	 */
	public void paint() {
		if (isEmpty()) {
			return;
		}

		// Paint fill
		textBody.paintNode(computedBounds);		
				
		// Stroke the border
		borders.drawRect(computedBounds);
	}

	/**
	 * Only type 12 reads alignment, taken from a ColumnRef owner or else from the SeriesDataPoint's
	 * column. Every other type gets 14.
	 */
	public int getIndex() {
		switch (type) {
		case 12:
			ColumnRef cell = owner instanceof ColumnRef ? (ColumnRef) owner : ((SeriesDataPoint) owner).column;
			return cell.alignment;
		default:
			return 14;
		}
	}

	/** A view laid out with no room draws nothing. */
	public boolean isHidden() {
		return isEmpty();
	}

	/** Whether the view draws nothing: isHidden. */
	public boolean getSecondaryView() {
		return isHidden();
	}

	/** The view belongs to a scene of a type the inline renderer draws. */
	public boolean isInlineType() {
		return sheet.isInlineType();
	}

	public boolean isEmpty() {
		// Runs layout() first, so a view counts as empty whenever its laid out width or height is
		// 0 or less.
		layout();
		return ((computedBounds.width <= 0) || (computedBounds.height <= 0));
	}
	
	/**
	 * The laid out rectangle converted back to the 4000-unit base.
	 */
	public Rect2 getBounds() {
		// When the style is unlocked, every type except 1 returns the raw stored rectangle with no
		// layout or scaling.
		if (!locked) {			
			switch (type) {
			case 1:
				break;
			default:
				return asRect();
			}
		}
		
		layout();
		
		// This reverses the getLeftOffset scaling. Example: x 400 with centre width 800 gives
		// round(4000 * 400 / 800) = 2000.
		Rect2 localDimensions = new Rect2(computedBounds.x, computedBounds.y, computedBounds.width, computedBounds.height);
		
		int alignment = 14;
		
		switch (type) {
		case 12:
			alignment = (owner instanceof ColumnRef ? (ColumnRef) owner : ((SeriesDataPoint) owner).column).alignment;
			break;
		default:
			break;
		}
		
		if (type == 12) {
			if (alignment == 6) {
				// For type 12 with alignment 6, x and y are swapped: x is taken from the pixel y.
				localDimensions.x = MathUtil.round((double) getBaseDimension() * localDimensions.y / getUnitY());
			} else {
				localDimensions.x = MathUtil.round((double) getBaseDimension() * localDimensions.x / getUnitX());
			}			
		} else {
			localDimensions.x = MathUtil.round((double) getBaseDimension() * localDimensions.x / getUnitX());
		}
		
		if (type == 12) {
			if (alignment == 6) {
				// Reads computedBounds.x because localDimensions.x was overwritten just above.
				localDimensions.y = MathUtil.round((double) getBaseDimension() * computedBounds.x / getUnitX());
			} else  {
				localDimensions.y = MathUtil.round((double) getBaseDimension() * localDimensions.y / getUnitY());
			}
		} else {
			localDimensions.y = MathUtil.round((double) getBaseDimension() * localDimensions.y / getUnitY());
		}
		
		localDimensions.width = MathUtil.round((double) getBaseDimension() * localDimensions.width / getUnitX());
		
		localDimensions.height = MathUtil.round((double) getBaseDimension() * localDimensions.height / getUnitY());
		
		return localDimensions;
	}
	
	/**
	 * Scales bounds, not computedBounds, so offsets and clamps from layout() are not included.
	 */
	public Rect2 getRawBounds() {
		Rect2 localDimensions = new Rect2(bounds.x, bounds.y, bounds.width, bounds.height);
		
		localDimensions.x = MathUtil.round((double) getBaseDimension() * localDimensions.x / getUnitX());
		
		localDimensions.y = MathUtil.round((double) getBaseDimension() * localDimensions.y / getUnitY());

		localDimensions.width = MathUtil.round((double) getBaseDimension() * localDimensions.width / getUnitX());

		localDimensions.height = MathUtil.round((double) getBaseDimension() * localDimensions.height / getUnitY());
		
		return localDimensions;		
	}

	@Override
	public boolean isWidthAuto() {
		return widthAuto;
	}

	@Override
	public void setWrapText(boolean wrap) {
		wrapText = wrap;
	}
	
	@Override
	public void setFont(Font2 f1) {
		font = f1;
	}

	@Override
	public void setWidthAuto(boolean auto) {
		widthAuto = auto;
	}

	@Override
	public void setHeightAuto(boolean auto) {
		heightAuto = auto;
	}

	/**
	 * Stored units, unscaled; getBounds() returns this when the style is unlocked.
	 */
	public Rect2 asRect() {
		return new Rect2(left,
				top,
				width,
				height);
	}

	@Override
	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	@Override
	public void setUserSet(boolean userSet) {
		this.sizeFixed = userSet;
	}
	
	@Override
	public void close0() {
		release(true);
	}
	
	/**
	 * Passes false, so textBody is not disposed from here.
	 */
	@Override
	public void finalize() {
		release(false);
	}
	
	public ThemedShapeFill getTextBodyRef() {
		return textBody;
	}

	@Override
	public ChartLine getBorderHost() {
		return borders;
	}

	/**
	 * Any explicit colour, including the viewport colour set by the font methods, overrides theme
	 * and palette lookup from then on.
	 */
	@Override
	public void setFill(Color2 c) {
		useDefaultFill = false;
		fill = c;
	}

	public ShapeStyle getBorderSet() {
		return borders;
	}
	
	@Override
	public Color2 getFillColor() {
		// Order of lookup: explicit fill, then for map scenes the theme slot that matches the
		// type, then the palette.
		if (useDefaultFill) {
			if (this.sheet.isMapType()) {
				ChartStyles theme;
				Color2 defaultFill = new Color2();
				
				Scene model = this.sheet;					
				if (model.isMapType()) {
					ChartBase map = model.listener;				
					Workbook workbook = map.pluginModel.workbookSettings;
					switch (type) {
					case 16:
						theme = map.getStyles();
						if (theme.axisSlot == null) {
							// Creates a missing slot in the shared theme, so this getter can
							// change the styles it reads.
							theme.axisSlot = new StyleSlot(theme.owner);
						}
						VersionAssigner color = theme.axisSlot.entry;
						if (color == null) {
							break;
						}						
						defaultFill = color.fill.source.resolve(workbook, map);
						break;
					case 8:
						theme = map.getStyles();
						if (theme.titleSlot == null) {
							theme.titleSlot = new StyleSlot(theme.owner);
						}
						color = theme.titleSlot.entry;
						if (color == null) {
							break;
						}						
						defaultFill = color.fill.source.resolve(workbook, map);
						break;
					case 9:
						theme = map.getStyles();
						if (theme.headingSlot == null) {
							theme.headingSlot = new StyleSlot(theme.owner);
						}
						color = theme.headingSlot.entry;
						if (color == null) {
							break;
						}						
						defaultFill = color.fill.source.resolve(workbook, map);
						break;
					case 11:
						theme = map.getStyles();
						if (theme.legendSlot == null) {
							theme.legendSlot = new StyleSlot(theme.owner);
						}
						color = theme.legendSlot.entry;
						if (color == null) {
							break;
						}						
						defaultFill = color.fill.source.resolve(workbook, map);
						break;
					case 12:
						theme = map.getStyles();
						if (theme.labelSlot == null) {
							theme.labelSlot = new StyleSlot(theme.owner);
						}
						color = theme.labelSlot.entry;
						if (color == null) {
							break;
						}
						defaultFill = color.fill.source.resolve(workbook, map);
						break;
					case 10:
						theme = map.getStyles();
						if (theme.bodySlot == null) {
							theme.bodySlot = new StyleSlot(theme.owner);
						}
						color = theme.bodySlot.entry;
						if (color == null) {
							break;
						}						
						defaultFill = color.fill.source.resolve(workbook, map);
						break;
					default:
						break;
					}
				}
				
				// A theme colour is used only when it resolved to a non-empty colour; otherwise
				// the palette fallback below applies.
				if (!defaultFill.empty) {
					return defaultFill;
				}
			}
			
			// Scene tone above 40 picks the "lt1" palette entry; 40 or less picks "dk1".
			Scene model = this.sheet;			
			// Fall back to the scheme's light or dark color
			if (model.tone > 40) {
				return model.renderContext.palette.getColor("lt1");
			} else {
				return model.renderContext.palette.getColor("dk1");
			}
		} else {
			return fill;
		}
	}

	/** The font as drawn: getEffectiveFont. */
	public Font2 getFontScaled() {
		return getEffectiveFont();
	}

	/** The colour text and lines take from this style: its resolved fill colour. */
	public Color2 getColor() {
		return getFillColor();
	}

	@Override
	public Font2 getEffectiveFont() {		
		// Shares the font cache with getFont, so whichever runs first builds the font, and may set
		// the fill, for both.
		if (font == null) {
			if (type == 0) {
				font = MathUtil.createFont("Calibri",
						10.0f,
						0);
			} else {
				Font2 rangeFont = sheet.getRenderArea();
				
				int fontStyle;
				String name;
				float size;

				switch (type) {
				default:
					name = rangeFont.getName();
					size = rangeFont.getSize();
					fontStyle = rangeFont.getStyle();
					break;
				case 8:
					fontStyle = rangeFont.getStyle() | 1;
					name = rangeFont.getName();
					size = rangeFont.getSize() * 1.2f;
					break;
				case 9:
					fontStyle = rangeFont.getStyle() | 1;
					name = rangeFont.getName();
					size = rangeFont.getSize();
					break;
				}

				font = MathUtil.createFont(name,
						size,
						fontStyle);

				if (!sheet.isMapType()) {
					setFill(sheet.viewport.getColor());
				}					
			}
		}

		// Raised or lowered text is drawn smaller
		if (textStyle.alignTop || textStyle.alignBottom) {
			// Example: a cached 10pt font comes back as a new 7pt font with the same name and
			// style; the cached font stays at 10pt.
			return new Font2(font.name,
					font.getSize() * 0.7f,
					font.getStyle());
		}
		
		return font;
	}
	
	/**
	 * The width of a digit ("0") in getFont, the unit column widths count in. Superscript or
	 * subscript scaling is not reflected.
	 */
	public float getTextWidth() {
		// Calling getFont can build the font and, in non-map scenes, replace the fill colour.
		Font2 font = getFont();
		return sheet.canvas.measureText("0", font).width;
	}	
}
