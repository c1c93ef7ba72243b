/*
 * Waits until a layout has a real measured height, then hands that height to the stat fragment to
 * build the side index, only once.
 */
package com.miredor.kanjiultimate;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

final class LayoutHeightListener  implements ViewTreeObserver.OnGlobalLayoutListener {
        final StatFragment statFragment;
        final RelativeLayout layout;
        LayoutHeightListener(StatFragment statFragment, RelativeLayout layout) {
            this.statFragment = statFragment;
            this.layout = layout;
        }
		public void onGlobalLayout() {
	        int height = layout.getMeasuredHeight();
	        // Early layout passes can report 0; removing the listener only after a real height
	        // stops it from running again on later passes.
	        if (height > 0) {
	        	layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);   
	        	statFragment.addSideIndex(layout,height);
	        }
		}
    }
