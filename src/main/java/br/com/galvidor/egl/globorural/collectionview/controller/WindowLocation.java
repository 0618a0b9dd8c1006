/*
 * Each constant marks a slot in the window of content around the focused item and carries that
 * slot's lifecycle state, its signed distance from the focus (positive for right and down,
 * negative for left and up), and a sub-priority from 0 to 3 that orders directions within the same
 * ring. Enum constants are process-wide singletons, so setLifecycleState and setEnabled change the
 * values every user of that constant sees. reset puts the lifecycle state back to the constructor
 * value.
 */
package br.com.galvidor.egl.globorural.collectionview.controller;

import br.com.galvidor.egl.globorural.content.delegates.IContentLifecycle.LifecycleState;

public enum WindowLocation {

    IN_VIEW(LifecycleState.IN_VIEW, 0, 0, true),

    NEAR_RIGHT(LifecycleState.NEAR, 1, 0, true),
    NEAR_DOWN (LifecycleState.NEAR, 1, 1, true),
    NEAR_LEFT (LifecycleState.NEAR, -1, 2, true),
    NEAR_UP   (LifecycleState.NEAR, -1, 3, true),

    FAR_RIGHT(LifecycleState.FAR, 2, 0, true),
    FAR_DOWN (LifecycleState.FAR, 2, 1, true),
    FAR_LEFT (LifecycleState.FAR, -2, 2, true),
    FAR_UP   (LifecycleState.FAR, -2, 3, true);

    private final LifecycleState _initialState;
    /**
     * Unlike _initialState, this value can be changed after construction, and that change is
     * shared by every user of the constant.
     */
    private LifecycleState _state;
    private final int _distanceFromCenter;
    private final int _subPriorityWithinWindow;
    /**
     * volatile makes a change from setEnabled visible to other threads reading isEnabled.
     */
    private volatile boolean _enabled;

    WindowLocation(LifecycleState initialState, int distanceFromInView, int subPriorityWithinWindow, boolean enabled) {
        _initialState = initialState;
        _state = initialState;
        _distanceFromCenter = distanceFromInView;
        _subPriorityWithinWindow = subPriorityWithinWindow;
        _enabled = enabled;
    }

    public LifecycleState getLifecycleState() {
        return _state;
    }

    public void setLifecycleState(LifecycleState state) {
        _state = state;
    }

    public int getDistanceFromInView() {
        return _distanceFromCenter;
    }

    public int getSubPriorityWithinWindow() {
        return _subPriorityWithinWindow;
    }

    public boolean isEnabled() {
        return _enabled;
    }

    public void setEnabled(boolean enabled) {
        _enabled = enabled;
    }

    public void reset() {
        _state = _initialState;
    }

}
