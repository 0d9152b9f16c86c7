// Stand-in for Play-services sign-in options (i is the default): lets the code compile and run; signs in nothing.
package unnamed;

public final class rq8 {
    public static final rq8 i = new rq8();
}
