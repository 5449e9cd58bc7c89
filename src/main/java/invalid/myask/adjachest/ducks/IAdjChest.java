/*
 * Exposes the chest mixin's pair search as a method other code can call.
 */
package invalid.myask.adjachest.ducks;

public interface IAdjChest {
    public abstract void adjachest$checkForAdjacentChests();
}
