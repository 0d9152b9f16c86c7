/*
 * Supplies the twelve cells of a PIN pad grid to an AdapterView. getCount and getItem read the
 * fixed KEYS table, and isEnabled switches off the two blank cells so they take no taps. getView
 * draws each key as a centred TextView, and the position serves as both the index into KEYS and
 * the item id.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralmedex.converter.compress.R;

/** The keys of the PIN pad, row by row: 1 to 9, then a blank cell, 0 and a blank cell. */
public class PasscodeAdapter extends BaseAdapter {
    public static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", ""};
    public final Context context;

    public PasscodeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return KEYS.length;
    }

    @Override
    public Object getItem(int position) {
        return KEYS[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        return !KEYS[position].isEmpty();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a TextView, so every setter below runs again
        // on each bind and leaves no stale text or style.
        TextView key = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        key.setGravity(Gravity.CENTER);
        // 64 dp is converted to pixels through the display density; for example, density 2.0 gives
        // a minimum height of 128 pixels.
        key.setMinHeight((int) (64 * context.getResources().getDisplayMetrics().density));
        key.setTextSize(28);
        key.setTextColor(context.getResources().getColor(R.color.text_title));
        key.setText(KEYS[position]);
        return key;
    }
}
