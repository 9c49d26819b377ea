// Stand-in for Forge 47's LogicalSide (host; see stubs/README.md)
package net.minecraftforge.fml;

public enum LogicalSide {
    CLIENT, SERVER;

    public boolean isClient() { return this == CLIENT; }
}
