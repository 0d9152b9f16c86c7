// Stand-in for a Play-services API call: lets the code compile and run; no call reaches Play services.
package unnamed;

public class ApiCall {
}
