/*
 * Plain mutable settings: disabled and hidden by default, delayMillis 60, label null and level 0.
 */
package unnamed;

public class DisplayOptions {
   public boolean enabled = false;
   public boolean visible = false;
   public String label;
   public int level;
   public int delayMillis = 60;
}
