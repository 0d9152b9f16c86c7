package unnamed;

public class ClassItemList extends BaseListAdapter<ClassItem> {

    public ClassInfo source;

    public ClassItemList(ClassInfo source) {
        this.source = source;
    }

    @Override
    public Object get(int index) {
        return (ClassItem) items.get(index);
    }

    /**
     * Same lookup as get, typed as ClassItem.
     */
    public ClassItem itemAt(int position) {
        return items.get(position);
    }
}
