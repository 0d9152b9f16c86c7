/*
 * Writes an ODF package manifest through an OdfXmlWriter. The output is a root manifest:manifest
 * element that declares the namespace, then one file-entry per ManifestEntry, each with an
 * optional version, size and encryption data. Callers fill entries before applyModifier runs.
 * Every writeStart is paired with an endElement, so elements close in the reverse order of
 * opening, and the writer's state is set to 1 at the end.
 */
package unnamed;

import android.util.Base64;

import java.util.ArrayList;

public class ManifestWriter extends ShapeModifier {

    public String namespace;
    public String version;
    public ArrayList entries;

    /**
     * Constructor
     *
     * @param namespace - Namespace of root element
     * @param version - ODF version
     */
    public ManifestWriter(String namespace, String version) {
        // The inherited path fixes where in the package this part is stored.
        path = "META-INF/manifest.xml";

        this.namespace = namespace;
        this.version = version;
        entries = new ArrayList();
    }

    @Override
    public void applyModifier(OdfXmlWriter writer) {
        writer.startDocument();

        writer.writeStart(null, "manifest:manifest");
        // The root has a null prefix and a qualified name, and it binds the manifest prefix to the
        // given namespace.
        writer.writeAttribute("xmlns", "manifest", namespace);

        // A null version leaves out the version attribute.
        if (version != null) {
            writer.writeAttribute("manifest", "version", version);
        }

        // Every element of entries must be a ManifestEntry, or the cast throws ClassCastException.
        for (int i = 0; i < entries.size(); i++) {
            ManifestEntry entry = (ManifestEntry) entries.get(i);
            writer.writeStart("manifest", "file-entry");
            writer.writeAttribute("manifest", "media-type", entry.mediaType);

            if (entry.version != null) {
                writer.writeAttribute("manifest", "version", entry.version);
            }

            writer.writeAttribute("manifest", "full-path", entry.path);

            // A negative size leaves out the size attribute; a size of 0 is still written.
            if (entry.size >= 0) {
                writer.writeAttribute("manifest", "size", NumberConversions.formatInt(entry.size));
            }

            if (entry.encryption != null) {
                EncryptionData data = entry.encryption;

                writer.writeStart("manifest", "encryption-data");
                writer.writeAttribute("manifest", "checksum-type", data.checksum);
                // Binary values such as the checksum, IV and salt are Base64-encoded with no line
                // breaks.
                writer.writeAttribute("manifest", "checksum", Base64.encodeToString(data.checksumValue, Base64.NO_WRAP));

                writer.writeStart("manifest", "algorithm");
                writer.writeAttribute("manifest", "algorithm-name", data.algorithm);
                writer.writeAttribute("manifest", "initialisation-vector", Base64.encodeToString(data.initVector, Base64.NO_WRAP));
                writer.endElement();

                writer.writeStart("manifest", "key-derivation");
                writer.writeAttribute("manifest", "key-derivation-name", data.keyDerivation);
                // This key-size comes from keyLength, while the key-size on start-key-generation
                // comes from keyBits.
                writer.writeAttribute("manifest", "key-size", NumberConversions.formatInt(data.keyLength));
                writer.writeAttribute("manifest", "iteration-count", Integer.toString(data.iterations));
                writer.writeAttribute("manifest", "salt", Base64.encodeToString(data.salt, Base64.NO_WRAP));
                writer.endElement();

                writer.writeStart("manifest", "start-key-generation");
                writer.writeAttribute("manifest", "start-key-generation-name", data.checksumType);
                writer.writeAttribute("manifest", "key-size", Integer.toString(data.keyBits));
                writer.endElement();

                // Closes encryption-data once its three child elements are closed.
                writer.endElement();
            }

            // Closes this file-entry.
            writer.endElement();
        }

        // Closes the root manifest element.
        writer.endElement();

        writer.endDocument();

        writer.state = 1;
    }
}
