/*
 * Declares deferred entity-type registrations under the eternalchase namespace for the minion, the
 * boss and the bullet. Each type is built inside a supplier, so construction waits until
 * ENTITY_TYPES itself is registered, and the RegistryObject fields are read later, as BossEntity
 * does through RADKER.get().
 */
package com.example.eternalchase.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registry for the mod's entity types.
 */
public class ModEntityTypes {

    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "eternalchase");

    public static final RegistryObject<EntityType<RadkerEntity>> RADKER =
            ENTITY_TYPES.register("radker",
                    () -> EntityType.Builder.m_20704_(RadkerEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.6f, 1.95f)
                            .m_20712_("eternalchase:radker"));

    /**
     * Built like RADKER, but with 1.2 and 3.6 passed to m_20699_ in place of 0.6 and 1.95.
     */
    public static final RegistryObject<EntityType<BossEntity>> BOSS =
            ENTITY_TYPES.register("boss",
                    () -> EntityType.Builder.m_20704_(BossEntity::new, MobCategory.MONSTER)
                            .m_20699_(1.2f, 3.6f)
                            .m_20712_("eternalchase:boss"));

    /**
     * The type argument on m_20704_ is given explicitly so the builder yields
     * EntityType<BulletEntity>, and the category is MobCategory.MISC rather than MONSTER.
     */
    public static final RegistryObject<EntityType<BulletEntity>> BULLET =
            ENTITY_TYPES.register("bullet",
                    () -> EntityType.Builder.<BulletEntity>m_20704_(BulletEntity::new,
                                    MobCategory.MISC)
                            .m_20699_(0.1f, 0.1f)
                            .m_20712_("eternalchase:bullet"));
}
