// Stand-in for android-gif-drawable's AnimationListener (see GifDrawable in this folder).
package pl.droidsonroids.gif;

public interface AnimationListener {
    void onAnimationCompleted(int loopNumber);
}
