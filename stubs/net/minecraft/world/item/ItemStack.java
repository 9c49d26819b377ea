// Stand-in for Minecraft 1.20.1's ItemStack (host; see stubs/README.md)
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null, 0);

    private final Item item;
    private int count;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    /**
     * Gives null for an empty stack, unlike the game, which returns air.
     */
    public Item m_41720_() { return m_41619_() ? null : item; }
    public boolean m_41619_() { return item == null || count <= 0; }
    public void m_41774_(int n) { count -= n; }

    @Override public String toString() { return m_41619_() ? "nothing" : count + " " + item; }
}
