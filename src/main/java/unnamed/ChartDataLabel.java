/*
 * Holds the settings of one chart data label, filled in through the setters, and derives what
 * layout needs from them: the alignment, which side and which 45-degree sector its angle falls in,
 * the separator between its parts, and its text length and width. Alignment, separator and the
 * text measures all consult labelState, the LayoutElement2 created in the constructor, and some of
 * them resolve the owning UiElement from labelState.owner. setSeparatorType writes separatorType
 * and separator together, and getSeparator reads them together. dispose runs only once: onRecycle
 * does the full release, while finalize only marks the label disposed.
 */
package unnamed;

public class ChartDataLabel implements LabelOptions, ConnectorView {
    /**
     * setSeparatorType maps each string's position in this list to a separatorType code, so
     * reordering the list changes which code each string gets.
     */
    public static final StringIndex SEPARATORS = new StringIndex(", ", ". ", "; ", " ", "\n");
    public int alignmentCode;
    public double angle; // in radians
    public FormulaEngine formatOptions;
    public int maxLines;
    public Rect3 startPoint;
    public Rect3 endPoint;
    public Style labelList;
    public LayoutElement2 labelState;

    public Rect3 anchorPoint;
    public String separator; // custom separator, at most 255 characters
    public boolean enabled;
    public Point3 upperLeft;
    public Point3 center;
    public Point3 lowerRight;
    public boolean visible;
    public boolean hasCustomText;
    public String customText;
    public int padding;
    public int spacing;
    public double rotationAngle;
    public boolean visibleFlag;
    public boolean hasHighlight;
    public boolean hasUnderline;
    public boolean hasOverflow;
    public boolean formatted;
    public String numberFormat;
    public int separatorType; // 0 when no custom separator is set
    /**
     * Set by the first dispose call, whatever its argument. Every later call then returns without
     * doing anything.
     */
    public boolean disposed;
    /** The label box takes 2 px more on the left and 4 on the right. */
    public boolean expanded;
    public boolean wrapped;
    /** As the connection line of a point: whether it is attached, and to what (a UiElement or a Link). */
    public boolean connected;
    public boolean detached;
    public boolean disabled;
    public boolean markerLinked;
    public boolean blockLinked;
    public Object target;

    @Override
    public int getAlignment() {
        // For example, with xAuto true and yAuto false, a stored code of 3 is reported as 9.
        int allign = alignmentCode;
        // 9 unless the label is placed automatically on both axes
        if (!labelState.xAuto || !labelState.yAuto) {
            allign = 9;
        }
        return allign;
    }

    /**
     * True only for angles strictly between -270 and -90 degrees. Both bounds are excluded, and
     * positive angles are never on the left side.
     */
    public boolean isLeftSide() {
        // For example, -pi (-180 degrees) is on the left side, while 0 and -pi/2 are not.
        return  (angle > (-3.0f * Math.PI / 2.0f) && angle < -Math.PI / 2.0f);
    }


    /**
     * Checks stronger cases than hasContent. An empty customText does not count. Underline and
     * highlight count only when the owning element is of the matching kind.
     */
    public boolean hasExplicitLabel() {
        if (customText != null && !"".equals(customText)) {
            return true;
        }

        if (visible) {
            return true;
        }

        if (hasCustomText) {
            return true;
        }

        if (hasOverflow) {
            return true;
        }

        UiElement me = null;

        // The owner is either the element itself or a Link whose point list it owns. For any other
        // owner, me stays null and the underline and highlight checks are skipped.
        if (labelState.owner instanceof UiElement) {
            me = (UiElement) labelState.owner;
        } else if (labelState.owner instanceof Link) {
            me = ((Link) labelState.owner).list.owner;
        }

        if (me != null && me.isMarkerOpcode() && hasUnderline) {
            return true;
        }

        if (me != null && me.isSpecialBlock() && hasHighlight) {
            return true;
        }

        // Reached when there is no text and the visible, custom-text and overflow flags are all
        // false, and the owner-specific checks fail. This includes every owner that is neither a
        // UiElement nor a Link.
        return false;
    }

    /**
     * Unlike hasExplicitLabel, highlight and underline count here no matter what kind of element
     * owns the label.
     */
    public boolean hasContent() {
        if (customText != null && customText.length() > 0) {
            return true;
        }


        if (hasHighlight) {
            return true;
        }

        if (hasCustomText) {
            return true;
        }

        if (hasUnderline) {
            return true;
        }

        if (visible) {
            return true;
        }

        if (hasOverflow) {
            return true;
        }

        // Reached only when customText is null or empty and all five flags are false.
        return false;
    }

    public String getSeparator() {
        // A custom separator is used only while separatorType is nonzero and the string is
        // non-empty. Clearing the type alone falls back to the defaults below.
        if (separatorType != 0 && separator != null && !"".equals(separator)) {
            return separator;
        }

        // labelState must be non-null here. Its font size code only matters when no custom
        // separator applies.
        int code = labelState.getFontSize();

        // For these two codes, a label showing only custom text with underline is split by lines
        // instead of commas.
        if (code == 35 || code == 44) {
            if (hasCustomText && hasUnderline && !visible && !hasOverflow) {
                return "\n";
            }
        }

        // Every other case ends here, including codes 35 and 44 when visible or hasOverflow is
        // set.
        return ", ";
    }

    public int getAngleSector() {
        // Converts to degrees and picks a 45-degree sector centred on multiples of 45. For
        // example, -pi/2 is -90 degrees, giving sector 4. Angles at or above 67.5, below -360,
        // between -292.5 and -247.5, or NaN all fall through to 8.
        double a = angle * 180.0 / Math.PI;
        int index = 0;

        // Each band is half-open, from its lower bound inclusive up to its upper bound exclusive.
        // Sectors 1 and 2 each cover two bands a full turn apart, so -315 and 45 degrees both give
        // 1, and -350 and 0 both give 2.
        if (a < -292.5 && a >= -337.5 || a < 67.5 && a >= 22.5) {
            index = 1;
        } else if (a < -337.5 && a >= -360 || a < 22.5 && a >= -22.5) {
            index = 2;
        } else if (a < -22.5 && a >= -67.5) {
            index = 3;
        } else if (a < -67.5 && a >= -112.5) {
            index = 4;
        } else if (a < -112.5 && a >= -157.5) {
            index = 5;
        } else if (a < -157.5 && a >= -202.5) {
            index = 6;
        } else if (a < -202.5 && a >= -247.5) {
            index = 7;
        } else {
            index = 8;
        }

        return index;
    }

    public int getTextLength() {
        // Stays 27 when the owner cannot be resolved or the element reports isReadyOpcode.
        int textLength = 27;
        UiElement he = null;

        if (labelState.owner instanceof UiElement) {
            he = (UiElement) labelState.owner;
        } else if (labelState.owner instanceof Link) {
            he = ((Link) labelState.owner).list.owner;
        }

        // The owner is resolved the same way as in hasExplicitLabel.
        if (he != null && !he.isReadyOpcode()) {
            float factor;

            // Small fonts of size 6 or less use a wider factor. For example, a measured width of
            // 200 gives 200 * 0.465 = 93 at normal sizes.
            if (labelState.getFont() != null && labelState.getFont().getSize() <= 6) {
                // For example, a measured width of 200 with a size-6 font scales to 120 instead of
                // 93.
                factor = 0.6f;
            } else {
                factor = 0.465f;
            }

            if (labelState.getFont() != null) {
                textLength = MathUtil.round(labelState.measureText() * factor);
                // Lower bound of 3. A width of 4 gives 1.86, which is raised to 3.
                textLength = 3 > textLength ? 3 : textLength;
            } else {
                // Without a font the result is 0, so a resolved owner that is not ready never gets
                // the default of 27.
                textLength = 0;
            }
        }

        return textLength;
    }

    /**
     * Returns 0 when no font is set, so callers never measure without one.
     */
    public int getTextWidth() {
        int textWidth = 0;

        if (labelState.getFont() != null) {
            textWidth = MathUtil.round(labelState.measureText());
        }

        return textWidth;
    }

    /**
     * Runs at most once. A partial dispose only sets the flag, so a later full dispose after it
     * releases nothing.
     */
    public void dispose(boolean full) {
        if (!disposed) {
            if (full) {
                // The constructor always creates labelState and labelList, but both are checked
                // again before they are released.
                if (labelState != null) {
                    labelState.release(true);
                }

                if (labelList != null) {
                    // Null entries in the list are skipped. Every other label is closed with true.
                    for (int i = 0; i < labelList.size(); i++) {
                        StructureNode label = labelList.get(i);

                        if (label != null) {
                            label.close(true);
                        }
                    }
                }
            }

            disposed = true;


        }
    }

    @Override
    public void setSeparatorType(String type) {
        if (type != null && !"".equals(type)) {
            // Index 0 to 4 follows the SEPARATORS order. For example, "; " is index 2 and gives
            // type 3. Any other index gives 6.
            int index = SEPARATORS.indexOf(type);

            switch (index) {
                case 0:
                    separatorType = 2;

                    break;
                case 1:
                    separatorType = 4;

                    break;
                case 2:
                    separatorType = 3;

                    break;
                case 3:
                    separatorType = 1;

                    break;
                case 4:
                    separatorType = 5;

                    break;
                // A string not in SEPARATORS still gets a nonzero type and is stored, so
                // getSeparator returns it as a custom separator. A listed string such as ", " gets
                // type 2, and getSeparator then returns it in the same way.
                default:
                    separatorType = 6;

                    break;
            }

            // Keeps at most the first 255 characters.
            separator = type.length() > 255 ? type.substring(0, 255) : type;
        } else {
            // The previous separator string is kept, but getSeparator ignores it while the type is
            // 0.
            separatorType = 0; // default
        }
    }

    @Override
    public LayoutElement2 getLabelHolder() {
        return labelState;
    }

    @Override
    public Style getStyleOptions() {
        return this.labelList;
    }

    @Override
    public FormulaEngine getFormatOptions() {
        // Created on first use, then the same instance is returned every time.
        if (formatOptions == null) {
            formatOptions = new FormulaEngine();
        }

        return formatOptions;
    }

    @Override
    public void finalize() {
        // Finalization does only the partial dispose: labelState and the labels are not released
        // here.
        dispose(false);
    }


    @Override
    public void onRecycle() {
        // Recycling is the path that releases labelState and closes every label.
        dispose(true);
    }

    @Override
    public void setBold(boolean bold) {
    }

    @Override
    public void setItalic(boolean italic) {
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void setVisibleFlag(boolean visible) {
        this.visible = visible;
    }

    @Override
    public void setHasCustomText(boolean value) {
        this.hasCustomText = value;
    }

    @Override
    public void setLabelText(String value) {
        customText = value;
    }

    @Override
    public void setHasOverflow(boolean hasOverflow) {
        this.hasOverflow = hasOverflow;
    }

    @Override
    public void setHasHighlight(boolean hasHighlight) {
        this.hasHighlight = hasHighlight;
    }

    @Override
    public void setHasUnderline(boolean value) {
        this.hasUnderline = value;
    }

    @Override
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    @Override
    public void setWrapped(boolean topWrapped) {
        this.wrapped = topWrapped;
    }

    @Override
    public void setLineIndex(int linesOfCurrentLabel) {
        this.padding = linesOfCurrentLabel;
    }

    @Override
    public void setLabelCount(int lineIndex) {
        this.spacing = lineIndex;
    }

    @Override
    public void setRotation(int dialog) {
        // The int is widened to double. rotationAngle is a separate field from angle, which is the
        // value isLeftSide and getAngleSector read.
        this.rotationAngle = dialog;
    }

    @Override
    public void setSpacing(int lpad) {
    }

    @Override
    public void setPadding(int rpad) {
    }

    @Override
    public void setFormatted(boolean format) {
        this.formatted = format;
    }

    @Override
    public void setNumberFormat(String format) {
        this.numberFormat = format;
    }

    // Drops the plus sign of an exponent, e.g. "1E+5" becomes "1E5"
    @Override
    public String getFormattedNumber() {
        // numberFormat must not be null. The check uses > 0, so a leading "E+" is left alone. Only
        // one case is replaced, and uppercase is checked first.
        if (numberFormat.indexOf("E+") > 0) {
            return StringTools.replace(numberFormat, "E+", "E");
        }
        if (numberFormat.indexOf("e+") > 0) {
            return StringTools.replace(numberFormat, "e+", "e");
        }
        return numberFormat;
    }

    /**
     * After construction labelState and labelList are non-null, and formatOptions stays null until
     * getFormatOptions is called. numberFormat starts as an empty string, so getFormattedNumber
     * works before setNumberFormat is called. With customText null and separatorType 0,
     * getSeparator begins with the defaults.
     */
    public ChartDataLabel(DrawObject dg, Object formatter, int mod) {
        hasHighlight = false;
        maxLines = 0;
        // Padding and spacing start at 1, while maxLines starts at 0.
        padding = 1;
        rotationAngle = 0;
        visible = false;

        formatted = true;
        numberFormat = "";
        labelList = new Style();
        separator = "";
        hasCustomText = false;
        enabled = false;
        hasUnderline = false;
        hasOverflow = false;
        alignmentCode = 0;
        customText = null;
        spacing = 1;
        upperLeft = Point3.create();
        center = Point3.create();
        lowerRight = Point3.create();

        labelList = new Style();
        separatorType = 0; // any type

        labelState = new LayoutElement2(dg, formatter, mod);
        disposed = false;
    }

    public boolean isVisible() {
        return visible;
    }

    @Override
    public void setAlignment(int code) {
        // getAlignment returns this code only while labelState places the label automatically on
        // both axes. Otherwise it returns 9.
        alignmentCode = code;
    }
}
