package unnamed;

import java.util.LinkedHashMap;

/** A PDF dictionary: values by name, in the order they were put. */
public class AttributeTarget extends LinkedHashMap<AttributeKey, Object> {
}
