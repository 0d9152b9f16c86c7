/*
 * Keeps a bounded list of buckets ordered by ascending numeric value, each bucket gathering the
 * item numbers added with that value. A bucket whose value is a FormulaError counts as larger than
 * every number, so a new value goes in just before the first such bucket met. When an add pushes
 * the count past maxSize, one bucket is dropped: the smallest when dropFirst is set, otherwise one
 * taken from the end.
 */
package unnamed;

import java.util.ArrayList;

public class HistogramBuckets {
    public ArrayList<Bucket> buckets;
    public int maxSize;
    public boolean dropFirst;

    public class Bucket {
        public ArrayList<Integer> items = new ArrayList();
        public Object value;
    }

    public HistogramBuckets(boolean dropFirst, int maxSize) {
        this.dropFirst = dropFirst;
        this.buckets = new ArrayList();
        this.maxSize = maxSize;
    }

    public final void add(double value, int item) {
        boolean added = false;
        // Example: with buckets 1.0 and 3.0, add(2.0, 7) inserts a bucket for 2.0 at index 1,
        // while add(3.0, 8) appends 8 to the 3.0 bucket.
        for (int i = 0; i < this.buckets.size(); i++) {
            Bucket bucket = this.buckets.get(i);
            if (bucket.value instanceof FormulaError) {
                Bucket newBucket = new Bucket();
                newBucket.value = Double.valueOf(value);
                ByteUtil2.addTo(newBucket.items, item);
                this.buckets.add(i, newBucket);
                added = true;
                break;
            } else if (((Double) bucket.value).doubleValue() == value) {
                ByteUtil2.addTo(bucket.items, item);
                added = true;
                break;
            } else if (value < ((Double) bucket.value).doubleValue()) {
                Bucket newBucket2 = new Bucket();
                newBucket2.value = Double.valueOf(value);
                ByteUtil2.addTo(newBucket2.items, item);
                this.buckets.add(i, newBucket2);
                added = true;
                break;
            }
        }
        // A value larger than every bucket, or any value on an empty list, gets a new bucket at
        // the end.
        if (!added) {
            Bucket newBucket3 = new Bucket();
            newBucket3.value = Double.valueOf(value);
            ByteUtil2.addTo(newBucket3.items, item);
            ByteUtil2.addTo(this.buckets, newBucket3);
        }
        // Each add creates at most one bucket, so removing one brings the count back to maxSize.
        if (this.buckets.size() > this.maxSize) {
            if (this.dropFirst) {
                this.buckets.remove(0);
            } else {
                MathStringHelpers.removeFromEnd(this.buckets, 1);
            }
        }
    }
}
