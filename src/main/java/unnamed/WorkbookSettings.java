/*
 * Declares no members, so its instances carry no state.
 */
package unnamed;

public class WorkbookSettings {
}
