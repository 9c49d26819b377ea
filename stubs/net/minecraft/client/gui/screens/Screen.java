// Stand-in for Minecraft 1.20.1's Screen (host; see stubs/README.md)
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;

/** A full-window GUI screen with its widgets; keys and typed characters go to the focused widgets. */
public class Screen {
    private static final int KEY_ESCAPE = 256;

    private final Component title;
    private final List<EditBox> widgets = new ArrayList<>();
    public int f_96543_;
    public int f_96544_;
    protected Font f_96547_;
    protected Minecraft f_96541_;

    protected Screen(Component title) {
        this.title = title;
    }

    public Component getTitle() {
        return title;
    }

    /** init: sizes the screen to the GUI and rebuilds its widgets. */
    public void m_6575_(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        widgets.clear();
        m_7856_();
    }

    protected void m_7856_() {}

    public void m_86600_() {
        widgets.forEach(EditBox::tick);
    }

    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        for (EditBox widget : widgets) widget.m_88315_(g, mouseX, mouseY, partialTick);
    }

    public void m_280273_(GuiGraphics g) {
        // This stub always draws the dark gradient, while the game draws it only inside a level
        // and otherwise draws a dirt background.
        g.m_280024_(0, 0, f_96543_, f_96544_, 0xC0101010, 0xD0101010);
    }

    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Escape closes the screen even when m_7043_ returns false, unlike the game, which closes
        // it only when that returns true.
        if (keyCode == KEY_ESCAPE) {
            m_7379_();
            return true;
        }
        boolean handled = false;
        for (EditBox widget : widgets) handled |= widget.isFocused() && widget.m_7933_(keyCode, scanCode, modifiers);
        return handled;
    }

    public boolean m_5534_(char c, int modifiers) {
        boolean handled = false;
        for (EditBox widget : widgets) handled |= widget.isFocused() && widget.m_5534_(c, modifiers);
        return handled;
    }

    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        return false;
    }

    public void m_7379_() {
        f_96541_.m_91152_(null);
    }

    public boolean m_7043_() {
        return true;
    }

    protected <T extends EditBox> T m_142416_(T widget) {
        widgets.add(widget);
        return widget;
    }
}
