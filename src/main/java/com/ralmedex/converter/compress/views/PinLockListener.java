/*
 * Connects a keypad to its PINLockLayout by redrawing the owner's dots on every change.
 */
package com.ralmedex.converter.compress.views;

/**
 * Listens to a PINLockLayout's keypad: every change updates the layout's indicator, and a PIN of
 * maxLength digits goes to the layout's action.
 */
public class PinLockListener implements PINLayout.PinPadListener {
    public final PINLockLayout owner;
    public int maxLength;

    public PinLockListener(PINLockLayout owner, int maxLength) {
        this.owner = owner;
        this.maxLength = maxLength;
    }

    public void onPinChanged(String pin) {
        owner.setLength(pin.length());
        // With maxLength 4 only the fourth digit triggers the action, and nothing happens while
        // the owner has no action.
        if (pin.length() == maxLength && owner.action != null) {
            owner.action.onPinEntered(owner, pin);
        }
    }
}
