// Stand-in for Play-services' device flag store: lets the code compile and run; holds no flags.
package unnamed;

public final class DeviceRecordManager {
}
