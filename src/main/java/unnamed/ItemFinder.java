package unnamed;

public class ItemFinder extends BaseLookup {
    public IdentifiedItemList entity;

    public ItemFinder(IdentifiedItemList entity, Item parent, Settings5 settings) {
        super(parent, settings);
        this.entity = entity;
    }

    /**
     * Returns the first external link whose code equals the entity id, or null when the id is null
     * or nothing matches.
     */
    public CatalogItem findItem(WorkbookPackage pkg) {
        String identifier = entity.getId();
        if (identifier == null) {
            return null;
        }

        CatalogItem match = null;
        for (CatalogItem i : pkg.externalLinks) {
            if (i.code.equals(identifier)) {
                match = i;
                break;
            }
        }
        return match;
    }
}
