// Stand-in for Minecraft 1.20.1's Player (host; see stubs/README.md)
package net.minecraft.world.entity.player;

import java.util.EnumMap;
import java.util.Map;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public abstract class Player extends LivingEntity {
    public enum BedSleepingProblem {
        NOT_POSSIBLE_HERE("You can't sleep here"),
        NOT_POSSIBLE_NOW("You can sleep only at night or during thunderstorms"),
        TOO_FAR_AWAY("You may not rest now; the bed is too far away"),
        OBSTRUCTED("This bed is obstructed"),
        OTHER_PROBLEM(null),
        NOT_SAFE("You may not rest now; there are monsters nearby");

        private final String message;

        BedSleepingProblem(String message) {
            this.message = message;
        }

        /**
         * The messages are literal text here, where Minecraft uses translatable components.
         */
        public Component m_36423_() { return message == null ? null : Component.m_237113_(message); }
    }

    private final GameProfile profile;
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private ItemStack mainHand = ItemStack.f_41583_;
    private ItemStack offHand = ItemStack.f_41583_;
    /** The armour worn, by slot. */
    public final Map<ArmorItem.Type, ItemStack> armor = new EnumMap<>(ArmorItem.Type.class);
    protected GameType gameMode = GameType.SURVIVAL;

    protected Player(Level level, GameProfile profile) {
        super(EntityType.f_20532_, level);
        this.profile = profile;
        this.uuid = profile.getId();
    }

    public GameProfile m_36316_() { return profile; }
    @Override public Component m_7755_() { return Component.m_237113_(profile.getName()); }
    /**
     * Eye height stays 1.62 in every pose, while Minecraft lowers it when crouching or swimming.
     */
    @Override public float m_20192_() { return 1.62f; }

    public Abilities m_150110_() { return abilities; }
    public ItemCooldowns m_36335_() { return cooldowns; }
    public boolean m_7500_() { return gameMode == GameType.CREATIVE; }
    @Override public boolean m_5833_() { return gameMode == GameType.SPECTATOR; }
    public GameType gameMode() { return gameMode; }

    public void setGameMode(GameType mode) {
        gameMode = mode;
        abilities.f_35937_ = mode == GameType.CREATIVE;
        abilities.f_35934_ = mode == GameType.CREATIVE || mode == GameType.SPECTATOR;
    }

    public ItemStack m_21120_(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? mainHand : offHand; }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) mainHand = stack;
        else offHand = stack;
    }

    @Override protected boolean isInvulnerableTo(DamageSource source) { return abilities.f_35934_ && !source.bypassesInvulnerability(); }

    public int armorDefense() { return armor.values().stream().mapToInt(s -> ((ArmorItem) s.m_41720_()).m_40404_()).sum(); }

    /** The game's formula: damage × (1 − clamp(defence − damage / (2 + toughness / 4), defence / 5, 20) / 25). */
    @Override
    protected float afterArmor(DamageSource source, float damage) {
        // Hits neither wear the armour down nor pass through protection enchantments here, unlike
        // Minecraft.
        if (source.bypassesArmor()) return damage;
        float defense = armorDefense();
        float toughness = (float) armor.values().stream().mapToDouble(s -> ((ArmorItem) s.m_41720_()).toughness()).sum();
        return damage * (1 - Math.max(defense / 5, Math.min(defense - damage / (2 + toughness / 4), 20)) / 25);
    }

    public void m_5661_(Component message, boolean actionBar) {}
    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {}

    /** Players are moved by their controls (the console), not by AI and gravity. */
    @Override public void m_8107_() {}

    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        cooldowns.m_41518_();
        super.m_8119_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }
}
