package unnamed;

public class CommentShape {
}
