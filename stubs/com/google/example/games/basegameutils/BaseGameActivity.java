/*
 * Sign-in state is static, so it outlives the activity; onSignInFailed never fires.
 */
package com.google.example.games.basegameutils;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for the Play Games sign-in base activity (the service can't be had here): signed out at
 * start; a sign-in the user begins succeeds and calls onSignInSucceeded.
 */
public abstract class BaseGameActivity extends FragmentActivity {
    protected GameHelper mHelper = new GameHelper();
    private final GoogleApiClient client = new GoogleApiClient();

    public abstract void onSignInFailed();

    public abstract void onSignInSucceeded();

    public GoogleApiClient getApiClient() {
        return client;
    }

    public boolean isSignedIn() {
        return GoogleApiClient.signedIn;
    }

    public void beginUserInitiatedSignIn() {
        GoogleApiClient.signedIn = true;
        mHelper.signedIn();
        onSignInSucceeded();
    }
}
