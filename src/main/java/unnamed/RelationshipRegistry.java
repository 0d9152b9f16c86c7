/*
 * Keeps per-document bookkeeping for relationships and content types. The constructor prepares the
 * document, caches its settings and content types, and starts empty maps and an empty relationship
 * list. _allocateRelId finds the first free "rId" key in a map and registers a RelationshipTarget
 * under it. addRelationship appends one entry to the list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public class RelationshipRegistry {
    public static final StringIndex defaultContentTypes = new StringIndex("Override", "Default");
    public OpcDocument document;
    public HashMap map;
    public ArrayList relationships;
    public HashMap set;
    public ZipPackageWriter setting;
    public HashMap sourceIds;
    public ZipArchive types;

    public RelationshipRegistry(OpcDocument document) {
        this.document = document;
        document.prepare();
        this.setting = document.settings;
        boolean enabled = this.document.options.enabled;
        this.types = document.contentTypes;
        this.map = new HashMap<>();
        this.set = new HashMap<>();
        this.relationships = new ArrayList<>();
        this.sourceIds = new HashMap<>();
    }

    /**
     * Probes upward from nextRelIdx. With rId1 and rId2 taken and nextRelIdx 1, it stores rId3 and
     * returns 3, which is the index now in use, not the next free one.
     */
    public static int _allocateRelId(HashMap map, int nextRelIdx, String contentType, String entryName, String rel) {
        while (true) {
            String concatStringInt = MathStringHelpers.concatStringInt("rId", nextRelIdx);
            if (map.get(concatStringInt) != null) {
                nextRelIdx++;
            } else {
                map.put(concatStringInt, new RelationshipTarget(concatStringInt, contentType, entryName, null));
                return nextRelIdx;
            }
        }
    }

    public final void addRelationship(boolean external, String type, String id, String target) {
        RelationshipEntry entry = new RelationshipEntry();
        entry.external = external;
        entry.type = type;
        entry.target = target;
        entry.id = id;
        ByteUtil2.addItem(this.relationships, entry);
    }
}
