/*
 * Runnable that opens the main screen by calling SplashActivity.goToMainActivity when run.
 */
package com.almefen.recognition.module.splash;

class GoToMainRunnable implements Runnable {
    final SplashActivity splashActivity;

    GoToMainRunnable(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void run() {
        splashActivity.goToMainActivity();
    }
}
