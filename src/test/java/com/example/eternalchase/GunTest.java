package com.example.eternalchase;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.example.eternalchase.entity.BulletEntity;

import org.junit.jupiter.api.Test;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

class GunTest {
    private static List<BulletEntity> bullets() {
        return Play.game().server.m_129783_().m_6443_(BulletEntity.class,
            new AABB(-100, -64, -100, 100, 320, 100), BulletEntity::m_6084_);
    }

    @Test
    void gunShootsAStraightBulletThatHurtsTheFirstLivingThingButNotItsShooter() {
        // A frozen boss 7 blocks ahead (+z) is the target.
        Play.play("give summoning_sphere", "use", "/timestop on", "tp 0.5 64 -5.5", "give gun");
        // The second use in the same tick hits the cooldown and fails.
        String out = Play.play("use", "use");
        assertTrue(out.contains("used eternalchase:gun: success"), out);
        assertTrue(out.contains("used eternalchase:gun: fail"), out);
        assertEquals(1, bullets().size());
        BulletEntity bullet = bullets().get(0);
        // From the eyes (1.62), half a block ahead and 0.1 lower, along the look at 0.8 a tick.
        Vec3 at = bullet.m_20182_();
        assertEquals(0.5, at.f_82479_, 0.01);
        // Eye height 1.62 minus 0.1.
        assertEquals(64 + 1.62 - 0.1, at.f_82480_, 1e-6);
        // Half a block ahead of z −5.5 along +z.
        assertEquals(-5.0, at.f_82481_, 1e-6);
        assertEquals(0.8, bullet.m_20184_().f_82481_, 0.01);
        assertEquals(Play.game().player(), bullet.m_19749_());
        // Straight, with its drag (0.97 a tick on top of the air's).
        Play.play("wait 3");
        // No gravity: the height stays the same.
        assertEquals(at.f_82480_, bullet.m_20186_(), 0.01);
        // 0.99 × 0.97 = 0.9603 a tick; 0.8 × 0.9603³ ≈ 0.708.
        assertEquals(0.8 * Math.pow(0.99 * 0.97, 3), bullet.m_20184_().m_82553_(), 0.01);

        out = Play.play("wait 10", "status");
        // One hit takes 10, and the bullet is gone after it.
        assertTrue(out.contains("eternalchase:boss [no AI] health 110.0/120.0"), out);
        assertFalse(out.contains("eternalchase:bullet"), out);

        // Once the cooldown is over it fires again; stepping into its own bullet costs nothing and ends it.
        out = Play.play("wait 40", "use", "tp 0.5 64 -1.5", "wait 10", "status");
        assertTrue(out.contains("used eternalchase:gun: success"), out);
        assertTrue(out.contains("health 20.0/20.0"), out);
        assertTrue(out.contains("eternalchase:boss [no AI] health 110.0/120.0"), out);
        assertFalse(out.contains("eternalchase:bullet"), out);
    }
}
