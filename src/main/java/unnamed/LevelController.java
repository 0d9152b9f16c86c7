/*
 * Tracks a level from 0 to 3 together with paused and enabled flags. Pausing resets the level to
 * 0, and setting a level from 1 to 3 unpauses.
 */
package unnamed;

public class LevelController {
    public int level;
    public boolean enabled = true;
    public boolean paused = false;
    public LevelController(){}
    public void setPaused(boolean bool) {
        this.paused = bool;
        if (bool) {
            level = 0;
        }
    }

    public void setLevel(int l) {

        if (l < 0 || l > 3) {
            throw new s9(2, "Please input a integer between 0 and 3");
        }
        // Setting level 0 leaves the paused flag as it was.
        if(l >=1 && l <= 3) {
            this.setPaused(false);
        }
        this.level = l;
    }


}
