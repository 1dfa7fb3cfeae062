/*
 * Keeps a static table of resources by tag, which the getters look up and cast to fonts, music or
 * images.
 */
package it.weldator.util;

import java.util.Hashtable;

import org.newdawn.slick.AngelCodeFont;
import org.newdawn.slick.Image;
import org.newdawn.slick.Music;

public class ResourceLoader {
	
	/**
	 * Hashtable throws on a null tag or resource, and registering a tag again replaces its
	 * resource.
	 */
	private static Hashtable<String, Object> resources = new Hashtable<String, Object>();

	public static void register(String tag, Object resource) {
		resources.put(tag, resource);
	}

	public static Object get(String resource) {

		try {
			return resources.get(resource);
		} catch (Exception e) {
			return null;
		}

	}

	public static AngelCodeFont getFont() {

		try {
			// A missing tag yields null, and so does an entry of another type, because the failed
			// cast is caught.
			return (AngelCodeFont) resources.get("font");
		} catch (Exception e) {
			return null;
		}

	}
	
	public static Music getMusic() {
		
		try {
			return (Music) resources.get("music");
		} catch (Exception e) {
			return null;
		}

	}
	
	public static Image getImage(String name) {

		try {
			return (Image) resources.get(name);
		} catch (Exception e) {
			return null;
		}

	}

}
