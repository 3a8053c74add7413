// Stand-in for a Tapjoy placement: requested content is ready at once, and showing it shows and
// dismisses it.
package com.tapjoy;

public class TJPlacement {
    private TJPlacementListener listener;
    private boolean contentReady = false;

    TJPlacement(TJPlacementListener listener) {
        this.listener = listener;
    }

    public void requestContent() {
        listener.onRequestSuccess(this);
        contentReady = true;
        listener.onContentReady(this);
    }

    public void showContent() {
        if (!contentReady) {
            return;
        }
        contentReady = false;
        listener.onContentShow(this);
        listener.onContentDismiss(this);
    }
}
