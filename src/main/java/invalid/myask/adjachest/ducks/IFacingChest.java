/*
 * Implemented by the chest mixin so one chest can read and set another's pair direction (UNKNOWN
 * when unpaired), its facing and whether its saved state has loaded.
 */
package invalid.myask.adjachest.ducks;

import net.minecraftforge.common.util.ForgeDirection;

public interface IFacingChest {

    public abstract ForgeDirection adjachest$opensTo();
    public abstract ForgeDirection adjachest$doubledWith();
    public abstract void adjachest$setDouble(ForgeDirection dir);
    public abstract boolean adjachest$doubled();
    public abstract boolean adjachest$loaded();
    public abstract void adjachest$setLoaded();

}
