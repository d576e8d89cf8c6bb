// Stand-in for Mojang's authlib (part of the host): only what this mod calls.
package com.mojang.authlib;

import java.util.UUID;

/** A player's identity: id and name. */
public record GameProfile(UUID id, String name) {

    public UUID getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
