/*
 * Gives ids to relationship targets and returns the same id for a target seen before. Internal
 * targets are resolved against baseUrl; external ones may be rewritten and percent-escaped first.
 * Entries are kept in two maps, by id and by URL, and iteration yields them from the id map.
 */
package unnamed;

import java.util.Iterator;

public class UrlRegistry implements Iterable {
   public String baseUrl;
   public int nextId;
   public OrderedCollection urlMap;
   public OrderedCollection idMap;

   public String registerUrl(String name, String url, boolean absolute) {
      if (absolute) {
         boolean needsCheck;
         // External targets are checked and may be rewritten and escaped before lookup.
         if (UriText.isAbsolute(url) || url.startsWith("")) {
            needsCheck = true;
         } else {
            needsCheck = false;
         }

         if (needsCheck) {
            url = MathStringHelpers.concatTwoStrings("", url);
            boolean needsEncoding;
            if (ByteUtil2.isWellFormed(url) && !UriText.isAbsolute(url) && !url.startsWith("")) {
               check: {
                  if (StringUtils.indexOfAny(url, "".toCharArray()) < 0) {
                     int index = 0;

                     // Walks the text looking for %XX escapes. Reaching the end sets needsEncoding
                     // false; an escape that fails the check breaks out, and so does a hit from
                     // indexOfAny, both leaving needsEncoding true.
                     while(true) {
                        if (index >= url.length()) {
                           needsEncoding = false;
                           break check;
                        }

                        if (url.charAt(index) == '%' && index + 2 < url.length()) {
                           String escape = url.substring(index, index + 3);
                           boolean allowed;
                           if (escape.length() == 3 && escape.charAt(0) == '%' && ByteUtil2.isHexDigit(escape.charAt(1)) && ByteUtil2.isHexDigit(escape.charAt(2))) {
                              // Decodes the escape as high * 16 + low, so "%2F" gives 2 * 16 + 15
                              // = 47.
                              int high = ByteUtil2.hexValue(escape.charAt(1)) * 16;
                              if ("".indexOf((char)(ByteUtil2.hexValue(escape.charAt(2)) + high)) >= 0) {
                                 allowed = true;
                              } else {
                                 allowed = false;
                              }
                           } else {
                              allowed = false;
                           }

                           if (!allowed) {
                              break;
                           }
                        }

                        ++index;
                     }
                  }

                  needsEncoding = true;
               }
            } else {
               needsEncoding = false;
            }

            if (needsEncoding) {
               StringBuilder builder = new StringBuilder();

               // Each matching character becomes '%' followed by its high then low nibble from
               // HEX_DIGITS; a space (0x20) uses entries 2 and 0.
               for (int i = 0; i < url.length(); ++i) {
                  char current = url.charAt(i);
                  if ("".indexOf(current) >= 0) {
                     StringBuilder escaped = new StringBuilder(3);
                     escaped.setLength(3);
                     escaped.setCharAt(0, '%');
                     escaped.setCharAt(1, UriText.HEX_DIGITS[(current & 240) >> 4]);
                     escaped.setCharAt(2, UriText.HEX_DIGITS[current & 15]);
                     builder.append(ByteUtil2.asString(escaped));
                  } else {
                     builder.append(current);
                  }
               }

               url = ByteUtil2.asString(builder);
            }
         }
      } else {
         url = UrlResolver.resolve(this.baseUrl, url);
      }

      // A repeated URL returns its existing id; the new name and absolute flag are ignored.
      Relationship existing = (Relationship)this.urlMap.get(url);
      if (existing != null) {
         return existing.id;
      }

      // Ids count up from 1 and advance only when a new URL is stored.
      String id = MathStringHelpers.newBuilderWithString("").append(this.nextId).toString();
      this.nextId++;
      Relationship entry = new Relationship(id, name, url, absolute);
      this.idMap.put(id, entry);
      this.urlMap.put(url, entry);
      return id;
   }

   public UrlRegistry(String baseUrl) {
      this.nextId = 1;
      this.baseUrl = baseUrl;
      this.idMap = new OrderedCollection(true);
      this.urlMap = new OrderedCollection(false);
   }

   @Override
   public Iterator iterator() {
      // Yields the Relationship entries held in the id map.
      return ((OrderedMap.ValueView)this.idMap.values()).iterator();
   }

   /** Registers a relationship of the type to the target (outside the package when external) and returns its id. */
   public String addRelationship(String type, String target, boolean external) {
      // The type is stored as the entry's name.
      return registerUrl(type, target, external);
   }
}
