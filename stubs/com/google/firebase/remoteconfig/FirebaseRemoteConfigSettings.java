package com.google.firebase.remoteconfig;

/**
 * Stand-in for Firebase Remote Config's settings: no Remote Config server is here, so there are no
 * fetches for the interval to throttle.
 */
public class FirebaseRemoteConfigSettings
{
    public static class Builder
    {
        public Builder setMinimumFetchIntervalInSeconds(long seconds)
        {
            return this;
        }

        public FirebaseRemoteConfigSettings build()
        {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
