/*
 * Holds ClassItem entries tied to a WorkbookSheet source; get and itemAt both index into the
 * inherited items list.
 */
package unnamed;

public class ClassItemList extends ItemListBase<ClassItem> {

    public WorkbookSheet source;

    public ClassItemList(WorkbookSheet source) {
        this.source = source;
    }

    @Override
    public Object get(int index) {
        return (ClassItem) items.get(index);
    }

    public ClassItem itemAt(int position) {
        return items.get(position);
    }
}
