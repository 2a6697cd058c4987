package anim;

/**
 * Gets each new value of an AnimationValue.
 */
public interface AnimationListener {
    void onUpdate(AnimationValue value);
}
