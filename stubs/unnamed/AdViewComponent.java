// Stand-in for the ads SDK's ad-view component (settings, loader, background): lets the code compile and run; no ad view exists.
package unnamed;

public interface AdViewComponent {
    ClockSource getAdSettings();

    ParentHolder getAdLoader();

    void setBackgroundColor(int color);
}
