package unnamed;

public interface SectionContent {
}
