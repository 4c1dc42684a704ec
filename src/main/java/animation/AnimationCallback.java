/*
 * Receives the finished transition once its slide animation has ended.
 */
package animation;

public interface AnimationCallback {
    void onFinished(ViewTransition animator);
}
