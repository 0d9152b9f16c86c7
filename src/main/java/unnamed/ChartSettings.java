/*
 * Keeps a style reference in value as a predefined index, a name or a resolved StyleEntry.
 * setStyleName turns a known name into an index, resolveStyle replaces value with the matching
 * StyleEntry so later calls skip the lookup, and getStyleName maps any form back to a name.
 */
package unnamed;

public class ChartSettings {
    public IntList context;
    public StyleResolver resolver;

    public String name;
    public Object value; // Integer for a predefined style, String for a style name, or a resolved StyleEntry
    public String prefix;
    public String suffix;
    public String label;
    public int execute;
    public int order;

    public boolean enabled = true;
    public boolean hidden = false;
    public int mode = 1;
    public int version;
    public int level;
    public int position;
    public SlicerCache parent;

    public String templateId = "{A8765BA9-456A-4dab-B4F3-ACF838C121DE}";
    public double scaleFactor = 0.1;
    public double tolerance = 0.03;

    public ChartSettings(IntList context) {
        this.context = context;
        // Index 0 means an untouched instance resolves to predefined style 0.
        value = 0;
        version = 241300;
        resolver = new StyleResolver(this.context.owner.getEnvironment(), this);
    }

    public void setStyleName(String styleName) {
        String sName = styleName;
        int index;

        // Known names map to a predefined style index, any other name is kept as text
        switch (StyleNames.codes.codeOf(sName)) {
            // Codes 13 to 26 map in order to indexes 0 to 13, so code 15 gives 2; 14 marks any
            // other name, which is kept as text.
            case 13: index = 0; break;
            case 14: index = 1; break;
            case 15: index = 2; break;
            case 16: index = 3; break;
            case 17: index = 4; break;
            case 18: index = 5; break;
            case 19: index = 6; break;
            case 20: index = 7; break;
            case 21: index = 8; break;
            case 22: index = 9; break;
            case 23: index = 10; break;
            case 24: index = 11; break;
            case 25: index = 12; break;
            case 26: index = 13; break;
            default: index = 14; break;
        }
        value = index != 14 ? Integer.valueOf(index) : sName;
    }

    public StyleEntry resolveStyle() {
        if (value == null) {
            value = (context.owner.formats.getStyles()).getPredefined(0);
        } else if (value instanceof String) { // Look up the style by name
            StyleCollection styles = (context.owner.formats.getStyles());
            String styleName = (String) value;
            StyleEntry targetStyle = null;

            for (int i = 0; i < styles.list.size(); i++) {
                StyleEntry style = styles.get(i);
                // Names are compared after upper-casing both, and the first match wins; with no
                // match value becomes null, so null is returned now and predefined style 0 is
                // returned on the next call.
                if (StringUtil.sameText(style.info.name.toUpperCase(), styleName.toUpperCase())) {
                    targetStyle = style;
                    break;
                }
            }

            value = targetStyle;
        }

        // An index, whether initial or from setStyleName, becomes its predefined style.
        if (value instanceof Integer) {
            value = (context.owner.formats.getStyles()).getPredefined((Integer) value);
        }

        //Else assume the existing style
        return (StyleEntry) value;
    }

    public String getStyleName() {
        if (value == null)
            return null;
        else if (value instanceof String)
            return (String) value;
        else if (value instanceof Integer)
            return StyleNames.nameOf((Integer) value);
        else
            return ((StyleEntry) value).info.name;
    }
}
