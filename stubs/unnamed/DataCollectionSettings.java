// Stand-in for Firebase's data-collection setting: lets the code compile and run; collection is off.
package unnamed;

public class DataCollectionSettings {
    public boolean enabled;
}
