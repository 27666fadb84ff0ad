package ab.damumed.utils;

/**
 * What a list does when a button revealed by a swipe is tapped. position is the adapter position
 * of the swiped row.
 */
public abstract class SwipeControllerActions {

    public void onRightClicked(int position) {
    }

    public void onSecondRightClicked(int position) {
    }
}
