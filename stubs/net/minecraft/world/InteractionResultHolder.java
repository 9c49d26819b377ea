// Stand-in for Minecraft 1.20.1's InteractionResultHolder (host; see stubs/README.md)
package net.minecraft.world;

public record InteractionResultHolder<T>(InteractionResult result, T object) {
    public static <T> InteractionResultHolder<T> m_19090_(T object) { return new InteractionResultHolder<>(InteractionResult.SUCCESS, object); }
    public static <T> InteractionResultHolder<T> m_19098_(T object) { return new InteractionResultHolder<>(InteractionResult.FAIL, object); }

    public InteractionResultHolder<T> asPass() { return new InteractionResultHolder<>(InteractionResult.PASS, object); }
    public InteractionResult m_19089_() { return result; }
}
