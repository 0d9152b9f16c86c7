/*
 * Picks the next parser handler from the first character of the input's first element.
 */
package unnamed;

public class CommandStep extends ArgumentHandler {
	public CommandStep(ParserState parser) {
		state = parser;
	}

	@Override
	public int parse(String[] str) {
		// Empty input returns -1 and leaves state.current unchanged.
		if (str[0].length() == 0) {
			return -1;
		}
		char ch = str[0].charAt(0);
		if (ch != '\n' && ch != '\r') {
			if (ch != '&') {
				state.current = state.textHandler;
			} else {
				state.current = state.ampersandHandler;
			}
		} else {
			state.current = state.newlineHandler;
		}
		return 1;
	}
}
