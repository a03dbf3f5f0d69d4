package app.ui;

/**
 * The owner a CallbackClickListener keeps; no member of it is called.
 */
public interface CallbackOwner {
}
