/*
 * A checked exception whose message constructor sends the text through Logger4.requireNonEmpty
 * first.
 */
package unnamed;

import androidx.annotation.NonNull;

public class NonEmptyMessageException extends Exception {

   @Deprecated
   public NonEmptyMessageException() {}

    public NonEmptyMessageException(@NonNull final String message) {
        super(Logger4.requireNonEmpty(message, "Detail message must not be empty"));
    }
}
