// Stand-in for Minecraft 1.20.1's ItemEntity (host; see stubs/README.md)
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** An item stack lying in the world. */
public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.f_41583_;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        this(EntityType.f_20461_, level);
        m_6034_(x, y, z);
        this.item = item;
    }

    public ItemStack m_32055_() { return item; }

    /**
     * No age is kept, so items never despawn, unlike Minecraft's five-minute limit.
     */
    @Override
    public void m_8119_() {
        move(m_20184_().m_82520_(0, -0.04, 0));
        m_20256_(m_20184_().m_82490_(0.98));
    }
}
