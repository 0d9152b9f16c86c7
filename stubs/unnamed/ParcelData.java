// Stand-in for a Play-services parcelable read by ParcelDataCreator (its eight fields): lets the code compile and run; nothing is sent or received.
package unnamed;

public final class ParcelData {
    public final boolean flag;
    public final String name;
    public final int age;
    public final byte[] data;
    public final String[] tags;
    public final String[] desc;
    public final boolean bool;
    public final long count;

    public ParcelData(boolean flag, String name, int age, byte[] data, String[] tags, String[] desc, boolean bool, long count) {
        this.flag = flag;
        this.name = name;
        this.age = age;
        this.data = data;
        this.tags = tags;
        this.desc = desc;
        this.bool = bool;
        this.count = count;
    }
}
