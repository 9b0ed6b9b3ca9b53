/*
 * Click listener that ignores the click, so taps on a search-result row have no effect.
 */
package com.privinex.hotpot.adapter;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final SearchResultAdapter owner;

    EmptyClickListener(SearchResultAdapter owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
    }
}
