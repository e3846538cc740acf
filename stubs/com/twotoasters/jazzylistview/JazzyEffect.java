// Stand-in for the JazzyListView library (com.twotoasters.jazzylistview), which no registry here
// serves. Marks a list transition effect; the stand-in list keeps it but does not animate.
package com.twotoasters.jazzylistview;

public interface JazzyEffect {
}
