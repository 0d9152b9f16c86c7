/*
 * Holds a value's style, limit, mode, flags, a polymorphic kind item and a lazily created record
 * buffer. The integer type is read from kind and set by swapping in a new item of the matching
 * class, so copyFrom calls setType before the item's own copyFrom.
 */
package unnamed;

public class ValueState
{
    public ValueStyle data;

    public int limit;
    public int mode;
    public ValueNode kind;
    public RecordBuffer extra;

    public boolean locked;
    public boolean visible;

    /**
     * Copies only the parts that are non-null in form, so a null style, kind or extra in form
     * leaves this object's own value in place.
     */
    public void copyFrom(ValueState form) {
        if (form.data != null) {
            data = new ValueStyle();
            ValueStyleBase source = form.data;
            data.styleId = source.styleId;
            data.flags = source.flags;
            data.translated = source.translated;
            data.override = source.override;
        }

        if (form.kind != null) {
            setType(form.getType());
            kind.copyFrom(form.kind);
        }

        if (form.extra != null) {
            getExtra().copyFrom(form.getExtra());
        }

        visible = form.visible;
        locked = form.locked;
        limit = form.limit;
        mode = form.mode;
    }

    public ValueState(Paragraph paragraph) {
        setType(0);
        mode = 3;
        limit = 97000;
    }

    public RecordBuffer getExtra()
    {
        if (extra == null) {
            extra = new RecordBuffer(true);
        }
        return extra;
    }

    public String getChar() {
        if (getType() == 1) {
            return Character.toString(((CharItem) kind).value);
        } else {
            return null;
        }
    }

    public boolean isTextual()
    {
        return getType() == 1 || getType() == 3;
    }

    public int getType()
    {
        if (kind == null) // preserved initial state of the kind field
            return 0;
        else
            return kind.getKind();
    }

    public void setType(int val)
    {
        // Keeping the current item when the type already matches preserves its contents; an
        // unlisted value such as 5 returns without change, so getType still reports the old type.
        if (kind != null && getType() == val)
            return;

        switch (val)
        {
            case 0:
                kind = new EmptyItem();
                break;
            case 1:
                kind = new CharItem();
                break;
            case 3:
                kind = new TextFieldItem();
                break;
            case 2:
                kind = new PictureItem();
                break;
            default:
                return;
        }
    }
}
