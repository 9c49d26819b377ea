// Stand-in for Forge 47's Dist (host; see stubs/README.md)
package net.minecraftforge.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
