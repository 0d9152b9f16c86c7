// Stand-in for the ads SDK's JS engine connection callback: lets the code compile and run; no engine connects.
package unnamed;

public interface ConnectionCallback {
}
