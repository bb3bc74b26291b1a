// Stand-in for the Zoomy library (com.ablanco.zoomy:zoomy, not served by any registry): told of a
// single tap on a view registered with Zoomy.
package com.ablanco.zoomy;

import android.view.View;

public interface TapListener {
    void onTap(View v);
}
