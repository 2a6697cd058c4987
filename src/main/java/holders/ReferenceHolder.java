package holders;

import binding.TextBinding;

/**
 * A TextBinding that holds the object it binds to.
 */
public class ReferenceHolder implements TextBinding {
    public final Object target;

    public ReferenceHolder(Object target) {
        this.target = target;
    }
}
