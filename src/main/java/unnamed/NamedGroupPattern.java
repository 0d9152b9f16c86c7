/*
 * Compiles a regular expression whose named group openings (?<name> are rewritten into plain
 * capturing groups, and keeps the original text for toString.
 */
package unnamed;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NamedGroupPattern {
	
	/**
	 * Group 1 captures the group name's word characters.
	 */
	static public final Pattern NAMED_GROUP_PATTERN
	    = Pattern.compile("\\(\\?<(\\w+)>");
	
	public String source;
	public Pattern pattern;

	@SuppressWarnings("unused")
	public NamedGroupPattern(String regExp, int flags)
	{
		source = regExp;
		pattern = Pattern.compile(
				NAMED_GROUP_PATTERN.matcher(regExp)
					.replaceAll("("), flags);
		
		ArrayList<String> l = new ArrayList<>();

		Matcher m = NAMED_GROUP_PATTERN.matcher(regExp);
		
	    while (m.find()) {
	    	String name = m.group(1);
	    	l.add(name);
	    }
	}

	@Override
	public String toString() { return source; }
}
