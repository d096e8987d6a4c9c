// Stand-in for Firebase App Indexing's Action (not served here).
package com.google.firebase.appindexing;

/** A user action on a screen: the screen's name and URL. Made by Actions.newView. */
public final class Action {
    private final String name;
    private final String url;

    public Action(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "Action{name=" + name + ", url=" + url + "}";
    }
}
