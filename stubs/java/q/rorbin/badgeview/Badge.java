// Stand-in for QBadgeView (q.rorbin.badgeview): the badge settings the callers chain.
package q.rorbin.badgeview;

public interface Badge {
    Badge setBadgeGravity(int gravity);

    Badge setBadgeBackgroundColor(int color);
}
