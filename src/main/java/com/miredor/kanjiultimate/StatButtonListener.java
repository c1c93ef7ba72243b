/*
 * Opens the statistics screen in the main container, sets the main fragment as its index-click
 * listener, and adds it to the back stack so Back returns to the main screen.
 */
package com.miredor.kanjiultimate;

import android.view.View;

class StatButtonListener implements View.OnClickListener {

    final MainFragment fragment;

    StatButtonListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        StatFragment statFragment = StatFragment.newInstance();
        statFragment.setIndexClickListener(fragment);
        fragment.getFragmentManager().beginTransaction().replace(R.id.container, statFragment).addToBackStack("StatFragmentTag").commit();
    }
}
