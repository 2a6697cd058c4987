package anim;

/**
 * Gets the end of an AnimationValue: it ran to its end, or it was cancelled.
 */
public interface EventListener {
    void onFinish();

    void onCancel();
}
