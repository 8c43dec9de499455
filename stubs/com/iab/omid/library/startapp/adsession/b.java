package com.iab.omid.library.startapp.adsession;

/**
 * Stand-in for an ad session of the ad-measurement service, which is not rebuilt here. e() gives
 * what takes the session's state; the state it was given last is kept in a (null before any).
 */
public class b {
    public Boolean a;

    public b e() {
        return this;
    }

    public void a(final boolean active) {
        this.a = active;
    }
}
