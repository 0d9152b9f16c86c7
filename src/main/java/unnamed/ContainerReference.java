/*
 * Wraps a target PropertyAccessor so that assigning a value also links the value back to its
 * owner. applyValue first calls inverse.assign with the owning instance, either on the value
 * itself or, when multiple is set, on each non-null element of an array, a Collection or a Map's
 * values. It then lets target perform the assignment itself. assign, resolve and resolveInto all
 * end in applyValue, and the copy constructors keep target, inverse and the flags.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;

public final class ContainerReference extends PropertyAccessor {
	public final PropertyAccessor target;
	public final boolean multiple;
	public final PropertyAccessor inverse;
	public final String referenceName;

	/**
	 * The base part copies the name, type, wrapper, handler and annotations from target, and takes
	 * cfg as its own configuration.
	 */
	public ContainerReference(PropertyAccessor target, String referenceName, PropertyAccessor inverse, OptionalValue cfg, boolean multiple) {
		super(target.propertyName, target.propertyType, target.wrapperName, target.typeHandler, cfg, target.contextAnnotations);
		this.referenceName = referenceName;
		this.target = target;
		this.inverse = inverse;
		this.multiple = multiple;
	}

	public ContainerReference(ContainerReference source, ReferenceContext context) {
		super(source, context);
		this.referenceName = source.referenceName;
		this.multiple = source.multiple;
		this.target = source.target;
		this.inverse = source.inverse;
	}

	public ContainerReference(ContainerReference source, ReferenceScope scope) {
		super(source, scope);
		this.referenceName = source.referenceName;
		this.multiple = source.multiple;
		this.target = source.target;
		this.inverse = source.inverse;
	}

	@Override
	public PropertyAccessor copyWithContext(ReferenceContext context) {
		return new ContainerReference(this, context);
	}

	@Override
	public PropertyAccessor copyWithScope(ReferenceScope scope) {
		return new ContainerReference(this, scope);
	}

	@Override
	public void resolveInto(final InputInstance input, final DeserializationContext ctx, final Object instance) {
		final Object v = target.readValue(input, ctx);
		applyValue(instance, v);
	}

	@Override
	public Object applyValue(Object target1, Object value) {
		// A null value skips the back-links but is still passed to target.applyValue.
		if( value != null ) {
			if( multiple ) {
				if( value instanceof Object[] ) {
					final Object[] items = (Object[])value;
					for( final Object e : items ) {
						if( e != null ) inverse.assign(e, target1);
					}
				} else if( value instanceof Collection ) {
					final Collection<?> items = (Collection<?>)value;
					for( final Object e : items ) {
						if( e != null ) inverse.assign(e, target1);
					}
				} else if( value instanceof Map ) {
					final Map<?,?> items = (Map<?, ?>)value;
					for( final Object e : items.values() ) {
						if( e != null ) inverse.assign(e, target1);
					}
				} else {
					// Any other container type throws an IllegalStateException naming its class
					// and referenceName.
					throw new IllegalStateException(StringHelpers.appendTwoStringsAndGet(StringHelpers.newBuilderWithString("Unsupported container type (")
							.append(value.getClass().getName()).append(") when resolving reference '"), referenceName, "'"));
				}

			} else {
				inverse.assign(value, target1);
			}
		}

		return target.applyValue(target1, value);
	}

	@Override
	public final void assign(Object instance, Object value) {
		applyValue(instance, value);
	}

	@Override
	public AnnotatedAccessor getResultType() {
		return target.getResultType();
	}

	@Override
	public Object resolve(final InputInstance input, final DeserializationContext ctx, final Object instance) {
		// Reads through this accessor's own readValue, whereas resolveInto reads through target.
		final Object v = readValue(input, ctx);
		return applyValue(instance, v);
	}
}
