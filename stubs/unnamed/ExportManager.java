// Stand-in for the analytics SDK's upload manager: lets the code compile and run; uploads nothing.
package unnamed;

public class ExportManager {
}
