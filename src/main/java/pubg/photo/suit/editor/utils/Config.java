/*
 * Holds the type and build id sent with each ad request.
 */
package pubg.photo.suit.editor.utils;

public class Config {
    public static String BUILD_ID = "pubg.photo.suit.editor";
    public static  String TYPE = "android";
}
