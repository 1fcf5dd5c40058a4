/*
 * One no-argument callback; implementers supply the action and callers decide when it runs.
 */
package com.jalbeza.app.opengl.pet_on_screen.listeners;

public interface OnPurchaseCompleted {
    void postPurchaseAction();
}
