/*
 * One static flag for the whole process, and the last setRunning call wins. So when one screen
 * pauses and another then resumes, the resume's true is what stays.
 */
package br.com.telrobex.passenger.drivermachine.util;

/**
 * Whether one of the app's screens is in the foreground; the screens set it on resume and pause.
 */
public class CheckApp {

    private static boolean running = false;

    public static void setRunning(boolean running) {
        CheckApp.running = running;
    }

    public static boolean isRunning() {
        return running;
    }
}
