/*
 * Holds the two string markers "ROOT" and "NOT_ROOT" as shared constants.
 */
package speed.game.booster.interfaces;

public interface Constants {
    String ROOT = "ROOT";
    String NOT_ROOT = "NOT_ROOT";
}
