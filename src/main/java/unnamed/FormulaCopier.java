package unnamed;

public class FormulaCopier {
}
