package unnamed;

public class Slot {
    public int index;
    public boolean enabled, locked;
    public Object value;
    public Slot(int index, boolean enabled, boolean locked, Object value){
        this.enabled = enabled;
        this.value = value;
        this.index = index;
        this.locked = locked;
    }
}
