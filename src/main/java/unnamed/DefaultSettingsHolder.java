/*
 * Creates one shared black SolidBrush when the class is first initialized.
 */
package unnamed;

public class DefaultSettingsHolder
{
	public static final SolidBrush defaultSettings = new SolidBrush( Color2.black() );

	static
	{
		Color2.white();
		new Transform();
	}
}
