/*
 * Holds a workbook's VBA project data and turns it into compound-file storage. buildStreams either
 * returns a serialized stream when no destination is given, or attaches the storage to the
 * destination under _VBA_PROJECT_CUR and returns null. The storage comes from VbaStorageBuilder
 * when hasVbaStorage is set, else from a stored stream named storageName, else from the directory
 * given to the constructor. readStream fetches named bytes through the workbook's contentTypes
 * cache, and getPayload returns rawData with its header stripped when compressed.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;

public class VbaProjectData {
    public short reserved;
    public byte rawFlags;
    public Charset2 charset;
    public String name;
    public String codeName;
    public ProjectInfo projectInfo;
    public byte[] compressedData;
    public byte[] rawData;
    public String projectName;
    public int referenceCount;
    public String moduleName;
    public int headerSize;
    public int streamCount;
    public Workbook workbook;
    public VbaProjectWriter writer;
    public StorageDirectory storage;
    public String vbaName;
    public String vbaPath;
    public boolean hasVbaStorage;
    public boolean compressed;
    public String version;
    public ProjectStreamData projectStream;
    public ProjectStreamData cachedStream;
    public ModuleTable moduleTable;
    public int entryCount;
    public String storageName;
    public String prefix = "";
    public HashMap attributes;

    public VbaProjectData(Workbook workbook, StorageDirectory storage, String streamName) {
        this.workbook = workbook;
        this.writer = new VbaProjectWriter(this);
        this.storage = storage;
        this.storageName = streamName;
        this.rawFlags = 8;
    }

    public ByteStream buildStreams(CompoundFile destination) {
        StorageDirectory storage = this.storage;
        // The builder is handed a new directory filled with this.storage's entries under the same
        // names, not this.storage's own directory.
        if (this.hasVbaStorage) {
            storage = new StorageDirectory();
            EntryContainer source = this.storage;
            if (source != null) {
                Iterator keys = source.entryNames().iterator();

                while(keys.hasNext()) {
                    String key = (String)keys.next();
                    storage.putEntry(key, this.storage.getEntry(key));
                }
            }
        }

        if (destination == null) {
            ByteArrayOutput stream;
            if (this.hasVbaStorage) {
                (new VbaStorageBuilder(this, storage)).build();
                stream = new ByteArrayOutput(0);
                (new CompoundFile(storage)).writeTo(stream);
                // Seeking back to 0 lets the caller read the written bytes from the start.
                stream.seek(0L);
                return stream;
            } else {
                if (this.storageName != null) {
                    // Returns the stored bytes unparsed, or null when the lookup finds nothing.
                    return this.readStream(this.storageName);
                } else {
                    stream = new ByteArrayOutput(0);
                    (new CompoundFile(storage)).writeTo(stream);
                    stream.seek(0L);
                    return stream;
                }
            }
        } else {
            ByteStream readStream;
            if (this.hasVbaStorage) {
                (new VbaStorageBuilder(this, storage)).build();
            } else if (this.storageName != null && (readStream = this.readStream(this.storageName)) != null) {
                // The stored stream is parsed as a compound file and its root replaces the
                // storage; the lowest bit of the workbook settings flags is set only on this path.
                storage = (new CompoundFile(readStream)).root;
                this.workbook.settings.flags = this.workbook.settings.flags | 1;
            }

            // Nothing is attached when there is no storage.
            if (storage != null) {
                destination.root.putStorage("_VBA_PROJECT_CUR", storage);
            }

            return null;
        }
    }

    public byte[] getPayload() {
        if (this.rawData == null) {
            return null;
        } else if (this.compressed) {
            // skip the 8-byte header
            byte[] result = new byte[this.rawData.length - 8];

            // Example: rawData of 20 bytes gives a 12-byte result with result[0] = rawData[8].
            for(int i = 0; i + 8 < this.rawData.length; ++i) {
                result[i] = this.rawData[i + 8];
            }

            return result;
        } else {
            return this.rawData;
        }
    }

    public ByteStream readStream(String streamName) {
        ZipArchive contentTypes = this.workbook.contentTypes;
        // A null at any step, whether contentTypes, its cache or the bytes read, makes readStream
        // return null.
        if (contentTypes != null) {
            CacheCompactor compactor = contentTypes.cache;
            if (compactor != null) {
                byte[] data = BasePartReader.readBytes(compactor.store, streamName);
                if (data != null) {
                    return new ByteArrayOutput(data);
                }
            }
        }

        return null;
    }
}
