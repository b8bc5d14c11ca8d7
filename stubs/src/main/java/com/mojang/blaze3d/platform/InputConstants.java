// Stand-in for Mojang's InputConstants: input keys.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    /** UNKNOWN: no key bound. */
    public static final Key f_84822_ = new Key("key.keyboard.unknown");

    private InputConstants() {
    }

    public record Key(String name) {}
}
