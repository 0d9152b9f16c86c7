// Stand-in for the ads SDK's ad-request parameters: lets the code compile and run; carries no request.
package unnamed;

public class Logger5 {
}
