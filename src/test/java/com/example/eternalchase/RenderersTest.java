/*
 * Draws one frame after summoning a Radker and a boss and firing the gun, then checks what the
 * client's entity render dispatcher recorded. It checks the Radker's distance-based alpha, the
 * boss's doubled scale, and that the bullet exists in the level but is left out of the drawn list.
 */
package com.example.eternalchase;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.util.List;

import com.example.eternalchase.entity.BossEntity;
import com.example.eternalchase.entity.BulletEntity;
import com.example.eternalchase.entity.RadkerEntity;

import org.junit.jupiter.api.Test;

import net.minecraft.client.renderer.entity.EntityRenderDispatcher.Drawn;
import net.minecraft.world.phys.Vec3;

class RenderersTest {
    @Test
    void radkerFadesByDistanceBossIsTwiceAsBigAndBulletsAreNotDrawn() {
        Play.play("/boo", "give summoning_sphere", "use", "give gun", "look 90", "use",
            "frame " + new File(Play.dir(), "frame.png"));
        List<Drawn> drawn = Play.game().client.entityRenderDispatcher.drawn;
        Drawn radker = drawn.stream().filter(d -> d.entity() instanceof RadkerEntity).findFirst().orElseThrow();
        Vec3 eye = Play.game().client.f_91074_.m_146892_();
        // The code takes the square root, so the value is a squared distance; alpha is distance /
        // 32 clamped to 0.2–1.0. For example, 16 blocks gives 0.5, 3 gives 0.2, and 40 gives 1.0.
        double expected = Math.max(0.2, Math.min(1.0, Math.sqrt(radker.entity().m_20275_(eye.f_82479_, eye.f_82480_, eye.f_82481_)) / 32));
        assertEquals(expected, radker.alpha(), 1e-6);
        assertEquals(1.0, radker.scale());
        Drawn boss = drawn.stream().filter(d -> d.entity() instanceof BossEntity).findFirst().orElseThrow();
        assertEquals(2.0, boss.scale());
        assertEquals(1.0f, boss.alpha());
        // A bullet exists within 8 blocks of the player, yet only two entities are drawn: the
        // Radker and the boss.
        assertFalse(Play.game().player().m_9236_().m_6443_(BulletEntity.class, Play.game().player().m_20191_().m_82400_(8), b -> true).isEmpty());
        assertEquals(2, drawn.size(), drawn.toString());
    }
}
