package unnamed;

/** What a chart hands out as its plot-area placement (see DrawObject.getOptions). */
public interface OptionsRef {
}
