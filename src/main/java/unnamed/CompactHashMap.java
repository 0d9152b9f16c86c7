/*
 * Hash map that keeps its entries densely in parallel hashes, keys and values arrays at indices 0
 * to size - 1, plus a table of bucket heads. Links are 1-based entry indices, with 0 meaning none:
 * a bucket head names the first entry of its chain, and each hashes slot holds the hash bits above
 * the mask plus, below the mask, the next entry. Storage is allocated on the first put and grown
 * by resizeTable. A put that finds nine or more entries in its chain moves everything into a
 * LinkedHashMap kept in table, and the Map operations check delegateMap first and forward to it.
 */
package unnamed;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class CompactHashMap<K, V> extends AbstractMap<K, V> implements Serializable {

  /**
   * Sentinel returned by removeInternal for an absent key, so a present key mapped to null can
   * still return null as its value.
   */
  public static final Object NOT_FOUND = new Object();

  // `table` holds the bucket heads as a byte[], short[] or int[], or a delegate Map once a
  // bucket has grown too long.
  @NullableDecl public transient Object table;
  /**
   * Per entry: hash bits above the current mask, with the 1-based index of the next chain entry in
   * the bits under the mask; 0 there ends the chain.
   */
  @NullableDecl public transient int[] hashes;
  @NullableDecl public transient Object[] keys;
  @NullableDecl public transient Object[] values;
  public transient int size;
  @NullableDecl public transient Set<K> keySetView;
  @NullableDecl public transient Set<Map.Entry<K, V>> entrySetView;
  @NullableDecl public transient Collection<V> valuesView;
  // Before allocation the expected size; afterwards the low 5 bits hold the table's bit count
  // and the higher bits count modifications.
  public transient int metadata = CollectionSupport.clampSize(3, 1);

  public static int indexOf0(CompactHashMap compactHashMap, Object obj) {
    return compactHashMap.indexOf(obj);
  }

  /**
   * Returns the entry index of key, or -1 when storage is unallocated or the key is absent. It
   * reads the arrays directly, so callers check delegateMap first.
   */
  public final int indexOf(@NullableDecl Object key) {
    if (isUninitialized()) {
      return -1;
    }
    int smearedHash = CollectionSupport.smearedHash(key);
    int hashMask = hashMask();
    int bucket = HashTableSupport.tableGet(this.table, smearedHash & hashMask);
    if (bucket == 0) {
      return -1;
    }
    // Stored hashes keep only the bits above the mask, so those bits are compared first and equals
    // runs only on a prefix match.
    int hashPrefix = ~hashMask;
    int insertionKeyPrefix = smearedHash & hashPrefix;
    do {
      int entryIndex = bucket - 1;
      int hash = this.hashes[entryIndex];
      if ((hash & hashPrefix) == insertionKeyPrefix && CollectionSupport.equal(key, this.keys[entryIndex])) {
        return entryIndex;
      }
      // The low bits give the next 1-based index; 0 ends the walk.
      bucket = hash & hashMask;
    } while (bucket != 0);
    return -1;
  }

  /**
   * Rebuilds the bucket table at newCapacity, a power of two, and relinks every entry; a non-zero
   * targetEntryIndex becomes the head of its bucket. Returns the new mask, e.g. going from 4 to 16
   * buckets turns mask 3 into 15.
   */
  public final int resizeTable(int mask, int newCapacity, int targetHash, int targetEntryIndex) {
    Object newTable = HashTableSupport.newTable(newCapacity);
    int newMask = newCapacity - 1;
    if (targetEntryIndex != 0) {
      HashTableSupport.tableSet(newTable, targetHash & newMask, targetEntryIndex + 1);
    }
    Object oldTable = this.table;
    int[] entryHashes = this.hashes;
    for (int oldBucket = 0; oldBucket <= mask; oldBucket++) {
      int oldNext = HashTableSupport.tableGet(oldTable, oldBucket);
      while (oldNext != 0) {
        int entryIndex = oldNext - 1;
        int oldEntry = entryHashes[entryIndex];
        // The bits under the old mask held the link, but they equal the old bucket number, so
        // OR-ing it back restores them; e.g. old mask 3, bucket 2 and stored high bits 0x10 give
        // 0x12.
        int hash = (~mask & oldEntry) | oldBucket;
        int newBucket = hash & newMask;
        int newNext = HashTableSupport.tableGet(newTable, newBucket);
        // Each moved entry goes to the head of its new bucket and links to the previous head.
        HashTableSupport.tableSet(newTable, newBucket, oldNext);
        entryHashes[entryIndex] = HashTableSupport.maskCombine(hash, newNext, newMask);
        oldNext = oldEntry & mask;
      }
    }
    this.table = newTable;
    // Bit count of the new mask, e.g. 15 gives 4, recorded in the low five bits of metadata that
    // hashMask reads.
    int maskBits = 32 - Integer.numberOfLeadingZeros(newMask);
    this.metadata = HashTableSupport.maskCombine(this.metadata, maskBits, 31);
    return newMask;
  }

  public final boolean isUninitialized() {
    return this.table == null;
  }

  @Override // java.util.AbstractMap
  public final void clear() {
    if (isUninitialized()) {
      return;
    }
    incrementModCount();
    Map<K, V> delegateOrNull = delegateMap();
    if (delegateOrNull != null) {
      // metadata again holds an expected size derived from the current count, and dropping table
      // makes the next put allocate fresh arrays.
      this.metadata = CollectionSupport.clampSize(size(), 3);
      delegateOrNull.clear();
      this.table = null;
    } else {
      // Only slots below size are in use, so only they are cleared; the bucket table is zeroed in
      // full, whichever element width it has.
      Arrays.fill(this.keys, 0, this.size, (Object) null);
      Arrays.fill(this.values, 0, this.size, (Object) null);
      Object obj = this.table;
      if (obj instanceof byte[]) {
        Arrays.fill((byte[]) obj, (byte) 0);
      } else if (obj instanceof short[]) {
        Arrays.fill((short[]) obj, (short) 0);
      } else {
        Arrays.fill((int[]) obj, 0);
      }
      Arrays.fill(this.hashes, 0, this.size, 0);
    }
    this.size = 0;
  }

  @Override // java.util.AbstractMap
  public final boolean containsKey(@NullableDecl Object key) {
    Map<K, V> delegateOrNull = delegateMap();
    return delegateOrNull != null ? delegateOrNull.containsKey(key) : indexOf(key) != -1;
  }

  @Override // java.util.AbstractMap
  public final boolean containsValue(@NullableDecl Object value) {
    Map<K, V> delegateOrNull = delegateMap();
    if (delegateOrNull != null) {
      return delegateOrNull.containsValue(value);
    }
    // Values are dense, so scanning the first size slots covers every mapping.
    for (int i = 0; i < this.size; i++) {
      if (CollectionSupport.equal(value, this.values[i])) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final Set<Map.Entry<K, V>> entrySet() {
    // Created on first use and reused afterwards, as keySet and values do too.
    Set<Map.Entry<K, V>> set = this.entrySetView;
    if (set != null) {
      return set;
    }
    MapEntrySetView entrySetView = new MapEntrySetView(this);
    this.entrySetView = entrySetView;
    return entrySetView;
  }

  @NullableDecl
  public final Object removeInternal(@NullableDecl Object key) {
    if (isUninitialized()) {
      return NOT_FOUND;
    }
    int hashMask = hashMask();
    int entryIndex =
        HashTableSupport.remove(key, null, hashMask, this.table, this.hashes, this.keys, null);
    if (entryIndex == -1) {
      return NOT_FOUND;
    }
    // Read before removeEntryAt, which may overwrite this slot with the last entry.
    Object obj = this.values[entryIndex];
    // size is decremented only after removeEntryAt, which takes the last index from size().
    removeEntryAt(entryIndex, hashMask);
    this.size--;
    incrementModCount();
    return obj;
  }

  /**
   * Keeps the arrays dense by moving the last entry into the freed slot; e.g. with size 5,
   * removing index 1 moves entry 4 there, and the one link holding 5 is changed to 2.
   */
  public final void removeEntryAt(int entryIndex, int mask) {
    int lastIndex = size() - 1;
    if (entryIndex < lastIndex) {
      // Move the last entry into the freed slot and relink it.
      Object[] entryKeys = this.keys;
      Object movedKey = entryKeys[entryIndex] = entryKeys[lastIndex];
      Object[] entryValues = this.values;
      entryValues[entryIndex] = entryValues[lastIndex];
      entryKeys[lastIndex] = null;
      entryValues[lastIndex] = null;
      int[] entryHashes = this.hashes;
      entryHashes[entryIndex] = entryHashes[lastIndex];
      entryHashes[lastIndex] = 0;
      // The moved key's bucket is recomputed from the key, since its stored hash lacks the bits
      // under the mask.
      int tableIndex = CollectionSupport.smearedHash(movedKey) & mask;
      int next = HashTableSupport.tableGet(this.table, tableIndex);
      int srcNext = lastIndex + 1;
      if (next == srcNext) {
        HashTableSupport.tableSet(this.table, tableIndex, entryIndex + 1);
        return;
      }
      // The moved entry is in this chain, so the walk stops at the predecessor whose link equals
      // srcNext.
      while (true) {
        int index = next - 1;
        int entry = this.hashes[index];
        int nextInChain = entry & mask;
        if (nextInChain == srcNext) {
          this.hashes[index] = HashTableSupport.maskCombine(entry, entryIndex + 1, mask);
          return;
        }
        next = nextInChain;
      }
    } else {
      // Removing the last slot needs no move, so its slots are only cleared.
      this.keys[entryIndex] = null;
      this.values[entryIndex] = null;
      this.hashes[entryIndex] = 0;
    }
  }

  @Override
  public final Set<K> keySet() {
    Set<K> set = this.keySetView;
    if (set != null) {
      return set;
    }
    KeySetView keySetView = new KeySetView(this);
    this.keySetView = keySetView;
    return keySetView;
  }

  @Override // java.util.AbstractMap
  @NullableDecl
  public final V put(@NullableDecl K key, @NullableDecl V value) {
    // The first put allocates storage sized from the expected size kept in metadata.
    if (isUninitialized()) {
      CollectionSupport.checkState(isUninitialized(), "Arrays already allocated");
      int expectedSize = this.metadata;
      // The table gets a power of two of at least expectedSize + 1 and at least 4 buckets; e.g. an
      // expected size of 3 gives buckets 4, tableSize 4, mask 3 and two mask bits, while 5 gives
      // buckets 6 and tableSize 8.
      int buckets = Math.max(expectedSize + 1, 2);
      int tableSize = Integer.highestOneBit(buckets);
      if (buckets > (int) (tableSize * 1.0)) {
        tableSize <<= 1;
        // Shifting past 2^30 overflows to a non-positive value, so the size is capped at 2^30.
        if (tableSize <= 0) {
          tableSize = 1073741824;
        }
      }
      int capacity = Math.max(4, tableSize);
      this.table = HashTableSupport.newTable(capacity);
      int maskBits = 32 - Integer.numberOfLeadingZeros(capacity - 1);
      this.metadata = HashTableSupport.maskCombine(this.metadata, maskBits, 31);
      this.hashes = new int[expectedSize];
      this.keys = new Object[expectedSize];
      this.values = new Object[expectedSize];
    }
    // After the switch to LinkedHashMap, table holds the delegate and puts go there.
    Map<K, V> delegateOrNull = delegateMap();
    if (delegateOrNull != null) {
      return delegateOrNull.put(key, value);
    }
    int[] entryHashes = this.hashes;
    Object[] entryKeys = this.keys;
    Object[] entryValues = this.values;
    int newEntryIndex = this.size;
    int newSize = newEntryIndex + 1;
    int hash = CollectionSupport.smearedHash(key);
    int hashMask = hashMask();
    int tableIndex = hash & hashMask;
    int next = HashTableSupport.tableGet(this.table, tableIndex);
    // The entry count stays at most the mask so that a 1-based index fits in the bits under it;
    // e.g. with mask 3 the fourth entry forces a resize to 16 buckets. Buckets quadruple while the
    // mask is below 32 and double after that.
    if (next == 0) {
      if (newSize <= hashMask) {
        HashTableSupport.tableSet(this.table, tableIndex, newSize);
      } else {
        // resizeTable makes the new entry its bucket's head itself, so no separate link is
        // written.
        hashMask = resizeTable(hashMask, (hashMask + 1) * (hashMask < 32 ? 4 : 2), hash, newEntryIndex);
      }
    } else {
      int hashPrefix = ~hashMask;
      int keyPrefix = hash & hashPrefix;
      int bucketLength = 0;
      int entryIndex;
      int entryHash;
      do {
        entryIndex = next - 1;
        entryHash = entryHashes[entryIndex];
        if ((entryHash & hashPrefix) == keyPrefix && CollectionSupport.equal(key, entryKeys[entryIndex])) {
          Object oldValue = entryValues[entryIndex];
          entryValues[entryIndex] = value;
          // Replacing a value leaves size and the modification count unchanged.
          return (V) oldValue;
        }
        next = entryHash & hashMask;
        bucketLength++;
      } while (next != 0);
      // At this point entryIndex and entryHash belong to the chain's tail.
      if (bucketLength >= 9) {
        // Too many collisions: switch to a LinkedHashMap delegate.
        LinkedHashMap<K, V> newDelegate = new LinkedHashMap<>(hashMask() + 1, 1.0F);
        // Entries are copied in array order from index 0 to size - 1; index -1 ends the loop, and
        // an empty map copies nothing.
        int index = isEmpty() ? -1 : 0;
        while (index >= 0) {
          newDelegate.put((K) this.keys[index], (V) this.values[index]);
          index++;
          if (index >= this.size) {
            index = -1;
          }
        }
        // The arrays are released, and from here on delegateMap returns the LinkedHashMap.
        this.table = newDelegate;
        this.hashes = null;
        this.keys = null;
        this.values = null;
        incrementModCount();
        return newDelegate.put(key, value);
      }
      // The tail's link now points at the new entry's 1-based index.
      if (newSize <= hashMask) {
        entryHashes[entryIndex] = HashTableSupport.maskCombine(entryHash, newSize, hashMask);
      } else {
        hashMask =
            resizeTable(hashMask, (hashMask + 1) * (hashMask < 32 ? 4 : 2), hash, newEntryIndex);
      }
    }
    int length = this.hashes.length;
    // Arrays grow by about half and stay odd, capped at 1073741823; e.g. length 3 grows to 5, 5 to
    // 7 and 8 to 13.
    if (newSize > length) {
      int min =
          Math.min(1073741823, (Math.max(1, length >>> 1) + length) | 1);
      if (min != length) {
        this.hashes = Arrays.copyOf(this.hashes, min);
        this.keys = Arrays.copyOf(this.keys, min);
        this.values = Arrays.copyOf(this.values, min);
      }
    }
    // A new entry always ends its chain, so its link bits are 0.
    this.hashes[newEntryIndex] = HashTableSupport.maskCombine(hash, 0, hashMask);
    this.keys[newEntryIndex] = key;
    this.values[newEntryIndex] = value;
    this.size = newSize;
    incrementModCount();
    return null;
  }

  @Override // java.util.AbstractMap
  @NullableDecl
  public final V remove(@NullableDecl Object key) {
    Map<K, V> delegateOrNull = delegateMap();
    if (delegateOrNull != null) {
      return delegateOrNull.remove(key);
    }
    Object removeInternal = removeInternal(key);
    // NOT_FOUND is turned back into null, the usual Map.remove result for an absent key.
    return removeInternal == NOT_FOUND ? null : (V) removeInternal;
  }

  @Override // java.util.AbstractMap
  public final int size() {
    Map<K, V> delegateOrNull = delegateMap();
    return delegateOrNull != null ? delegateOrNull.size() : this.size;
  }

  @Override
  public final Collection<V> values() {
    Collection<V> collection = this.valuesView;
    if (collection != null) {
      return collection;
    }
    ValuesView valuesView = new ValuesView(this);
    this.valuesView = valuesView;
    return valuesView;
  }

  @Override // java.util.AbstractMap, java.util.Map
  public final boolean isEmpty() {
    return size() == 0;
  }

  public final void incrementModCount() {
    // Adding 32 leaves the low five bits, the table's bit count, untouched.
    this.metadata += 32;
  }

  @Override // java.util.AbstractMap
  public final V get(@NullableDecl Object key) {
    Map<K, V> delegateOrNull = delegateMap();
    if (delegateOrNull != null) {
      return delegateOrNull.get(key);
    }
    int indexOf = indexOf(key);
    if (indexOf == -1) {
      return null;
    }
    return (V) this.values[indexOf];
  }

  public final int hashMask() {
    // e.g. a bit count of 4 gives mask 15.
    return (1 << (this.metadata & 31)) - 1;
  }

  @NullableDecl
  public final Map<K, V> delegateMap() {
    // The table field doubles as the delegate slot, so a Map there marks the switched state.
    Object obj = this.table;
    return obj instanceof Map ? (Map) obj : null;
  }

  private void writeObject(ObjectOutputStream stream) throws IOException {
    // Every field is transient, so the data goes out by hand as a count followed by key and value
    // pairs in array order.
    stream.defaultWriteObject();
    stream.writeInt(size());
    Map<K, V> delegateOrNull = delegateMap();
    if (delegateOrNull != null) {
      for (Map.Entry<K, V> entry : delegateOrNull.entrySet()) {
        stream.writeObject(entry.getKey());
        stream.writeObject(entry.getValue());
      }
    } else {
      for (int i = 0; i < this.size; i++) {
        stream.writeObject(this.keys[i]);
        stream.writeObject(this.values[i]);
      }
    }
  }

  private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
    stream.defaultReadObject();
    int elementCount = stream.readInt();
    // Field initializers do not run when a Serializable class is deserialized, so metadata is set
    // here as the expected size before put allocates storage.
    this.metadata = CollectionSupport.clampSize(elementCount, 1);
    for (int i = 0; i < elementCount; i++) {
      K key = (K) stream.readObject();
      V value = (V) stream.readObject();
      put(key, value);
    }
  }
}
