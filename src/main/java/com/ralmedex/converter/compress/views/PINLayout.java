package com.ralmedex.converter.compress.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.collection.SparseArrayCompat;
import androidx.core.view.ViewCompat;

import com.ralmedex.converter.compress.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.PinLockActionImpl;

/**
 * Places its visible children, in child order, on a grid of three columns by four rows of equal
 * cells. Digit presses build up enteredPin.
 */
public class PINLayout extends ViewGroup {

  /**
   * The button IDs on the pad for which digits will be assigned.
   */
  public static int[] passcodeButtonIds = new int[]{
          R.id.passcode_btn0, R.id.passcode_btn1, R.id.passcode_btn2,
          R.id.passcode_btn3, R.id.passcode_btn4, R.id.passcode_btn5,
          R.id.passcode_btn6, R.id.passcode_btn7, R.id.passcode_btn8,
          R.id.passcode_btn9
  };

  /**
   * Maps the ID of the button positions to the digit which is mapped to them.
   */
  public SparseArrayCompat<Integer> buttonDigits = new SparseArrayCompat<>(passcodeButtonIds.length);

  /**
   * The listener for button events.
   */
  public PinPadListener listener;

  /**
   * The text the user entered so far.
   */
  public String enteredPin = "";

  public PINLayout(Context context) {
    this(context, null);
  }

  public PINLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  @SuppressLint("NewApi")
  public PINLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Assign the digits 0 to 9 to the PadButtons.
   *
   * @param shuffleDigits If true, the digits will be assigned in a random order. If false, they will be sorted (0, 1,
   *                      2, 3, ...).
   */
  public void assignDigits(boolean shuffleDigits) {
    // clear the button mapping
    buttonDigits.clear();
    // collect all digits
    List<Integer> digits = new ArrayList<>();
    // Button at index i gets digit i unless shuffled, so an unshuffled pad maps passcode_btn5 to
    // 5.
    for (int i = 0; i < passcodeButtonIds.length; i++)
      digits.add(i);
    if (shuffleDigits) {
      Collections.shuffle(digits);
    }
    // assign the digits
    int count = 0;
    for (Integer digit : digits) {
      buttonDigits.put(passcodeButtonIds[count], digit);
      count++;
    }
    // assign the listener
    for (int buttonId : passcodeButtonIds) {
      ((Button) findViewById(buttonId)).setOnClickListener(this.buttonClickListener);
    }
    // Clear and back are optional. The ten digit buttons above are cast and used without a null
    // check, so each must exist as a Button.
    View clearButton = findViewById(R.id.passcode_btn_clear);
    if (clearButton != null)
      clearButton.setOnClickListener(this.buttonClickListener);
    View backButton = findViewById(R.id.passcode_btn_back);
    if (backButton != null)
      backButton.setOnClickListener(this.buttonClickListener);
  }

  /**
   * Assigns the digits again, shuffled or in order, and labels the digit buttons with them.
   */
  public void setRandomized(boolean randomized) {
    assignDigits(randomized);
    for (int id : passcodeButtonIds)
      ((Button) findViewById(id)).setText(String.valueOf(buttonDigits.get(id)));
  }

  /**
   * Clear the entered input and notify the listener if wanted.
   *
   * @param notify If the listener shall be notified.
   */
  public void clearInput(boolean notify) {
    this.enteredPin = "";

    // Notifying needs a listener that is a PinLockListener; a null listener fails here.
    if (notify)
      ((PinLockListener) this.listener).onPinChanged("");
  }

  @Override
  public boolean checkLayoutParams(LayoutParams p) {
    // onLayout casts every child's params to MarginLayoutParams, so all params produced here are
    // of that type.
    return p instanceof MarginLayoutParams;
  }

  @Override
  public LayoutParams generateDefaultLayoutParams() {
    return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
  }

  @Override
  public LayoutParams generateLayoutParams(AttributeSet attrs) {
    return new MarginLayoutParams(getContext(), attrs);
  }

  @Override
  public LayoutParams generateLayoutParams(LayoutParams p) {
    return new MarginLayoutParams(p);
  }

  @Override
  public void onFinishInflate() {
    super.onFinishInflate();

    // Runs only once the children exist, since assignDigits looks them up by ID.
    assignDigits(false);
  }

  @SuppressLint("WrongConstant")
  @Override
  public void onLayout(boolean changed, int l, int t, int r, int b) {
    //Paddings
    final int paddingLeft = getPaddingLeft();
    final int paddingRight = getPaddingRight();
    final int paddingTop = getPaddingTop();
    final int paddingBottom = getPaddingBottom();
    // Check if we need to reformat in layout-rtl format
    final boolean isLayoutRtl = ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL;

    //the width left for our children
    final int remWidthCol = Math.round(r - l - paddingLeft - paddingRight) / 3;
    // Integer division drops leftover pixels: 301 pixels of width gives 100 per column, leaving
    // one unused.
    final int remHeightCol = Math.round(b - t - paddingTop - paddingBottom) / 4;

    int specWidth, specHeight;

    int col = 0, row = 0;
    for (int i = 0; i < getChildCount(); i++) {
      final View child = getChildAt(i);

      // Invisible children still take a cell. Only GONE ones are skipped and do not advance the
      // grid.
      if (child.getVisibility() == GONE) {
        continue;
      }
      final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

      int left, right, top, bottom;
      top = row * remHeightCol + (lp.topMargin + paddingTop);
      // Margins shrink the child inside its cell: with 100-pixel columns and margins of 5 on each
      // side, column 1 spans 105 to 195.
      bottom = top - lp.topMargin - lp.bottomMargin + remHeightCol;
      // in RTL layouts the columns are mirrored
      left = (isLayoutRtl ? 2 - col : col) * remWidthCol + (lp.leftMargin + paddingLeft);
      right = left - lp.leftMargin - lp.rightMargin + remWidthCol;

      specWidth = right - left;
      specHeight = bottom - top;
      // Remeasuring only when the size differs avoids a measure pass on repeated layouts.
      if (specWidth != child.getMeasuredWidth() || specHeight != child.getMeasuredHeight()) {
        child.measure(MeasureSpec.makeMeasureSpec(specWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(specHeight, MeasureSpec.EXACTLY));
      }

      child.layout(left, top, right, bottom);
      col++; // advance one column...
      row = (row + (col / 3)) % 4; // and move to the next row when this one is full, wrapping after four rows
      col = col % 3; // fill up one row before jumping to the next one
    }
  }

  @Override
  public boolean shouldDelayChildPressedState() {
    return false;
  }

  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);

    // Only the ten digit buttons follow the enabled state; clear and back keep their own.
    for (int pb : passcodeButtonIds) {
      Button b = findViewById(pb);
      b.setEnabled(enabled);
    }
  }

  /**
   * Set the listener which will receive notifications if the user interacts with the buttons on the pad.
   *
   * @param listener The listener to send the events to.
   */
  public void setPadButtonListener(PinPadListener listener) {
    this.listener = listener;
  }

  /**
   * The listener which is notified if the user interacts with the buttons.
   */
  public interface PinPadListener {
  }

  /**
   * The click listener for the PadButtons.
   */
  public OnClickListener buttonClickListener = new OnClickListener() {
    @Override
    public void onClick(View v) {
      if (PINLayout.this.listener == null || !(v instanceof Button))
        return;

      // This button drops only the last character, and it notifies only when something was
      // removed.
      if (v.getId() == R.id.passcode_btn_clear) {
        int enteredPinLength = enteredPin.length();
        if (enteredPinLength > 0) {
          enteredPin = enteredPin.substring(0, enteredPinLength - 1);
          PinLockListener listener = ((PinLockListener) PINLayout.this.listener);
          listener.onPinChanged(enteredPin);
        }
      } else if (v.getId() == R.id.passcode_btn_back) {
        // Back empties the input without calling onPinChanged.
        enteredPin = "";
        PinLockListener listener = (PinLockListener) PINLayout.this.listener;
        listener.owner.setLength(0);
        PINLockLayout.PinLockAction action = listener.owner.action;
        if (action != null)
          ((PinLockActionImpl) action).handler.onBack();
      }

      // digits are only accepted while input is enabled and the lock is not waiting
      PINLockLayout owner = ((PinLockListener) listener).owner;
      if (owner.inputEnabled && owner.mode != PINLockLayout.PinLockMode.MODE_WAIT) {
        // Clear and back are not keys in buttonDigits, so pressing them never appends a digit.
        if (buttonDigits.get(v.getId()) != null) {
          // Presses beyond maxLength are ignored without notice.
          if (enteredPin.length() < ((PinLockListener) PINLayout.this.listener).maxLength) {
            Integer digit = buttonDigits.get(v.getId());
            enteredPin += digit;
            ((PinLockListener) PINLayout.this.listener).onPinChanged(enteredPin);
          }
        }
      }
    }
  };
}
