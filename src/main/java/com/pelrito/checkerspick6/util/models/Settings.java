/*
 * Holds app display settings: a flag for the login flow, image references for the background,
 * splash and auth screens, and a minimum splash duration kept as a String.
 */
package com.pelrito.checkerspick6.util.models;

public class Settings {
    public boolean hideLoginFlow;
    public String backgroundImage;
    public String splashScreen;
    public String minimumNumberOfSecondsSplashScreen;
    public  String authFlowImage;

    public Settings() {
    }

    /**
     * Leaves hideLoginFlow at its default of false.
     */
    public Settings(String backgroundImage, String splashScreen, String minimumNumberOfSecondsSplashScreen, String authFlowImage) {
        this.backgroundImage = backgroundImage;
        this.splashScreen = splashScreen;
        this.minimumNumberOfSecondsSplashScreen = minimumNumberOfSecondsSplashScreen;
        this.authFlowImage = authFlowImage;
    }
}
