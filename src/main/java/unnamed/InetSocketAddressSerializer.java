/*
 * Writes an InetSocketAddress as one JSON string of the form host:port. write emits it bare, while
 * writeWithType places the same text between the TypeInfo's type prefix and suffix. The host part
 * comes from the resolved InetAddress when there is one, and from the host name otherwise.
 */
package unnamed;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class InetSocketAddressSerializer extends BaseSerializer {
    public InetSocketAddressSerializer() {
        super(InetSocketAddress.class);
    }

    @Override
    public void write(Object obj, JsonGeneratorBase jsonGenerator, SerializerProviderBase serializerProvider) {
        writeAddress((InetSocketAddress) obj, jsonGenerator);
    }

    @Override
    public void writeWithType(Object obj, JsonGeneratorBase jsonGenerator, SerializerProviderBase serializerProvider, TypeInfo typeInfo) {
        InetSocketAddress value = (InetSocketAddress) obj;
        typeInfo.writeTypePrefix(value, jsonGenerator, InetSocketAddress.class);
        writeAddress(value, jsonGenerator);
        typeInfo.writeTypeSuffix(value, jsonGenerator);
    }

    public void writeAddress(InetSocketAddress inetSocketAddress, JsonGeneratorBase jsonGenerator) {
        String inetAddress;
        InetAddress address = inetSocketAddress.getAddress();
        if (address == null) {
            // An unresolved address has no InetAddress, so the host name is used as given.
            inetAddress = inetSocketAddress.getHostName();
        } else {
            inetAddress = address.toString().trim();
        }
        // InetAddress.toString() gives "host/literal"; keep only one part.
        int indexOf = inetAddress.indexOf(47);
        if (indexOf >= 0) {
            if (indexOf == 0) {
                if (address instanceof Inet6Address) {
                    inetAddress = MathStringHelpers.newBuilderWithString("[").append(inetAddress.substring(1)).append("]").toString();
                } else {
                    inetAddress = inetAddress.substring(1);
                }
            } else {
                inetAddress = inetAddress.substring(0, indexOf);
            }
        }
        // The port is appended after a colon; "[::1]" with port 8080 gives "[::1]:8080".
        jsonGenerator.F(MathStringHelpers.newBuilderTwoStrings(inetAddress, ":").append(inetSocketAddress.getPort()).toString());
    }
}
