/*
 * A list item whose identity is its key alone.
 */
package model;

import android.text.TextUtils;

public class Item {

    public String key;
    public String path;
    public String title;
    public int level;
    public int count;

    /**
     * Two items with the same key are equal whatever their path, title, level or count. hashCode
     * matches this by hashing only the key, and a null key hashes to 0.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj == null || !(obj instanceof Item)){
            return false;
        }
        return TextUtils.equals(((Item)obj).key, key);
    }

    @Override
    public int hashCode() {
        return key == null ? 0 : key.hashCode();
    }
}
