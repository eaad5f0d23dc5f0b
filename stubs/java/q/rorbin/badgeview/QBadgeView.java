// Stand-in for QBadgeView (q.rorbin.badgeview): the library draws a badge over the target only
// once a number is set; the callers set none, so binding and styling leave the screen unchanged.
package q.rorbin.badgeview;

import android.content.Context;
import android.view.View;

public class QBadgeView extends View implements Badge {

    public QBadgeView(Context context) {
        super(context);
    }

    public Badge bindTarget(View target) {
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        return this;
    }

    @Override
    public Badge setBadgeBackgroundColor(int color) {
        return this;
    }
}
