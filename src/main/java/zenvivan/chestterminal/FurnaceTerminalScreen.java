/*
 * Draws the furnace terminal screen for a FurnaceTerminalMenu: a framed background, boxes for
 * input, fuel and output, a flame and an arrow, and a grid of wide slot boxes. The flame fills
 * from the menu's burnProgress and the arrow from its cookProgress. One button sends
 * OpenTerminalPacket(false), and the '<' and '>' buttons send FurnaceSelectPacket with the menu's
 * selection shifted by one. A selection counter and a clock are drawn after the superclass
 * rendering, so they appear above it.
 */
package zenvivan.chestterminal;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/** ZenviVan furnace terminal UI. */
public final class FurnaceTerminalScreen extends AbstractContainerScreen<FurnaceTerminalMenu> {
    private MasterButton prev;
    private MasterButton next;

    private static final int OUTER = 0xFF061321;
    private static final int PANEL = 0xFF09233B;
    private static final int SLOT = 0xFF071827;
    private static final int CYAN = 0xFF26DFF5;
    private static final int TEXT = 0xFFEAFBFF;

    public FurnaceTerminalScreen(FurnaceTerminalMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        // 280 and 238 are the frame's width and height; m_7286_ uses them as the right and bottom
        // edges of the background fills.
        this.f_97726_ = 280;
        this.f_97727_ = 238;
        this.f_97730_ = 14;
        this.f_97731_ = 142;
    }

    @Override protected void m_7856_() {
        super.m_7856_();
        m_142416_(new MasterButton(f_97735_ + 12, f_97736_ + 38, 78, 20, Component.m_237115_("screen.chestterminal.storage"),
            () -> ChestTerminalMod.CHANNEL.sendToServer(new OpenTerminalPacket(false))));
        // prev and next are kept in fields so update can switch their flags as the selection
        // moves.
        prev = m_142416_(new MasterButton(f_97735_ + 102, f_97736_ + 38, 24, 20, Component.m_237113_("<"), () -> select(-1)));
        next = m_142416_(new MasterButton(f_97735_ + 178, f_97736_ + 38, 24, 20, Component.m_237113_(">"), () -> select(1)));
        // Runs once here because the flags are otherwise only refreshed in m_181908_.
        update();
    }
    /**
     * Sends the shifted index without clamping it here; update is what keeps the ends from being
     * passed through the buttons.
     */
    private void select(int d) { ChestTerminalMod.CHANNEL.sendToServer(new FurnaceSelectPacket(f_97732_.f_38840_, f_97732_.selected()+d)); }
    /**
     * The null check skips the update until init has created the buttons. With 3 furnaces and
     * selected() 2, prev gets true (2>0) and next gets false (3<3 fails).
     */
    private void update() { if(prev!=null){prev.f_93623_=f_97732_.selected()>0; next.f_93623_=f_97732_.selected()+1<f_97732_.furnaceCount();} }
    @Override public void m_181908_(){ super.m_181908_(); update(); }

    private void panel(GuiGraphics g, int x1,int y1,int x2,int y2){ g.m_280509_(x1,y1,x2,y2,0xFF020912); g.m_280509_(x1+1,y1+1,x2-1,y2-1,PANEL); g.m_280509_(x1+2,y1+2,x2-2,y1+3,0xFF145381); }
    private void slot(GuiGraphics g,int x,int y){ g.m_280509_(x,y,x+18,y+18,0xFF02070D); g.m_280509_(x+1,y+1,x+17,y+17,SLOT); }

    @Override protected void m_7286_(GuiGraphics g,float pt,int mx,int my){
        int x=f_97735_,y=f_97736_;
        g.m_280509_(x,y,x+f_97726_,y+f_97727_,OUTER); g.m_280509_(x+2,y+2,x+f_97726_-2,y+f_97727_-2,0xFF0B2741); g.m_280509_(x+4,y+4,x+f_97726_-4,y+f_97727_-4,PANEL); g.m_280509_(x+4,y+4,x+f_97726_-4,y+6,CYAN);
        // The upper panel holds the furnace widgets and the lower one holds the 4 rows of wide
        // slots.
        panel(g,x+8,y+34,x+272,y+140); panel(g,x+8,y+148,x+272,y+236);
        slot(g,x+111,y+67); slot(g,x+111,y+107); slot(g,x+177,y+87);
        drawFurnaceWidgets(g, x, y);
        // Columns are spaced 28 apart from x+14, so the ninth slot ends at x+14+8*28+28 = x+266,
        // inside the panel edge at x+272. The rows sit at y+153, y+171 and y+189, and the last row
        // sits apart at y+211.
        for(int r=0;r<3;r++) for(int c=0;c<9;c++) wideSlot(g,x+14+c*28,y+153+r*18);
        for(int c=0;c<9;c++) wideSlot(g,x+14+c*28,y+211);
    }

    private void drawFurnaceWidgets(GuiGraphics g,int x,int y){
        int flameX=x+113, flameY=y+90;
        int arrowX=x+138, arrowY=y+88;
        drawFlame(g,flameX,flameY,f_97732_.burnProgress());
        drawArrow(g,arrowX,arrowY,f_97732_.cookProgress());
    }

    private void drawFlame(GuiGraphics g,int x,int y,int progress){
        g.m_280509_(x-2,y-2,x+16,y+16,0xFF02070D);
        g.m_280509_(x-1,y-1,x+15,y+15,0xFF082036);
        // Empty ember outline for the inactive state.
        g.m_280509_(x+6,y+3,x+9,y+13,0xFF123B5A); g.m_280509_(x+3,y+8,x+8,y+13,0xFF123B5A); g.m_280509_(x+9,y+7,x+12,y+13,0xFF123B5A); g.m_280509_(x+2,y+11,x+13,y+14,0xFF123B5A);
        if(progress<=0) return;
        // The flame fills upwards from the bottom as progress grows.
        int top=y+14-progress;
        fillY(g,x+6,y+2,x+9,y+13,top,0xFFFF8A12); // bright tip
        fillY(g,x+3,y+8,x+8,y+13,top,0xFFE34B16);
        fillY(g,x+9,y+7,x+12,y+13,top,0xFFE34B16);
        fillY(g,x+2,y+11,x+13,y+14,top,0xFFFFB21C);
        fillY(g,x+5,y+9,x+10,y+13,top,0xFFFFE66A);
        fillY(g,x+7,y+5,x+9,y+11,top,0xFFFFF2A8);
    }

    private void drawArrow(GuiGraphics g,int x,int y,int progress){
        g.m_280509_(x-2,y-1,x+27,y+18,0xFF02070D);
        g.m_280509_(x-1,y,x+23,y+17,0xFF082036);
        g.m_280509_(x+23,y+4,x+26,y+13,0xFF082036);          // arrow tip
        // Empty arrow shape for the inactive state.
        g.m_280509_(x+1,y+6,x+18,y+11,0xFF123B5A);
        g.m_280509_(x+18,y+3,x+22,y+14,0xFF123B5A);
        g.m_280509_(x+22,y+5,x+25,y+12,0xFF123B5A);
        if(progress<=0) return;
        // Progress is capped at 24. For example, with progress 20 the body fills fully, the head
        // fills from x+18 to x+20, and the tip is skipped because x+22 is not less than x+20.
        int right=x+Math.min(24,progress);
        fillX(g,x+1,y+6,x+18,y+11,right,0xFF1FC7F0);          // active arrow body
        fillX(g,x+18,y+3,x+22,y+14,right,CYAN);
        fillX(g,x+22,y+5,x+25,y+12,right,0xFF8AF7FF);
        // The bright edge line is drawn only once the fill has moved past x+2.
        if(right>x+2) g.m_280509_(right-1,y+4,right,y+13,0xFFC8FFFF); // leading edge
    }

    /**
     * Clips a fill so it starts no higher than top. If top is at or below y2, nothing is drawn.
     */
    private void fillY(GuiGraphics g,int x1,int y1,int x2,int y2,int top,int color){ int yy=Math.max(y1,top); if(yy<y2) g.m_280509_(x1,yy,x2,y2,color); }
    /**
     * Clips a fill so it ends at right. If right is at or left of x1, nothing is drawn.
     */
    private void fillX(GuiGraphics g,int x1,int y1,int x2,int y2,int right,int color){ int xx=Math.min(x2,right); if(x1<xx) g.m_280509_(x1,y1,xx,y2,color); }
    /**
     * A 28-wide box with an 18-wide inner strip (x+5..x+23) centred in it.
     */
    private void wideSlot(GuiGraphics g,int x,int y){ g.m_280509_(x,y,x+28,y+18,0xFF02070D); g.m_280509_(x+1,y+1,x+27,y+17,SLOT); g.m_280509_(x+5,y+1,x+23,y+17,0xFF0A2033); }

    /**
     * Unlike the other drawing methods, these coordinates are given without the f_97735_/f_97736_
     * origin.
     */
    @Override protected void m_280003_(GuiGraphics g,int mx,int my){
        g.m_280056_(this.f_96547_,"ZenviVan v1.0",12,10,TEXT,false);
        g.m_280614_(this.f_96547_,this.f_96539_,104,10,0xFF74E8F7,false);
        g.m_280614_(this.f_96547_,Component.m_237115_("screen.chestterminal.input"),66,72,0xFF91CBEA,false);
        g.m_280614_(this.f_96547_,Component.m_237115_("screen.chestterminal.fuel"),56,112,0xFF91CBEA,false);
        g.m_280614_(this.f_96547_,Component.m_237115_("screen.chestterminal.output"),201,92,0xFF91CBEA,false);
    }

    /**
     * Coordinates are divided by s because the scale multiplies them by s again. For example, cx
     * 200 becomes 266 and lands back at about 199.5. The cast truncates.
     */
    private void smallCentered(GuiGraphics g,String text,int cx,int y,int color){ float s=.75f; g.m_280168_().m_85836_(); g.m_280168_().m_85841_(s,s,1); g.m_280137_(this.f_96547_,text,(int)(cx/s),(int)(y/s),color); g.m_280168_().m_85849_(); }
    /**
     * t = (value + 6000) mod 24000. Hours are t/1000 and minutes are (t%1000)*60/1000. A value of
     * 0 gives "06:00", and 12500 gives t 18500, which is "18:30".
     */
    private String time(){ if(this.f_96541_.f_91073_==null) return "--:--"; long t=(this.f_96541_.f_91073_.m_46468_()+6000L)%24000L; return String.format("%02d:%02d",t/1000L,(t%1000L)*60L/1000L); }

    @Override public void m_88315_(GuiGraphics g,int mx,int my,float pt){
        this.m_280273_(g); super.m_88315_(g,mx,my,pt);
        // Drawn after super so it sits on top. The index is shown 1-based, so selected 0 of 4
        // reads "1/4".
        smallCentered(g,(f_97732_.selected()+1)+"/"+f_97732_.furnaceCount(),f_97735_+152,f_97736_+62,TEXT);
        g.m_280056_(this.f_96547_,time(),f_97735_+236,f_97736_+10,TEXT,false);
        this.m_280072_(g,mx,my);
    }
}
