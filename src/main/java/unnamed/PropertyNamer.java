package unnamed;

/** How Java member names become JSON property names (jackson's PropertyNamingStrategy); none set: names kept. */
public interface PropertyNamer {
}
