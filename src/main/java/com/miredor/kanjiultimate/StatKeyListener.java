/*
 * Back-key handler for the stats screen: on key down it pops the back stack up to and including
 * the StatFragmentTag entry, closing the stats screen in one step. Other keys and key-up events
 * return false.
 */
package com.miredor.kanjiultimate;

import android.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;

final class StatKeyListener implements View.OnKeyListener {
        final StatFragment statFragment;
        StatKeyListener(StatFragment statFragment) {
            this.statFragment = statFragment;
        }
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (event.getAction() != KeyEvent.ACTION_DOWN) return false;
            if (keyCode == KeyEvent.KEYCODE_BACK) { 
                    statFragment.getFragmentManager().popBackStack("StatFragmentTag", FragmentManager.POP_BACK_STACK_INCLUSIVE); 
                    return true; 
            }  
            return false;
        }
    }
