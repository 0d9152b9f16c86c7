/*
 * Reads a JSON array into an ArrayBlockingQueue, one element at a time, through a value
 * deserializer and an optional type deserializer. deserialize first defers to a delegate
 * deserializer when one is set, and hands an empty string to the value provider; otherwise it
 * calls deserializeInto. deserializeInto gathers the elements into a list. It then either appends
 * them to a collection the caller passes in or copies them into a new queue whose capacity equals
 * the element count. withResolvedDeserializers builds a new instance only when a resolved part
 * differs.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonToken;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.ArrayBlockingQueue;

public class BlockingQueueDeserializer extends BaseDeserializer {

	public BlockingQueueDeserializer(ContainerTypeInfo containerType, ReferenceContext<Object> valueDeser, TypeDeserializer vtd, NullValueProvider nuller) {
		super(containerType, valueDeser, vtd, nuller, null, null);
	}
	public BlockingQueueDeserializer(ContainerTypeInfo containerType,
			ReferenceContext<Object> valueDeser, TypeDeserializer vtd, NullValueProvider nuller,
			ReferenceContext<Object> delegateDeser, Boolean unwrapSingle) {
		super(containerType, valueDeser, vtd, nuller, delegateDeser, unwrapSingle);
	}

	@Override
	public BaseDeserializer withResolvedDeserializers(ReferenceContext delegate,
													  ReferenceContext valueDeser,
			TypeDeserializer vtd, Boolean unwrapSingle) {
		// The parts are compared by identity. When all four match, the same instance comes back,
		// so resolving again costs no allocation.
		if ((delegate == delegateDeserializer) && (valueDeser == valueDeserializer) && (vtd == valueTypeDeserializer)
				&& this.unwrapSingle == unwrapSingle) {
			return this;
		}
		return new BlockingQueueDeserializer(containerType, valueDeser,
				vtd, valueProvider, delegate, unwrapSingle);
	}

	@Override
	public Object deserializeWithType(InputInstance jp, DeserializationContext ctxt,
			TypeDeserializer typeDeserializer) {
		// Typed input is handled entirely by the given type deserializer, not by the element loop
		// below.
		return typeDeserializer.deserializeTypedFromAny(jp, ctxt);
	}

	@Override
	public Collection<Object> deserialize(InputInstance p, DeserializationContext ctxt)
	{
		// A delegate takes precedence over every token check, so its result goes straight to
		// createFromDelegate.
		if (delegateDeserializer != null) {
			return (Collection<Object>) valueProvider.createFromDelegate(ctxt,
					delegateDeserializer.deserialize(p, ctxt));
		}
		// An empty string is handed to the instantiator as is
		if ((p.currentToken() == JsonToken.VALUE_STRING)) {
			String str = p.getText();
			if (str.length() == 0) {
				return (Collection<Object>) valueProvider.createFromString(ctxt, str);
			}
		}
		return deserializeInto(p, ctxt, null);
	}

	@Override
	public Collection<Object> deserializeInto(InputInstance p, DeserializationContext ctxt, Collection<Object> result_uncast)
	{
		try {
			// Input that is not an array goes to handleNonArray with a capacity-one queue, which
			// has room for a single element.
			if (!p.isStartArray()) {
				ArrayBlockingQueue<Object> result = new ArrayBlockingQueue<>(1);
				return handleNonArray(p, ctxt, result);
			}
			ArrayList<Object> result = new ArrayList<>();
			// The deserializers are read into locals once, before the loop.
			final ReferenceContext<Object> valueDes = this.valueDeserializer;
			final TypeDeserializer typeDeser = this.valueTypeDeserializer;

			JsonToken arrayTok;
			try {
				while ((arrayTok = p.nextToken()) != JsonToken.END_ARRAY) {
					Object value;

					// A JSON null element takes the value deserializer's null value and does not
					// go through deserialize.
					if (arrayTok == JsonToken.VALUE_NULL) {
						value = valueDes.getNullValue(ctxt);
					} else if (typeDeser == null) {
						value = valueDes.deserialize(p, ctxt);
					} else {
						value = valueDes.deserializeWithType(p, ctxt, typeDeser);
					}
					result.add(value);
				}
			} catch (Exception e) {
				// The partial list and its size identify the failing element. For example, if the
				// third element throws, two were added, so the path points at index 2.
				throw PathTrackingException.wrapWithPath(e, result,
						result.size());
			}

			// With a target collection, the elements are appended to it and that collection is
			// returned instead of a new queue.
			if (result_uncast != null) {
				result_uncast.addAll(result);
				return result_uncast;
			} else {
				// The queue is sized to the element count (at least one) and is not fair.
				return new ArrayBlockingQueue<>(Math.max(1, result.size()), false, result);
			}
		} catch (Throwable thrown) {
			// Declaring a RuntimeException return type lets this line read as a throw, while
			// sneakyThrow rethrows the original throwable unchanged.
			throw sneakyThrow(thrown);
		}
	}

	// Rethrows checked exceptions without declaring them.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
