package unnamed;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.CheckBox;
import android.widget.RadioButton;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class ByteUtil2
{
	public static void appendArray(ArrayList list, Object[] array)
	{
        if (array == null) return;
        for (int i = 0; i < array.length; i++)
        {
            list.add(array[i]);
        }
	}
        public static void setCheckBoxTint(@NonNull CheckBox CheckBox, @NonNull ColorStateList colorStateList){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            CheckBox.setButtonTintList(colorStateList);
        } else {
            Drawable icon = DrawableCompat.wrap(ContextCompat.getDrawable( CheckBox.getContext(), R.abc_btn_check_material));
            DrawableCompat.setTintList(icon, colorStateList);
            CheckBox.setButtonDrawable(icon);
        }
    }
        /**
         * Returns the byte count so callers can advance their offset. 0x12345678 is written as 78
         * 56 34 12.
         */
        public static int writeIntLE(byte[] bytes, int startIndex, int value) //write uint32
	{
		bytes[startIndex++] = (byte)(value & 0xFF);
		bytes[startIndex++] = (byte)((value >> 8) & 0xFF);
		bytes[startIndex++] = (byte)((value >> 16) & 0xFF);
		bytes[startIndex++] = (byte)((value >> 24) & 0xFF);
		return 4;
	}
	public static void requireNonEmpty( String value, String paramName)
	{
		if (!isNotEmpty(value))
			throw new IllegalArgumentException(StringHelper.concat("The argument cannot be null or empty string.\\r\\nParameter name: \"", paramName));
	}
	
	public static boolean isBit6Set(byte b)
	{
		// 0x40 is bit 6, counting from 0.
		return ((((b & 0xFF) & 0x40) != 0) ? true: false);
	}
	
	public static int writeShortLE(byte[] bytes, int startIndex, short value) //write uint16
	{
		bytes[startIndex++] = (byte)(value & 0xFF);
		bytes[startIndex++] = (byte)((value >> 8) & 0xFF);
		return 2;
	}
	public static void removeRange(ArrayList list, int index, int count)
	{
		if ((index < 0) || (count < 0))
		{
			throw new IndexOutOfBoundsException(index < 0 ? "index": "count");
		}
		// Rejects a range that runs past the end before anything is removed.
		if ((list.size() - index) < count)
		{
			throw new IllegalArgumentException("Argument_InvalidOffLen");
		}
		if (count > 0)
		{
			// Removing at the same index each time works because later elements shift left.
			for (int i = 0; i < count; i++)
				list.remove(index);
		}
	}
    
    public static boolean isHexDigit(char ch)
    {
        return ((((ch >= '0') && (ch <= '9')) || ((ch >= 'A') && (ch <= 'F'))) || ((ch >= 'a') && (ch <= 'f')));
    }
    
    public static void setRadioButtonTint(@NonNull RadioButton RadioButton, @NonNull ColorStateList colorStateList){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            RadioButton.setButtonTintList(colorStateList);
        } else {
            Drawable icon = DrawableCompat.wrap(ContextCompat.getDrawable(RadioButton.getContext(), R.abc_btn_radio_material));
            DrawableCompat.setTintList(icon, colorStateList);
            RadioButton.setButtonDrawable(icon);
        }
    }
	
	public static int binarySearch(int[] a, int start, int len, int key)
	{
		int end = start + len - 1;
		while (start <= end)
		{
			int num3 = (start + end) >> 1;
			int num4 = a[num3];
			if (num4 == key)
			{
				return num3;
			}
			if (num4 < key)
			{
				start = num3 + 1;
			}
			else
			{
				end = num3 - 1;
			}
		}
		// Not found returns the bitwise complement of the insertion point, always negative. For a
		// = {1, 3, 5} and key 4, start ends at 2 and the result is -3. The range must be sorted in
		// ascending order.
		return ~start;
	}
	
	public static void appendAll(ArrayList list, Collection collection)
	{
		list.addAll(collection);
	}
	
	public static boolean isPositiveInfinity(float f)
	{
		return (Float.isInfinite(f) && (f > 0f));
	}
	public static int indexOfInRange( Object[] array,  Object value, int startIndex, int count)
	{
		int num;
		if (array == null)
		{
			throw new NullPointerException("array");
		}
		// startIndex may equal the length when count is 0, which yields -1.
		if ((startIndex < 0) || (startIndex > array.length))
		{
			throw new IndexOutOfBoundsException("startIndex");
		}
		if ((count < 0) || ((startIndex + count) > array.length))
		{
			throw new IndexOutOfBoundsException("count");
		}
		int num1 = startIndex + count;
		// A null value is matched by identity, since equals cannot be called on null.
		if (value == null)
		{
			for (num = startIndex; num < num1; num++)
			{
				if (array[num] == null)
				{
					return num;
				}
			}
		}
		else
		{
			for (num = startIndex; num < num1; num++)
			{
				if (value.equals(array[num]))
				{
					return num;
				}
			}
		}
		return -1;
	}
	
	public static void copyToArray(Collection collection, Object[] array, int i)
	{
		Iterator iterator = collection.iterator();
		// The array must have room for every element from i onward.
		while (iterator.hasNext())
		{
			array[i] = iterator.next();
			i++;
		}
	}
	public static boolean isSymbolFontChar(int ch)
	{
		// Inclusive range, 0xF020 to 0xF0FF.
		return ((ch >= 61472) && (ch <= 61695));
	}
	public static int reverseShortBytes(int i)
	{
		// Only the low 16 bits count, so 0x1234 becomes 0x3412.
		return ((((i & 0xFFFF) & 0xFF) << 8) | ((((i & 0xFFFF) & 0xFF00) >> 8)));
	}
	
	public static long readLongLE(byte[] bytes, int offset, int length)
	{
		long result = 0L;
		// Walks from the last byte down so the first byte ends up least significant. Bytes {0x01,
		// 0x02} give 0x0201 = 513. Past 8 bytes, the earliest ones are shifted out.
		for (int index = (length + offset) - 1; index >= offset; index--)
		{
			result = (result << 8) | (bytes[index] & 0xFF);
		}
		return result;
	}
	public static void writeLongLE(byte[] bytes, int startIndex, int count, long value)
	{
		// Low byte first. Bits above count * 8 are dropped.
		for (int index = startIndex; index < (startIndex + count); index++)
		{
			bytes[index] = (byte)(value & 0xFF);
			value >>= 8;
		}
	}
	
	public static String toShapeName(int id)
	{
		switch (id)
		{
			case 0:
			case 16:
			case 19:
			case 20:
			case 240:
			case 255:
				return "Flat";
			case 2:
			case 18:
				return "Round";
			case 3:
				return "Triangle";
		}
		// Any unlisted id falls back to "Square".
		return "Square";
	}
    /**
     * The unchecked cast lets a checked exception escape without being declared. It never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable th) throws T{throw (T)th;}
}
