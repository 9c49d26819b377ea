// Stand-in for Minecraft 1.20.1's EntityDataSerializers (host; see stubs/README.md)
package net.minecraft.network.syncher;

public final class EntityDataSerializers {
    public static final EntityDataSerializer<Boolean> f_135035_ = new EntityDataSerializer<>(Boolean.class);

    private EntityDataSerializers() {}
}
