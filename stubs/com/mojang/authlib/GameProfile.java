// Stand-in for authlib's GameProfile (host; see stubs/README.md)
package com.mojang.authlib;

import java.util.UUID;

public record GameProfile(UUID getId, String getName) {
}
