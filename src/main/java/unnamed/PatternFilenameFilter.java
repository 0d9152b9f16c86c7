/*
 * FilenameFilter that accepts a name only when the whole name matches the pattern, using matches
 * rather than find; the directory argument is ignored.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class PatternFilenameFilter implements FilenameFilter {
    public final Pattern pattern;

    public PatternFilenameFilter(Pattern pattern) {
        // A null pattern is rejected at construction with a NullPointerException.
        if (pattern == null) {
            throw null;
        }
        this.pattern = pattern;
    }

    @Override
    public final boolean accept(@NullableDecl File file, String name) {
        return this.pattern.matcher(name).matches();
    }
}
