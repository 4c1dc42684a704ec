/*
 * Clears any value stored under the "sp_key_multiple" key in the shared disk cache when the
 * adapter is built, so each new instance starts without that cached entry; the swipe layout id is
 * always 0.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;

import com.privevia.assemble.reminder.bean.Calendarer;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import app.cache.DiskCache;

import java.util.ArrayList;
import java.util.List;

public class MultipleSelectionAdapter extends RecyclerSwipeAdapter<Object> {

    private List<Calendarer> mDataset = new ArrayList<>();

    /**
     * The key is removed only when the cache returns a non-null value for it, so repeated
     * construction is harmless.
     */
    public MultipleSelectionAdapter(Context context, Activity activity, List<Calendarer> list) {
        DiskCache diskCache = DiskCache.Holder.INSTANCE;
        if (diskCache.get("sp_key_multiple") != null) {
            diskCache.remove("sp_key_multiple");
        }
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return 0;
    }

}
