package unnamed;

import androidx.room.Entity;

@Entity
public class EntityRecord {
    public EntityRecord(String t, String key, String value) {}
}
