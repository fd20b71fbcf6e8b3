// Stand-in for an outside class the tree names only in obfuscated form (gw.c_2): ActivityStack asks it whether screens may be closed.
package gw;

/**
 * Nothing in the tree identifies the library behind it; its one caller closes the other screens
 * when it answers true (an IM push closes all screens, as ImPushJumper says), so it allows it.
 */
public final class c_2 {
	public static boolean a() {
		return true;
	}
}
