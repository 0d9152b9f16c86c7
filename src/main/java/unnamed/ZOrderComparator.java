/*
 * Orders UI elements by ascending rotationOffset, breaking ties by ascending indexInParent.
 */
package unnamed;

import java.util.Comparator;

public class ZOrderComparator implements Comparator{
    public int compare(Object arg0, Object arg1) {
        UiElement a0 = (UiElement) arg0;
        UiElement a1 = (UiElement) arg1;
        if(a0.rotationOffset>a1.rotationOffset){
            return 1;
        }
        else if(a0.rotationOffset==a1.rotationOffset){
            // Offsets 2 and 2 with indices 0 and 3 give -1, and equal offsets and indices give 0.
            if(a0.indexInParent()<a1.indexInParent()){
                return -1;
            }
            else if(a0.indexInParent()>a1.indexInParent()){
                return 1;
            }
            else {
                return 0;
            }
        }
        else{
            return -1;
        }

    }
}
