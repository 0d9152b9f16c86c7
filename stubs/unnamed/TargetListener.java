// Stand-in for the ads SDK's ad-completion listener: lets the code compile and run; no ad completes or fails.
package unnamed;

public interface TargetListener {
    void complete();

    void fail(AdErrorParcel error);
}
