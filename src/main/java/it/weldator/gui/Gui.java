/*
 * Draws the in-level HUD (hit points, money, wave timer, level number, the defense palette with
 * costs, a translucent preview under the cursor, help, win and lose banners, a star's range circle
 * and short messages) and turns input into placing and selling star defenses. mouseMoved turns the
 * cursor pixel into the grid cell sx, sy that mousePressed then acts on, and it repeats
 * mousePressed while a button is held, so dragging places or sells along the way. A placement must
 * pass the map's own check, avoid the spawner cell, keep a spawner-to-tower path, be affordable
 * and keep a path for every bug; the path tests block the cell by negating its map value. update
 * fires waves from the timer and clears messages every two seconds. money is a public static
 * field, reset by each new Gui.
 */
package it.weldator.gui;

import it.weldator.actors.Star;
import it.weldator.actors.Tower;
import it.weldator.base.Body;
import it.weldator.base.Entity;
import it.weldator.base.Entity.Role;
import it.weldator.level.SimpleLevel;
import it.weldator.map.Map;
import it.weldator.map.TileSet;
import it.weldator.settings.Setting;
import it.weldator.util.ResourceLoader;
import it.weldator.util.Timer;
import it.weldator.util.Vector3f;

import java.util.ArrayList;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.Input;
import org.newdawn.slick.Sound;
import org.newdawn.slick.geom.Circle;
import org.newdawn.slick.geom.Vector2f;
import org.newdawn.slick.state.BasicGameState;
import org.newdawn.slick.util.pathfinding.Mover;

public class Gui {
	
	/**
	 * Top pixel of the palette; render lays out rows from it and mousePressed hit-tests against
	 * it.
	 */
	private int startingY = 80;
	/**
	 * Index into defenses; kept at 1 or more because slot 0 holds no defense.
	 */
	private int selected;
	private TileSet set;
	/**
	 * Button held down, or -1 when none; mouseMoved uses it to repeat presses while dragging.
	 */
	private int pressedButton = -1;
	/**
	 * Cell of the last handled press (with lastY); a left press on that same cell is ignored.
	 */
	private int lastX;
	/**
	 * Grid cell under the cursor, set by mouseMoved; it can fall off the map, so callers check
	 * bounds.
	 */
	private int sx;
	private int sy;
	private Map map;
	private ArrayList<Integer> defenses;
	private int lastY;
	public static int money;
	private SimpleLevel level;
	private Timer timer;
	private boolean showHelp;
	private boolean levelLose;
	private boolean levelEnd;
	private boolean stopTimer;
	/**
	 * Cell of a star under the cursor, or null; it drives the range circle in render.
	 */
	private Vector2f rangePosition;
	private String infoMessage;
	/**
	 * Milliseconds counted in update; setting a message does not reset it, so a message lasts
	 * until the next 2000 ms wrap, possibly less than two seconds.
	 */
	private int infoMessageTimer = 0;
	private String monNotification;
	private int moneyTimer;
	private Image heart;
	private Image chest;
	
	private Sound cant;
	private Sound coins;
	private Sound needMoney;
	private Sound okPlace;
	
	public Gui(TileSet set, Map map, SimpleLevel level)
	{
		this.set = set;
		this.map = map;
		this.level = level;
		// Slot 0 is a null placeholder so that palette row i and selected both index defenses from
		// 1.
		defenses = new ArrayList<Integer>();
		defenses.add(0, null);
		// Starts at tile 1 and keeps the indices of defense tiles in tile-set order.
		for(int i = 1; i < set.size(); i++)
		{
			if(set.isDefense(i))
				defenses.add(i);
		}
		// Needs at least one defense tile, since render reads defenses.get(selected).
		selected = 1;
		money = Setting.getPlayerStartingMoney();
		
		timer = new Timer(level.getSettings().getTimer(), false);
		
		showHelp = false;
		levelLose = false;
		levelEnd = false;
		stopTimer = false;
		infoMessage = "";
		monNotification = "";
		
		heart = set.getTile(TileSet.HEART);
		chest = set.getTile(TileSet.CHEST_OPEN);
		
		 cant = (Sound)ResourceLoader.get("sfx_error");
		 coins = (Sound)ResourceLoader.get("sfx_coins");
		 needMoney = (Sound)ResourceLoader.get("sfx_need_money");
		 okPlace = (Sound)ResourceLoader.get("sfx_ok_place");
	}
	
	public void render(BasicGameState game, Graphics g, int levelNumber, Timer sTimer)
	{
		
		
		g.setBackground(new Color(0.5f,0.6f,0.7f));
		//LEFT INFO
		g.setFont(ResourceLoader.getFont());
		// Under 0.8 scale the heart at (5,-40) lands on screen at (4,-32), partly above the top
		// edge.
		g.scale(0.8f, 0.8f);
		g.drawImage(heart,5,-40);
		g.resetTransform();
		g.drawString(""+Tower.getHp(),1,1);
		// Under 0.6 scale the chest at (1150,-40) lands at (690,-24), just left of the money text
		// at x 700.
		g.scale(0.6f,0.6f);
		//RIGHT INFO
		g.drawImage(chest, 1150, -40);
		g.resetTransform();
		g.drawString(""+money,700,1);
		g.drawString(timer.getTime(),300,1);
		//MIDDLE
		g.drawString("L",750,80);
		g.drawString("E",750,120);
		g.drawString("V",750,160);
		g.drawString("E",750,200);
		g.drawString("L",750,240);
		g.drawString(""+levelNumber,750,320);
		
		// Row i sits at y = 80 + 40(i-1), so rows 1 and 2 start at 80 and 120; each icon is scaled
		// to 40 px tall, keeping its aspect ratio.
		for(int i = 1; i < defenses.size(); i++)
		{
			Image image = set.getTile(defenses.get(i));
			int x = 5;
			int y = startingY+i*40-40;
			image.draw(x, y, (image.getWidth() * 40f/image.getHeight()),40f);
			// Cost text is drawn at (x*20, y*4) under 0.3 scale, giving screen (30, 1.2y); for
			// y=80 that is (30,96).
			g.scale(0.3f, 0.3f);
			g.drawString(""+level.getSettings().getDenfeseCost(defenses.get(i)),x*20,y*4);
			g.resetTransform();

		}
		
		// Cell (sx,sy) is drawn at (sx*100, sy*80-50) under translate(80,70) and scale 0.5, which
		// is screen (80+50sx, 70+40sy-25), the inverse of mouseMoved's mapping plus a 25 px lift.
		g.translate(80,70);
		g.scale(0.5f, 0.5f);
		
		int x = sx;
		int y = sy;
		Image image = set.getTile(defenses.get(selected));
		image.draw(x*100, y*80-40-10, new Color(1,1,1,0.8f));
		
		g.resetTransform();
				
		if(showHelp)
		{
			// Same grid transform as the preview, so the labels sit on the spawner and tower
			// cells.
			g.translate(80,70);
			g.scale(0.5f, 0.5f);
			
			Vector2f pos = Map.getScreenPosition(map.getEnemySpawner());
			g.setFont(ResourceLoader.getFont());
			g.drawString("SPAWN", pos.x, pos.y);
			
			Vector2f posTower = Map.getScreenPosition(map.getTowerPosition());
			g.setFont(ResourceLoader.getFont());
			g.drawString("TOWER", posTower.x, posTower.y);
		
			g.resetTransform();
			
			// Each line is drawn in black one pixel down and right, then in white, to give a drop
			// shadow.
			g.resetFont();
			g.setColor(Color.black);
			g.drawString("W - Next Wave", 6, 516);
			g.drawString("N - Next Level", 6, 531);
			g.drawString("P - Previous", 6, 546);
			g.drawString("R - Restart", 6, 561);
			g.drawString("ESC - Quit", 6, 576);
			g.setColor(Color.white);
			g.drawString("W - Next Wave", 5, 515);
			g.drawString("N - Next Level", 5, 530);
			g.drawString("P - Previous", 5, 545);
			g.drawString("R - Restart", 5, 560);
			g.drawString("ESC - Quit", 5, 575);
		}
		
		
		if(levelLose) {
			g.setFont(ResourceLoader.getFont());
			g.drawString("YOU LOSE :( ", 300, 250);
			g.drawString("Click to continue", 200, 300);
			g.resetFont();
		}
		
		if(levelEnd) {
			g.setFont(ResourceLoader.getFont());
			g.drawString("YOU WIN :) ", 300, 250);
			g.drawString("Click to continue", 200, 300);
			g.resetFont();
		}
		
		
		// A second timer, drawn mid-screen only when the caller passes one.
		if(sTimer != null) {
			g.drawString(sTimer.getTime(), 400, 200);
		}
		
		if(rangePosition != null) {
			g.translate(80,70);
			
			g.scale(0.5f, 0.5f);
							
			// Half the star tile width; it offsets the circle centre into the tile and scales the
			// radius.
			int width = set.getTile(TileSet.STAR).getWidth()/2;
			
			Entity ent = level.getClosestEntity(rangePosition);
			Star star = null;
					
			// Only a star of any colour near rangePosition gets a circle; for any other entity, or
			// none, nothing is drawn.
			if(ent != null && (ent.getRole().equals(Role.STAR) || ent.getRole().equals(Role.STAR_GREEN) || ent.getRole().equals(Role.STAR_RED))) {
				star = (Star)ent;
			}
			if(star != null) {
				int r = star.getRange();
				// Radius is width*2*range in scaled space; e.g. a 100 px tile and range 2 give
				// 200, which is 100 screen pixels after the 0.5 scale.
				Circle c = new Circle(Map.getScreenPosition(rangePosition).x+width,
								  Map.getScreenPosition(rangePosition).y+width, width*2*r);
				Color savedColor = g.getColor();
				g.setColor(Setting.getDefenseRangeColor());
				g.fill(c);
				g.draw(c);
				g.setColor(savedColor);
			}			
			g.resetTransform();
		}
		
	
		
		if(infoMessage.length() > 0){
			g.setFont(ResourceLoader.getFont());
			g.scale(0.5f, 0.5f);
			// (600,1100) under 0.5 scale is screen (300,550), near the bottom.
			g.drawString(infoMessage, 600, 1100);
			g.resetTransform();
			g.resetFont();
		}
		
		if(monNotification.length() > 0){
			g.setFont(ResourceLoader.getFont());
			g.drawString(monNotification, 600, 40);
			g.resetFont();
		}
		
	}
	
	public void mousePressed(int button, int x, int y)
	{	
		// Clicks left of x=45 pick the icon drawn there, ns=(y-80)/40+1 rounded down, so y=110
		// gives 1 and y=130 gives 2; rows outside the list are ignored.
		if(x < 45)
		{
			int ns = Math.floorDiv(y - startingY, 40);
			if(++ns > 0 && ns < defenses.size())
				selected = ns;
			return;
		}
		// lastX and lastY change only on presses, so a left press on the same cell as the previous
		// press does nothing until a press lands elsewhere; this stops a drag from placing again
		// on one cell.
		if(button == Input.MOUSE_LEFT_BUTTON && sx == lastX && sy == lastY)
		{
			lastX = sx;
			lastY = sy;
			return;
		}
		// Saved before acting so that mouseMoved can replay this press and the same-cell check
		// above works.
		lastX = sx;
		lastY = sy;
		pressedButton = button;
		if(button == Input.MOUSE_LEFT_BUTTON)
		{
			//Place
			
			if(sx >= 0 && sy >= 0 && sx <= 12 && sy <= 11) {
				Vector2f p = new Vector2f(sx, sy);
				Vector2f spw = map.getEnemySpawner();
				boolean spawnerPosition = p.equals(spw);
				
				boolean validPosition = map.isValidDefense(sx, sy);
				// These gates come before the money check, so a blocked cell shows "Can't place
				// here!" even when funds are short.
				if(validPosition && !spawnerPosition && isPathSpwToTower(sx, sy)) { 
					
				// The three branches below differ only in role, tile, cost and range; only the one
				// matching the palette entry runs.
				if(defenses.get(selected) == TileSet.STAR) {
					
					if(money >= level.getSettings().getDenfeseCost(TileSet.STAR)) {
						//check that the bugs can still reach the tower
						boolean validDefense = isValidDefensePos(sx, sy);						
						// On success isValidDefensePos leaves the cell's map value negated, so
						// later path tests treat it as blocked.
						if(validDefense) {
							// The stand height is taken as non-negative and used as the star's z.
							int z = map.getStandHeight(TileSet.STAR, sx, sy);
							if(z < 0) z *= -1;
							Vector3f pos = new Vector3f(sx,sy,z);
							Star star = new Star(map, Role.STAR, pos, level, set, level.getSettings().getDefenseRange(TileSet.STAR));
							star.setImage(set.getTile(TileSet.STAR));
							level.add(star);
							// The cost is deducted only after the star has been added to the
							// level.
							money -= level.getSettings().getDenfeseCost(TileSet.STAR);
							
							okPlace.play();
						} else {
							infoMessage = "Can't place here!";
							cant.play();
						}
					} else {
						infoMessage = "Need more money!";
						needMoney.play();
					}
				}
				//Green defence
				if(defenses.get(selected) == TileSet.STAR_GREEN) {
					
					if(money >= level.getSettings().getDenfeseCost(TileSet.STAR_GREEN)) {
						//check that the bugs can still reach the tower
						boolean validDefense = isValidDefensePos(sx, sy);						
						if(validDefense) {
							int z = map.getStandHeight(TileSet.STAR, sx, sy);
							if(z < 0) z *= -1;
							Vector3f pos = new Vector3f(sx,sy,z);
							Star star = new Star(map, Role.STAR_GREEN, pos, level, set, level.getSettings().getDefenseRange(TileSet.STAR_GREEN));
							star.setImage(set.getTile(TileSet.STAR_GREEN));
							level.add(star);
							money -= level.getSettings().getDenfeseCost(TileSet.STAR_GREEN);
							
							okPlace.play();
						} else {
							infoMessage = "Can't place here!";
							cant.play();
						}
					} else {
						infoMessage = "Need more money!";
						needMoney.play();
					}
				}
				///red
				if(defenses.get(selected) == TileSet.STAR_RED) {
					
					if(money >= level.getSettings().getDenfeseCost(TileSet.STAR_RED)) {
						//check that the bugs can still reach the tower
						boolean validDefense = isValidDefensePos(sx, sy);						
						if(validDefense) {
							int z = map.getStandHeight(TileSet.STAR, sx, sy);
							if(z < 0) z *= -1;
							Vector3f pos = new Vector3f(sx,sy,z);
							Star star = new Star(map, Role.STAR_RED, pos, level, set, level.getSettings().getDefenseRange(TileSet.STAR_RED));
							star.setImage(set.getTile(TileSet.STAR_RED));
							level.add(star);
							money -= level.getSettings().getDenfeseCost(TileSet.STAR_RED);
							
							okPlace.play();
						} else {
							infoMessage = "Can't place here!";
							cant.play();
						}
					} else {
						infoMessage = "Need more money";
						needMoney.play();
					}
				}
				
				} else {
					infoMessage = "Can't place here!";
					cant.play();
				}
			}
		}
		// Any button other than left sells a star of the selected kind on the cell, refunding the
		// sell price only when removeAtPosition reports a removal.
		if(button != Input.MOUSE_LEFT_BUTTON) {
			if(sx >= 0 && sy >= 0 && sx <= 12 && sy <= 11) {
							
				if(defenses.get(selected) == TileSet.STAR) {
					boolean itemRemoved = level.removeAtPosition(new Vector2f(sx, sy), Role.STAR);
					
					if(itemRemoved) {
						money += level.getSettings().getDefenseSell(TileSet.STAR);
						
						coins.play();
					}
				}
				
				if(defenses.get(selected) == TileSet.STAR_GREEN) {
					boolean itemRemoved = level.removeAtPosition(new Vector2f(sx, sy), Role.STAR_GREEN);
					
					if(itemRemoved) {
						money += level.getSettings().getDefenseSell(TileSet.STAR_GREEN);
						
						coins.play();
					}
				}
				
				if(defenses.get(selected) == TileSet.STAR_RED) {
					boolean itemRemoved = level.removeAtPosition(new Vector2f(sx, sy), Role.STAR_RED);
					
					if(itemRemoved) {
						money += level.getSettings().getDefenseSell(TileSet.STAR_RED);
						
						coins.play();
					}
				}
				
			}
			// Cleared after any non-left press, because the star that it pointed to may have been
			// removed.
			rangePosition = null;
		}
	}
	
	public void mouseReleased(int button, int x, int y)
	{
		pressedButton = -1;	
	}
	
	public void mouseMoved(int oldx, int oldy, int newx, int newy)
	{
		// Integer division truncates toward zero, so newx 31 to 129 all give column 0 and only
		// newx 30 or less gives -1; e.g. (185,150) gives cell (2,2).
		sx = (newx - 80)/50;
		sy = (newy - 70)/40;
		
		Vector2f current = new Vector2f(sx, sy);
		// Any star colour on the cell makes it the range-circle target.
		boolean s = level.getAtPosition(current, Role.STAR);
		boolean sg = level.getAtPosition(current, Role.STAR_GREEN);
		boolean sr = level.getAtPosition(current, Role.STAR_RED);
		if(s || sg || sr) {					
			rangePosition = current;			
		} else {
			rangePosition = null;
		}
		
		// While a button is held, each move replays the press on the new cell, so dragging places
		// or sells along the path.
		if(pressedButton >= 0)
			mousePressed(pressedButton, newx, newy);
	}
	
	public void update(GameContainer game, int delta) {
		
		// Nothing advances once the level is won or lost, including message expiry; a stopped wave
		// timer only stops the waves.
		if(levelEnd || levelLose) return; //stopped
			
		if(!stopTimer && timer.update(delta)) {
			// Once nextWave has no wave left to send, the wave timer stops for good.
			if(!level.nextWave()) {
				stopTimer = true;
			}
		}
		
		// Both timers keep running while their messages are empty and clear them on each 2000 ms
		// wrap.
		infoMessageTimer += delta;
		if(infoMessageTimer > 2000) {
			infoMessageTimer = 0;
			infoMessage = "";
		}
		moneyTimer += delta;
		if(moneyTimer > 2000){
			moneyTimer = 0;
			monNotification = "";
		}
	}
		
	public void keyPressed(int key, char c)
	{
		if(key == Input.KEY_F1)
			showHelp = !showHelp;
	}
	
	/**
	 * Negative wheel values move down the palette, up to set.numDefenses(); positive values move
	 * up, stopping at 1.
	 */
	public void mouseWheelMoved(int newValue)
	{		
		if(newValue < 0) {
			if(selected + 1 <= set.numDefenses())
				++selected;
		} else {
			if(selected - 1 > 0)
				--selected;
		}
	}
	
	public void setLevelLose(boolean b) {
		this.levelLose = b;
	}
	
	public void setLevelEnd(boolean b) {
		this.levelEnd = b;
	}
	
	/**
	 * Negates this cell's value, which blocks it, and keeps it so when every bug still has a path
	 * to the tower; otherwise restores it and gives false. With no bugs it is true.
	 */
	private boolean isValidDefensePos(int sx, int sy) {
		
		boolean result = true;
		
		int saved = 0;
		// Tests the layer one below findEmpty's result; a result below zero falls back to layer 4.
		// A stored zero stays zero when negated, so such a cell is not blocked.
		int z = map.findEmpty(sx, sy)-1;
		
		if(z < 0) z = 4;
		
		saved = map.get(sx, sy, z);				
		map.set(sx, sy, z, -saved);
		
		ArrayList<Entity> entities = level.getEntities();
		for (Entity current : entities) {		
			if(current.getRole().equals(Role.BUG)) {
				
				Vector2f tower = map.getTowerPosition();
				
				// Every BUG-role entity is assumed to be a Body, which supplies its grid cell.
				Body currentBody = (Body)current;
				int x = currentBody.getX();
				int y = currentBody.getY();
				
				// A missing path shows up as a NullPointerException from getUpdatedPath; the empty
				// Mover only satisfies the signature. The loop still checks the remaining bugs
				// after a failure.
				try {
					Mover dummyMover = new Mover(){};
					map.getUpdatedPath(dummyMover, x, y, (int) tower.x, (int) tower.y);
				} catch (NullPointerException e) {
					result = false;
				}

			}
		}
		
		if(!result) map.set(sx, sy, z, saved);
				
		return result;		
	}
	
	/**
	 * Same blocking test from the enemy spawner to the tower, but the saved value is restored on
	 * both outcomes, so the map ends unchanged.
	 */
	private boolean isPathSpwToTower(int sx, int sy) {
		
		boolean result = true;
		
		Vector2f enspw = map.getEnemySpawner();
		Vector2f tower = map.getTowerPosition();
		
		int saved = 0;
		int z = map.findEmpty(sx, sy)-1;
		
		if(z < 0) z = 4;
		
		saved = map.get(sx, sy, z);				
		map.set(sx, sy, z, -saved);
		
		try {
			Mover dummyMover = new Mover(){};
			map.getUpdatedPath(dummyMover, (int)enspw.x, (int)enspw.y, (int) tower.x, (int) tower.y);
			result = true;
			map.set(sx, sy, z, saved);
		} catch (NullPointerException e) {
			result = false;
			map.set(sx, sy, z, saved);
		}
		return result;
	}
	
	public void resetTimer() {
		timer.reset();		
	}
	
	/**
	 * Only sets the "+mon" notice that render shows and update clears; e.g. 25 shows "+25".
	 */
	public void addMoney(int mon){
		monNotification = "+" + mon;
	}
	
}
