/*
 * Matches a two-char token whose first char is openA or openB and whose second is closeA or
 * closeB. matchAt returns 2 for a full pair, 1 when only the first char matches and 0 otherwise,
 * including when the index is past the end.
 */
package unnamed;

public class TwoCharMatcher implements TokenMatcher {
 public char openA;
 public char openB;
 public char closeA;
 public char closeB;

 public TwoCharMatcher(char a, char b, char c, char d) {
  super();
  openA = a;
  openB = b;
  closeA = c;
  closeB = d;
 }

 @Override
 public int matchAt(char[] chars, int index) {
  // Example with openers '<' and '{' and closers '>' and '}': "<}" at index 0 gives 2, "<x" gives
  // 1, and a lone '<' at the last index gives 1.
  if (index+1 < chars.length) {
   if (openA == chars[index] || openB == chars[index])
    if (closeA == chars[index+1] || closeB == chars[index+1])
     return 2;
    else
     return 1;
  } else if (index < chars.length)
   if (openA == chars[index] || openB == chars[index])
    return 1;

  return 0;
 }

 @Override
 public int getLength() {
  return 2;
 }
}
