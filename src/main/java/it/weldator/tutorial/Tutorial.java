/*
 * Draws the current tutorial message in a translucent box. When a click completes the current
 * step, it moves the step sequence forward. It owns its own Directions instance, so progress
 * starts at the first step.
 */
package it.weldator.tutorial;

import it.weldator.base.Animatable;

import org.newdawn.slick.Color;
import org.newdawn.slick.Font;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.geom.Rectangle;
import org.newdawn.slick.state.BasicGameState;

public class Tutorial implements Animatable{
	private Directions dir;
	private Font font;
	private int x;
	private int y;
	private int width;
	private int height;
	public Tutorial(Font font){
		this.x=200;
		this.y=90;
		this.width=100;
		this.height=60;
		dir= new Directions();
		this.font=font;
	}
	@Override
	public void render(BasicGameState game, Graphics g) {
		Font f =g.getFont();
		g.resetFont();
		int sx= dir.getText().length();
		// Width grows with the text, for example a 40-character message gives 100 + 40*5 = 300
		// pixels.
		Rectangle r= new Rectangle(x,y,width+(sx*5),height);
		Color col2=g.getColor();
		Color col=new Color(0.5f,0.5f,0.5f,0.4f);
		g.setColor(col);
		g.fill(r); 
		g.setColor(col2);
		g.draw(r);
		g.drawString(dir.getText(), x+10, y+10);
		// Restores the caller's font, saved before resetFont, so the box text leaves other drawing
		// unchanged.
		g.setFont(f);
	}

	@Override
	public void update(GameContainer game, int delta) {
	}
	public boolean vetoMouseClick(int button, int mouseX, int mouseY){
		if(dir.getDirection().vetoMouseClick(mouseX, mouseY)){
			// Advance only when the step marks itself complete; the click is reported as handled
			// either way.
			if(dir.complete()){
				dir.next();}
			return true;
		}
		
		return false;
	}

}
