/*
 * Holds one CallbackTarget, fixed at construction because the field is final.
 */
package app.media.controller;

public class CallbackHandler<T extends CallbackTarget> {

    public final T target;

    public CallbackHandler(T target) {
        this.target = target;
    }
}
