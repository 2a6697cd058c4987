package input;

/**
 * An input bound to a text field; release lets go of the field.
 */
public interface InputController {
    void release();
}
