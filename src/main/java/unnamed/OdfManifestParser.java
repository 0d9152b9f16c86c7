/*
 * Reads META-INF/manifest.xml from a ZipArchive and records each file-entry both as a
 * ManifestEntry in entries and as an EncryptedFile in entriesByPath, keyed by full path.
 * parseManifest walks the XML with an XmlPullReader: first the root attributes, then each
 * file-entry's attributes, then any encryption-data child with its algorithm, key-derivation and
 * start-key-generation children. Media types are checked against settings through
 * DocumentInfoHelper until one matches. Any encryption-data element marks settings as encrypted.
 * Element order matters because the reader is pull-based, so every unhandled element must be
 * skipped to keep the cursor aligned.
 */
package unnamed;

import android.util.Base64;

import java.util.ArrayList;
import java.util.HashMap;

public class OdfManifestParser {
    /**
     * Entries in manifest order, one per distinct full-path.
     */
    public ArrayList entries;
    /**
     * Keyed by full-path and used to drop duplicate entries; a file-entry without full-path is
     * stored under a null key.
     */
    public HashMap entriesByPath;
    public FormatDetector settings;
    public String formatVersion;
    public String manifestValue;

    public OdfManifestParser() {
        settings = new FormatDetector();
        settings.format = 14;
        entriesByPath = new HashMap();
        entries = new ArrayList();
    }

    public void parseManifest(ZipArchive baseDir) {
        // Load the manifest file
        XmlPullReader parser = CanvasUtil.openXml(baseDir, "META-INF/manifest.xml", true);
        // When no manifest is found, entries stay empty and both root attribute fields stay null.
        if (parser == null)
            return;

        parser.readStartTag();
        manifestValue = parser.getAttribute("manifest");
        formatVersion = parser.getAttribute("version");

        // A self-closing root element means there are no file entries to read.
        if (parser.isEmptyElement()) {
            return;
        }

        // Once checkMediaType has returned true, later media types are still stored but no longer
        // checked.
        boolean mediaTypeMatched = false;
        parser.enterChildren();

        while (CanvasUtil.nextElement(parser)) {
            // We're only interested in file-entries
            if (!"file-entry".equals(parser.node.name)) {
                // Any element other than file-entry is skipped with its whole subtree, so the loop
                // stays at sibling level.
                parser.skipElement();
                continue;
            }

            String storedMimeType = null;
            String storedPath = null;
            String storedVersion = null;
            // Stays -1 when the size attribute is absent.
            int storedSize = -1;

            if (parser.hasAttributes()) {
                while (parser.nextAttribute()) {
                    if ("media-type".equals(parser.node.name)) {
                        storedMimeType = parser.node.value;
                        if (!mediaTypeMatched) {
                            mediaTypeMatched = DocumentInfoHelper.checkMediaType(this.settings, storedMimeType);
                        }
                    } else if ("full-path".equals(parser.node.name)) {
                        storedPath = parser.node.value;
                    } else if ("version".equals(parser.node.name)) {
                        storedVersion = parser.node.value;
                    } else if ("size".equals(parser.node.name)) {
                        storedSize = NumberConversions.parseInt(parser.node.value);
                    }
                }
                // Closes the attribute pass before the element body is examined.
                parser.endAttributes();
            }

            ManifestEntry kl = null;
            EncryptionData enc = null;

            // A self-closing file-entry has no encryption-data, so enc stays null for it.
            if (parser.isEmptyElement()) {
                parser.skipElement();

            } else {
                parser.enterChildren();

                while (CanvasUtil.nextElement(parser)) {
                    if ("encryption-data".equals(parser.node.name)) {
                        String checksumType = null;
                        // These defaults are used whenever the matching attribute or child element
                        // is missing; for example, a key-derivation with only a salt keeps PBKDF2,
                        // key size 16 and 1024 iterations.
                        String algorithmName = "Blowfish CFB";
                        String keyDerivationName = "PBKDF2";
                        int keySize = 16;
                        int iterationCount = 1024;
                        byte[] salt = null;
                        String startKeyAlt = "SHA1";
                        int keySizeAlt = 20;
                        byte[] checksumValue = null;
                        byte[] initVector = null;
                        if (parser.hasAttributes()) {
                            while (parser.nextAttribute()) {
                                if ("checksum-type".equals(parser.node.name)) {
                                    checksumType = parser.node.value;
                                } else if ("checksum".equals(parser.node.name)) {
                                    // Checksum, initialisation vector and salt are all Base64 text
                                    // decoded with Base64.DEFAULT.
                                    checksumValue = Base64.decode(parser.node.value, Base64.DEFAULT);
                                }
                            }
                            parser.endAttributes();
                        }

                        if (parser.isEmptyElement()) {
                            parser.skipElement();

                        } else {
                            parser.enterChildren();

                            while (CanvasUtil.nextElement(parser)) {
                                if ("algorithm".equals(parser.node.name)) {
                                    if (parser.hasAttributes()) {
                                        // Algorithm name and initialisation vector
                                        while (parser.nextAttribute()) {
                                            if ("algorithm-name".equals(parser.node.name)) {
                                                algorithmName = parser.node.value;

                                            } else if ("initialisation-vector".equals(parser.node.name)) {
                                                initVector = Base64.decode(parser.node.value, Base64.DEFAULT);
                                            }
                                        }
                                        parser.endAttributes();
                                    }
                                    // Only the algorithm element's attributes are read; its
                                    // content is skipped.
                                    parser.skipElement();

                                } else {
                                    if ("key-derivation".equals(parser.node.name)) {
                                        if (parser.hasAttributes()) {
                                            while (parser.nextAttribute()) {
                                                if ("key-derivation-name".equals(parser.node.name)) {
                                                    keyDerivationName = parser.node.value;
                                                } else if ("key-size".equals(parser.node.name)) {
                                                    keySize = NumberConversions.parseInt(parser.node.value);
                                                } else if ("iteration-count".equals(parser.node.name)) {
                                                    iterationCount = NumberConversions.parseInt(parser.node.value);
                                                } else if ("salt".equals(parser.node.name)) {
                                                    salt = Base64.decode(parser.node.value, Base64.DEFAULT);
                                                }
                                            }
                                            parser.endAttributes();
                                        }

                                    } else if ("start-key-generation".equals(parser.node.name)) {
                                        if (parser.hasAttributes()) {
                                            while (parser.nextAttribute()) {
                                                if ("start-key-generation-name".equals(parser.node.name)) {
                                                    startKeyAlt = parser.node.value;

                                                } else if ("key-size".equals(parser.node.name)) {
                                                    keySizeAlt = NumberConversions.parseInt(parser.node.value);
                                                }
                                            }
                                            parser.endAttributes();
                                        }
                                    }
                                    // Reached for key-derivation, start-key-generation and every
                                    // other child, so each child is consumed whether or not it was
                                    // understood.
                                    parser.skipElement();
                                }
                            }
                        }
                        // Set even if encryption-data carries no attributes or children. If a
                        // file-entry holds several encryption-data elements, the last one becomes
                        // enc.
                        settings.encrypted = true;
                        enc = new EncryptionData(checksumType, checksumValue, algorithmName, initVector, keyDerivationName, keySize, iterationCount, salt, startKeyAlt, keySizeAlt);
                    } else {
                        // Children of file-entry other than encryption-data are skipped whole.
                        parser.skipElement();
                    }
                }
            }

            // Record each path only once
            if (!entriesByPath.containsKey(storedPath)) {
                EncryptedFile encFile = new EncryptedFile(storedPath, enc, baseDir);
                entriesByPath.put(storedPath, encFile);

                kl = new ManifestEntry(storedMimeType, storedPath, storedVersion, storedSize);
                kl.encryption = enc;

                // kl is added to entries through ByteUtil2.addAndGetIndex, and the returned value
                // is not used.
                ByteUtil2.addAndGetIndex(entries, kl);
            }
        }
    }
}
