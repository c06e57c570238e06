/*
 * Holds the app-specific C2D_MESSAGE permission name as a string constant.
 */
package pubg.photo.suit.editor;

public final class Manifest {
    public final static class permission {
        public static final String C2D_MESSAGE = "pubg.photo.suit.editor.permission.C2D_MESSAGE";
    }
}
