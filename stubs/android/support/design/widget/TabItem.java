// Small working replacement for the Android support library's TabItem: a tab declared in a
// TabLayout's layout, carrying its android:text.
package android.support.design.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

public class TabItem extends View {

    final CharSequence text;

    public TabItem(Context context) {
        super(context);
        text = null;
    }

    public TabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This stub reads only text, unlike the library's TabItem, which also reads icon and
        // layout.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        text = a.getText(0);
        a.recycle();
    }
}
