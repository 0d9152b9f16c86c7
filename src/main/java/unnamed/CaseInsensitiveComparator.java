/*
 * Orders strings without regard to case, and sorts null before any non-null value.
 */
package unnamed;

import java.util.Comparator;

/** 대소문자를 구분하지 않고 문자열을 비교. */
@SuppressWarnings("unchecked")
public class CaseInsensitiveComparator implements java.util.Comparator {
  
    public static Comparator INSTANCE = new CaseInsensitiveComparator();

  /**
   * 두 문자열을 대소문자 구분 없이 비교.
   * @return 같으면 0, o1 이 null 이면 -1, o2 가 null 이면 1
   */
  @Override
  public int compare(Object o1, Object o2) {
    if (o1 == o2) return 0;
    if (o1 == null) return -1;
    if (o2 == null) return 1;

    // Arguments that are not Strings fail here with ClassCastException.
    String a = (String)o1;
    String b = (String)o2;
    int aLen = a.length();
    int bLen = b.length();

    int i = 0;
    int j = 0;
    while (i < aLen && j < bLen) {
      char c1 = a.charAt(i++);
      char c2 = b.charAt(j++);
      // OR-ing both chars stays at or below 0x7F only when both are ASCII, so the fast path folds
      // a to z into uppercase by subtracting 32; e.g. 'b' (98) becomes 'B' (66).
      if ((c1 | c2) <= '\u007F') { // both ascii
        if (c1 >= 'a' && c1 <= 'z') {
          c1 += ('A' - 'a');
        }
        if (c2 >= 'a' && c2 <= 'z') {
          c2 += ('A' - 'a');
        }
        if (c1 != c2) return c1 - c2;
      } else if (c1 != c2) {
        // Non-ASCII pairs match if their uppercase forms or, failing that, their lowercase forms
        // are equal.
        c1 = Character.toUpperCase(c1);
        c2 = Character.toUpperCase(c2);
        if (c1 != c2) {
          c1 = Character.toLowerCase(c1);
          c2 = Character.toLowerCase(c2);
          if (c1 != c2) return c1 - c2;
        }
      }
    }
    // When one string is a prefix of the other, the shorter one sorts first; e.g. "ab" against
    // "ABC" gives 2 - 3 = -1.
    return aLen - bLen;
  }

}
