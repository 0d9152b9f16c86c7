/*
 * A list of DataValidation items; get reads the inherited items list directly by index.
 */
package unnamed;

/** The data validations of a sheet. */
public class DataValidations extends ItemListBase<DataValidation>
{
	public WorkbookSheet sheet;

	@Override
	public DataValidation get(int index) {
		return items.get(index);
	}
}
