/*
 * Draws an image at Map's screen position for a logical point, raised 40 pixels per z level plus
 * 10.
 */
package it.weldator.util;

import it.weldator.map.Map;

import org.newdawn.slick.Image;
import org.newdawn.slick.geom.Vector2f;

public class Renderer {

	public static void render(Image image, Vector2f logical, int z) {
		Vector2f realPos = Map.getScreenPosition(logical);
		float yof = 0;
		
		yof = (float) (-3+(Math.sin(1)*3));
		
		image.draw(realPos.x, realPos.y+(-(z*40)-10)-yof);
		
	}

}
