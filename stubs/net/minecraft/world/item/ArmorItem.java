// Stand-in for Minecraft 1.20.1's ArmorItem (host; see stubs/README.md)
package net.minecraft.world.item;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** Its durability, defence, toughness and equip sound come from the material, by armour type. */
public class ArmorItem extends Item {
    public enum Type { HELMET, CHESTPLATE, LEGGINGS, BOOTS }

    private final ArmorMaterial material;
    private final Type type;

    public ArmorItem(ArmorMaterial material, Type type, Properties properties) {
        // Overrides a durability set earlier; vanilla only fills an unset one.
        super(properties.m_41503_(material.m_266425_(type)));
        this.material = material;
        this.type = type;
    }

    public int m_40404_() { return material.m_7366_(type); }
    public float toughness() { return material.m_6651_(); }

    /** Puts it on in its slot, swapping with what was worn there, and plays the material's equip sound. */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack worn = player.armor.put(type, player.m_21120_(hand));
        player.m_21008_(hand, worn == null ? ItemStack.f_41583_ : worn);
        level.m_5594_(null, player.m_20183_(), material.m_7344_(), SoundSource.PLAYERS, 1.0f, 1.0f);
        return InteractionResultHolder.m_19090_(player.m_21120_(hand));
    }
}
