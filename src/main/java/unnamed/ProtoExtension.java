/*
 * Base for messages holding unknown fields; extensionData is null until assigned.
 */
package unnamed;

/** A message that keeps the fields it does not know (and its extensions) in extensionData. */
public abstract class ProtoExtension {
    public ExtensionData extensionData;
}
