/*
 * Deprecated data holder extending BaseRecord with public text fields, a weight, a primary content
 * item and a list of items.
 */
package unnamed;

import java.util.List;

@Deprecated
public class RecordDetails extends BaseRecord
{
    public String label;
    public String title;
    public String summary;
    public double weight;
    public String category;
    public String code;
    public ContentModel.ContentItem primaryEntry;
    public List<ContentModel.ContentItem> entries;

    public RecordDetails()
    {
    }
}
