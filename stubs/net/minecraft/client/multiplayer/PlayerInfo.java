// Stand-in for Minecraft 1.20.1's PlayerInfo (host; see stubs/README.md)
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.ResourceLocation;

public record PlayerInfo(GameProfile m_105312_) {
    /**
     * Always the default skin, whereas the game prefers the loaded one.
     */
    public ResourceLocation m_105337_() { return DefaultPlayerSkin.m_118627_(m_105312_.getId()); }
}
