/*
 * Orders app entries so locked ones come first, then alphabetically by label using the default
 * locale's collator.
 */
package com.syrorex.locker.ui;

import java.text.Collator;
import java.util.Comparator;

class AppComparator implements Comparator<AppItem> {
	final Collator collator;
	final AppPickAct activity;
	AppComparator(AppPickAct act) {
		activity = act;
		collator = Collator.getInstance();
	}
	
	public int compareItems(AppItem item1, AppItem item2) {
        // When lock states match, collation decides; otherwise the locked item gets -1, so a
        // locked "Zoo" sorts ahead of an unlocked "App".
        if (item1.locked == item2.locked) {
            return collator.compare(item1.label, item2.label);
        } else {
            return item1.locked ? -1 : 1;
        }
    }

	@Override
	public int compare(AppItem a, AppItem b) {
		return compareItems(a, b);
	}
	
}
