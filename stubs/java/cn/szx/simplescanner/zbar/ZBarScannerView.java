// Stand-in for SimpleScanner's ZBar view (cn.szx.simplescanner.zbar): the camera and the native
// decoder are not part of the stand-in. The view keeps the camera and flash state, and a decoded
// code is handed in through onDecoded, which passes it to the ResultHandler while the camera is on;
// after each result the next one waits for getOneMoreFrame, as with the library.
package cn.szx.simplescanner.zbar;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import cn.szx.simplescanner.base.IViewFinder;

public class ZBarScannerView extends FrameLayout {
    private final ResultHandler resultHandler;
    private boolean cameraOn;
    private boolean waitingForFrame;
    private boolean flashOn;

    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    public ZBarScannerView(Context context, IViewFinder viewFinder, ResultHandler resultHandler) {
        super(context);
        this.resultHandler = resultHandler;
        if (viewFinder instanceof View) {
            addView((View) viewFinder);
        }
    }

    public void startCamera() {
        cameraOn = true;
        waitingForFrame = true;
    }

    public void stopCamera() {
        cameraOn = false;
        flashOn = false;
    }

    public void getOneMoreFrame() {
        waitingForFrame = cameraOn;
    }

    public void isOpenOrCloseFlash(boolean open) {
        flashOn = open && cameraOn;
    }

    public boolean isFlashOn() {
        return flashOn;
    }

    /** Where a decoded frame ends up. */
    public void onDecoded(String contents) {
        if (cameraOn && waitingForFrame) {
            waitingForFrame = false;
            resultHandler.handleResult(new Result(contents));
        }
    }
}
