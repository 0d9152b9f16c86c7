package unnamed;

import androidx.room.Dao;

/**
 * Room access object of AppDatabase; no screen queries the records yet.
 */
@Dao
public interface FileDao {
}
