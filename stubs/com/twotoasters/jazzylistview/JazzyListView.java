// Stand-in for JazzyListView: a plain ListView that keeps its transition effect but does not animate.
package com.twotoasters.jazzylistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class JazzyListView extends ListView {
    private com.twotoasters.jazzylistview.a.b transitionEffect;

    public JazzyListView(Context context) { super(context); }

    public JazzyListView(Context context, AttributeSet attrs) { super(context, attrs); }

    public JazzyListView(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public void setTransitionEffect(com.twotoasters.jazzylistview.a.b effect) { transitionEffect = effect; }
}
