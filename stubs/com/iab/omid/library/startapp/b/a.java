package com.iab.omid.library.startapp.b;

import com.iab.omid.library.startapp.adsession.b;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Stand-in for the ad-measurement service's registry of active ad sessions, which is not rebuilt
 * here. A caller puts a session in by adding it to b().
 */
public final class a {
    private static final a a = new a();
    private final Collection<b> b = new ArrayList<>();

    public static a a() {
        return a;
    }

    public Collection<b> b() {
        return b;
    }
}
