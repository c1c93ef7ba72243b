/*
 * Jumps the stats list to the row named by a side-index label; the label text is a 1-based number,
 * so "5" selects list position 4.
 */
package com.miredor.kanjiultimate;

import android.view.View;
import android.widget.TextView;

final class SelectionClickListener implements View.OnClickListener {
        final StatFragment statFragment;
        SelectionClickListener(StatFragment statFragment) {
            this.statFragment = statFragment;
        }
		@Override
		public void onClick(View v) {
			int index = Integer.valueOf(String.valueOf(((TextView) v).getText())) - 1;
			statFragment.listView.setSelection(index);
		}
    }
