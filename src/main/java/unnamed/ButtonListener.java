/*
 * Callback that receives the constant of the pressed dialog button.
 */
package unnamed;

/** Told which button of the rate-this-app dialog was pressed (DialogInterface.BUTTON_POSITIVE, _NEUTRAL or _NEGATIVE). */
public interface ButtonListener {
    void onClickButton(int which);
}
