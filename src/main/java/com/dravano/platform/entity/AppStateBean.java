/*
 * Holds a single int app state that is set at construction and can be changed later through the
 * setter.
 */
package com.dravano.platform.entity;

public class AppStateBean {
    private int appState;

    public AppStateBean(int appState) {
        this.appState = appState;
    }

    public int getAppState() {
        return appState;
    }

    public void setAppState(int appState) {
        this.appState = appState;
    }
}
