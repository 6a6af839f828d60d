package com.cyrorel.lib.map;

public final class R {
    private R() {
    }
}
