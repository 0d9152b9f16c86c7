package unnamed;

public class Label_0602 {
}
