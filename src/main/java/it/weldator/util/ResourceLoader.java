package it.weldator.util;

import java.util.Hashtable;

import org.newdawn.slick.AngelCodeFont;
import org.newdawn.slick.Image;
import org.newdawn.slick.Music;

public class ResourceLoader {
	
	/**
	 * Hashtable rejects null keys and values, so registering a null tag or resource throws
	 * NullPointerException.
	 */
	private static Hashtable<String, Object> resources = new Hashtable<String, Object>();

	public static void register(String tag, Object resource) {
		resources.put(tag, resource);
	}

	/**
	 * A missing tag gives null, and so does a null tag, because the lookup's exception is caught.
	 */
	public static Object get(String resource) {

		try {
			Object obj = resources.get(resource);
			return obj;
		} catch (Exception e) {
			return null;
		}

	}

	public static AngelCodeFont getFont() {

		try {
			AngelCodeFont img = (AngelCodeFont) resources.get("font");
			return img;
		} catch (Exception e) {
			return null;
		}

	}
	
	public static Music getMusic() {
		
		try {
			Music img = (Music) resources.get("music");
			return img;
		} catch (Exception e) {
			return null;
		}

	}
	
	/**
	 * A resource of another type under this name gives null, because the ClassCastException is
	 * caught.
	 */
	public static Image getImage(String name) {

		try {
			Image img = (Image) resources.get(name);
			return img;
		} catch (Exception e) {
			return null;
		}

	}

}
