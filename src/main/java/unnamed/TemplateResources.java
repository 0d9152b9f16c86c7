package unnamed;

public class TemplateResources {
}
