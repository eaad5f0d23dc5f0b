// Stand-in for SimpleScanner (cn.szx.simplescanner.base): the frame drawn over the camera
// preview; a view that implements it is shown on top of the scanner view.
package cn.szx.simplescanner.base;

public interface IViewFinder {
}
