package binding;

/**
 * What ties a CustomEditText to the input that edits it.
 */
public interface TextBinding {
}
