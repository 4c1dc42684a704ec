/*
 * Shapes the fast-scroller hint view as a rounded rectangle whose insets are scaled by screen
 * density.
 */
package app.contact;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.privevia.assemble.contact.ContactFastScrollerHint;

public class ContactFastScrollerOutline extends ViewOutlineProvider {
    public final ContactFastScrollerHint hint;

    public ContactFastScrollerOutline(ContactFastScrollerHint hint) {
        this.hint = hint;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        int width = view.getWidth();
        int height = view.getHeight();
        float density = hint.getResources().getDisplayMetrics().density;
        int paddingX = (int) (5 * density);
        int paddingY = (int) (15 * density);
        // With density 2, width 100 and height 200: paddingX is 10 and paddingY is 30, so the
        // rectangle runs from (10,0) to (80,170) with a corner radius of (100-30)/2 = 35.
        outline.setRoundRect(paddingX, 0, width - paddingX * 2,
                height - paddingY, (width - paddingX * 3) / 2f);
    }
}
