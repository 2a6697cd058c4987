package app.fraction.ui;

/**
 * What ActionClickListener's default kind sends (code, 0, 0): nothing in the tree builds it.
 */
public final class ResponseAction {
    public final int code;

    public ResponseAction(int code) {
        this.code = code;
    }
}
