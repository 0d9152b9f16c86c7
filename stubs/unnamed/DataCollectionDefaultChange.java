// Stand-in for Firebase's data-collection-default change event: lets the code compile and run; it is never published.
package unnamed;

public class DataCollectionDefaultChange {
}
