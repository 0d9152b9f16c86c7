package unnamed;

import android.util.Base64;

import java.util.ArrayList;

/**
 * Builds META-INF/manifest.xml with one file-entry per FileEntry queued in entries, written in
 * list order.
 */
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
        // path is inherited and fixes where in the archive this part is written.
        path = "META-INF/manifest.xml";

        this.namespace = namespace;
        this.version = version;
        entries = new ArrayList();
    }

    @Override
    public void applyModifier(OdfXmlWriter writer) {
        writer.startDocument();

        writer.startElement(null, "manifest:manifest");
        writer.addAttribute("xmlns", "manifest", namespace);

        if (version != null) {
            writer.addAttribute("manifest", "version", version);
        }

        // Every element of entries must be a ManifestEntry, or the cast throws ClassCastException.
        for (int i = 0; i < entries.size(); i++) {
            ManifestEntry entry = (ManifestEntry) entries.get(i);
            writer.startElement("manifest", "file-entry");
            writer.addAttribute("manifest", "media-type", entry.mediaType);

            if (entry.version != null) {
                writer.addAttribute("manifest", "version", entry.version);
            }

            writer.addAttribute("manifest", "full-path", entry.path);

            // A negative size leaves out the size attribute; a size of 0 is still written.
            if (entry.size >= 0) {
                writer.addAttribute("manifest", "size", Logger3.formatInt(entry.size));
            }

            // encryption-data holds algorithm, key-derivation and start-key-generation in that
            // order; each endElement closes the element opened just before its attributes.
            if (entry.encryption != null) {
                EncryptionData data = entry.encryption;

                writer.startElement("manifest", "encryption-data");
                writer.addAttribute("manifest", "checksum-type", data.checksumType);
                writer.addAttribute("manifest", "checksum", Base64.encodeToString(data.checksumValue, Base64.NO_WRAP));

                writer.startElement("manifest", "algorithm");
                writer.addAttribute("manifest", "algorithm-name", data.algorithm);
                writer.addAttribute("manifest", "initialisation-vector", Base64.encodeToString(data.initVector, Base64.NO_WRAP));
                writer.endElement();

                writer.startElement("manifest", "key-derivation");
                writer.addAttribute("manifest", "key-derivation-name", data.keyDerivation);
                writer.addAttribute("manifest", "key-size", Logger3.formatInt(data.keyLength));
                writer.addAttribute("manifest", "iteration-count", Integer.toString(data.iterations));
                writer.addAttribute("manifest", "salt", Base64.encodeToString(data.salt, Base64.NO_WRAP));
                writer.endElement();

                writer.startElement("manifest", "start-key-generation");
                writer.addAttribute("manifest", "start-key-generation-name", data.checksumType);
                writer.addAttribute("manifest", "key-size", Integer.toString(data.keyBits));
                writer.endElement();

                writer.endElement();
            }

            // Closes file-entry; it must stay after the encryption block so that block nests
            // inside the entry.
            writer.endElement();
        }

        writer.endElement();

        writer.endDocument();

        // state is set only once the document has been fully closed.
        writer.state = 1;
    }
}
