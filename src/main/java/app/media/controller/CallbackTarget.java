package app.media.controller;

/**
 * What a CallbackHandler delivers to.
 */
public interface CallbackTarget {
}
