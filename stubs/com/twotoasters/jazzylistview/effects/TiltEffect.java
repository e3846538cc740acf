// Stand-in for the JazzyListView library (com.twotoasters.jazzylistview), which no registry here
// serves. A named effect with no animation.
package com.twotoasters.jazzylistview.effects;

import com.twotoasters.jazzylistview.JazzyEffect;

public class TiltEffect implements JazzyEffect {
}
