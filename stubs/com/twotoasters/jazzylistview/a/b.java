// Stand-in for a JazzyListView transition effect: carries no animation.
package com.twotoasters.jazzylistview.a;

public class b {
}
