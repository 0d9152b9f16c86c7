/*
 * Property writer for AtomicReference values that hands out a new writer whenever a copy with
 * different settings is requested. The first constructor passes only the owner, name info and
 * value serializer to the base class. The second builds a copy of an existing writer with a new
 * name, type info, serializer, name transformer and inclusion rule. copyWith calls that second
 * constructor.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.concurrent.atomic.AtomicReference;

public class CopyingPropertyWriter extends BasePropertyWriter<AtomicReference<?>> {
  public CopyingPropertyWriter(PropertyOwner owner, boolean useNullValueExclusion, TypeInfo nameInfo, go2<Object> valueSerializer) {
    super(owner, nameInfo, valueSerializer);
  }

  public CopyingPropertyWriter(CopyingPropertyWriter base, vn2 _newName, TypeInfo _newNameInfo,
                               go2<?> _newValueSerializer, NameTransformer referenceType, JsonInclude.Include _excludedClasses) {
    super(base, _newName, _newNameInfo, _newValueSerializer, referenceType, _excludedClasses);
  }

  @Override
  public BasePropertyWriter copyWith(vn2 newName,
                                     TypeInfo name2,
                                     go2 valueSerializer,
                                     NameTransformer referenceType,
                                     JsonInclude.Include excludedClasses) {
    // All five settings are compared by identity (==), not equals; when none of them differ, the
    // current instance is returned and nothing is allocated.
    if (this.property == newName && excludedClasses == this.inclusion && this.typeInfo == name2 && this.serializer == valueSerializer && this.referenceType == referenceType) {
      return this;
    }
    return new CopyingPropertyWriter(this, newName, name2, valueSerializer, referenceType, excludedClasses);
  }
}
