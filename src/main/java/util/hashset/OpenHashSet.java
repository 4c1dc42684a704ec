/*
 * Keeps a set of non-null elements in a power-of-two array using linear probing; a slot's home is
 * the mixed hash masked to the table size. add probes from the home slot until it finds an equal
 * element or an empty slot, and doubles the table once size reaches three quarters of its length.
 * backShift removes the element at a known slot and pulls later cluster members back, so a later
 * probe does not stop early at the hole.
 */
package util.hashset;

import common.CapacityUtil;

public final class OpenHashSet<T> {
    // 乘以黄金分割常数后再混合高位
    public static int hash(int h) {
        // A hash of 0 stays 0, so such elements start probing at slot 0.
        int x = h * -1640531527;
        return x ^ (x >>> 16);
    }

    public T[] table;
    public int size;
    public int mask;
    public int threshold;

    /**
     * threshold is three quarters of the length, e.g. 12 for 16 slots.
     */
    public OpenHashSet() {
        int n = CapacityUtil.toPowerOfTwo(16);
        mask = n - 1;
        table = (T[]) new Object[n];
        threshold = (int) (n * 0.75f);
    }

    public boolean add(T t) {
        T[] tab = table;
        int mask = this.mask;
        int firstIndex = hash(t.hashCode()) & mask;
        T firstT = tab[firstIndex];
        if (firstT == null) {
            tab[firstIndex] = t;
        } else {
            if (firstT.equals(t)) {
                return false;
            } else {
                int j = firstIndex;
                do {
                    j = (j + 1) & mask;
                    T jt = tab[j];
                    if (jt == null) {
                        tab[j] = t;
                        break;
                    } else if (jt.equals(t)) {
                        return false;
                    }
                } while (true);
            }
        }
        // Growth happens after the insert: the insert that brings size up to the threshold doubles
        // the table, e.g. 16 slots with 12 elements become 32 slots with threshold 24.
        int size = ++(this.size);
        if (size >= threshold) {
            T[] ts = table;
            int oldLength = ts.length;
            int newLength = oldLength << 1;
            T[] newTable = (T[]) new Object[newLength];
            mask = newLength - 1;
            int index;
            // Scans the old table downward and takes exactly size non-null entries; old entries
            // are already distinct, so no equality checks are needed.
            for (int i = size - 1; i >= 0; --i) {
                int j = --oldLength;
                while (ts[j] == null) {
                    j = --oldLength;
                }
                index = hash(ts[j].hashCode()) & mask;
                if (newTable[index] == null) {
                    newTable[index] = ts[j];
                } else {
                    int k = index;
                    do {
                        k = (k + 1) & mask;
                        if (newTable[k] == null) {
                            newTable[k] = ts[j];
                            break;
                        }
                    } while (true);
                }
            }
            this.mask = mask;
            threshold = (int) (newLength * 0.75f);
            table = newTable;
        }
        return true;
    }

    /**
     * Decrements size first; the caller passes the slot that holds the element to remove.
     */
    public boolean backShift(int i, T[] array, int mask) {
        --size;
        while (true) {
            int last = i + 1;
            while (true) {
                last &= mask;
                T t = array[last];
                if (t == null) {
                    array[i] = null;
                    return true;
                }
                int first = hash(t.hashCode()) & mask;
                // 考虑环绕：元素的初始位置不在 (i, last] 区间内时才能前移到空位 i
                if (i <= last ? i >= first || first > last : i >= first && first > last) {
                    array[i] = t;
                    i = last;
                    break;
                }
                last++;
            }
        }
    }
}
