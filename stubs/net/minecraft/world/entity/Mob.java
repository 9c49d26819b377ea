// Stand-in for Minecraft 1.20.1's Mob (host; see stubs/README.md)
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    protected final GoalSelector f_21345_ = new GoalSelector();
    protected final GoalSelector f_21346_ = new GoalSelector();
    private final PathNavigation navigation = new PathNavigation(this);
    private final LookControl lookControl = new LookControl(this);
    private boolean noAi;
    private boolean persistenceRequired;
    private LivingEntity target;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        // Goals are registered on every construction here; Minecraft registers them only when the
        // level is not client-side.
        m_8099_();
    }

    public static AttributeSupplier.Builder m_21552_() { return LivingEntity.m_21183_().m_22266_(Attributes.f_22277_); }

    protected void m_8099_() {}

    public PathNavigation m_21573_() { return navigation; }
    public LookControl m_21563_() { return lookControl; }
    public void m_21557_(boolean v) { noAi = v; }
    public boolean m_21525_() { return noAi; }
    @Override protected boolean hasNoAi() { return noAi; }
    public void m_21530_() { persistenceRequired = true; }
    public void m_6710_(LivingEntity t) { target = t; }

    @Override
    protected void serverAiStep() {
        f_21345_.tick();
        f_21346_.tick();
        navigation.tick();
    }
}
