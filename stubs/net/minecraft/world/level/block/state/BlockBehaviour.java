// Stand-in for Minecraft 1.20.1's BlockBehaviour (host; see stubs/README.md)
package net.minecraft.world.level.block.state;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    public static class Properties {
        public float hardness;
        public float resistance;
        public SoundType sound = SoundType.f_56742_;
        public boolean requiresTool;
        public int lightEmission;
        /** A full solid cube (ground to stand on, stops movement). */
        public boolean fullBlock = true;
        /** Stops movement and rays even when not a full cube (doors, panes). */
        public boolean collides = true;
        public boolean liquid;
        public boolean air;
        public final Set<TagKey<Block>> tags = new HashSet<>();

        public static Properties m_60926_(BlockBehaviour block) {
            // Tags are not copied, so the new properties start with none of them.
            Properties from = block.properties, p = new Properties();
            p.hardness = from.hardness;
            p.resistance = from.resistance;
            p.sound = from.sound;
            p.requiresTool = from.requiresTool;
            p.lightEmission = from.lightEmission;
            p.fullBlock = from.fullBlock;
            p.collides = from.collides;
            p.liquid = from.liquid;
            p.air = from.air;
            return p;
        }

        public Properties m_60978_(float strength) { return m_60913_(strength, strength); }

        public Properties m_60913_(float hardness, float resistance) {
            this.hardness = hardness;
            this.resistance = resistance;
            return this;
        }

        public Properties m_60918_(SoundType sound) {
            this.sound = sound;
            return this;
        }

        public Properties m_60999_() {
            requiresTool = true;
            return this;
        }
    }
}
