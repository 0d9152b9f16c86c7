package unnamed;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class EntityRecord {
    @PrimaryKey(autoGenerate = true)
    public long id;
    public String type;
    public String key;
    public String value;

    /**
     * The id stays 0 here, which Room treats as unset and replaces on insert.
     */
    public EntityRecord(String type, String key, String value) {
        this.type = type;
        this.key = key;
        this.value = value;
    }
}
