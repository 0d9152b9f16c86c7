/*
 * Serializable pair of mutable long start and end values, both set by the constructor.
 */
package unnamed;

import java.io.Serializable;

public class Span2 implements Serializable{
    public long start, end;
    public Span2(long start, long end){
        this.start = start; this.end = end;
    }
}
