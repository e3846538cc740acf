// Stand-in for the JazzyListView library (com.twotoasters.jazzylistview), which no registry here
// serves. A plain ListView that keeps its transition effect; scroll listeners are ListView's own.
package com.twotoasters.jazzylistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class JazzyListView extends ListView {

    private JazzyEffect transitionEffect;

    public JazzyListView(Context context) {
        super(context);
    }

    public JazzyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransitionEffect(JazzyEffect transitionEffect) {
        this.transitionEffect = transitionEffect;
    }
}
