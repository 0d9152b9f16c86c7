package unnamed;

import androidx.annotation.NonNull;

import java.io.File;

/**
 * Handles a value together with a file.
 */
public interface FileCallback<T> {

	/**
	 * Handles a value with a file.
	 * @param value the value to handle.
	 * @param file the file.
	 * @param target the target options.
	 * @return true on success.
	 */
	boolean handleFile(@NonNull T value, @NonNull File file, @NonNull FileTarget target);
}
