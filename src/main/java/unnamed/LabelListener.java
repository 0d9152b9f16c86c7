/*
 * ArrayType2 extension that also accepts a label string.
 */
package unnamed;

public interface LabelListener extends ArrayType2 {
   void setLabel(String label);
}
