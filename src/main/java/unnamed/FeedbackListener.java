package unnamed;

/**
 * The feedback screen's network callback, kept in ByteUtil2.callback while the screen is open.
 */
public class FeedbackListener {
}
