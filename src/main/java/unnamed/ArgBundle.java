/*
 * Final class whose constructor accepts a string, a string array and an int.
 */
package unnamed;

public final class ArgBundle {
    
    public ArgBundle(String str, String[] strArr, int arrarg) {
        
    }
    
}
