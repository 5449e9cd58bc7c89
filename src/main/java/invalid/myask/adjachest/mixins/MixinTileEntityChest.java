/*
 * Replaces vanilla chest pairing with a search that tries a remembered partner first, otherwise
 * orders the four horizontal directions by the chest's metadata, and accepts a same-block
 * neighbour only if it is unpaired or already points back. The chosen direction is stored per
 * chest, saved in NBT and sent in the description packet. A partner whose saved state has not
 * loaded postpones the search. On success the partner gets the opposite direction and is asked to
 * drop a stale check, and both halves may get a new shared facing.
 */
package invalid.myask.adjachest.mixins;

import com.llamalad7.mixinextras.sugar.Local;

import invalid.myask.adjachest.Config;
import invalid.myask.adjachest.ducks.IAdjChest;
import invalid.myask.adjachest.ducks.IFacingChest;

import net.minecraft.block.Block;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.Packet;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityChest;
import net.minecraftforge.common.util.ForgeDirection;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(TileEntityChest.class)
public abstract class MixinTileEntityChest extends TileEntity implements IFacingChest, IAdjChest {

    /**
     * The boolean stops repeated searches once set; the four chest fields are neighbour slots that
     * the switch on directionToPair fills for north, east, west and south, in declaration order.
     */
    @Shadow public boolean field_145984_a;
    @Shadow public TileEntityChest field_145992_i;
    @Shadow public TileEntityChest field_145990_j;
    @Shadow public TileEntityChest field_145991_k;
    @Shadow public TileEntityChest field_145988_l;

    @Shadow private boolean func_145977_a(int coordX, int coordY, int coordZ) { return false;}

    protected boolean aValidDouble(int coordX, int coordY, int coordZ) {
        return func_145977_a(coordX, coordY, coordZ);
    }

    @Shadow private void func_145978_a(TileEntityChest chest, int facing) {}

    @Shadow public abstract int func_145980_j();

    /**
     * Direction from this chest to its partner; UNKNOWN means unpaired.
     */
    @Unique public ForgeDirection adjachest$doubleDirection = ForgeDirection.UNKNOWN;    
    /**
     * Set by readFromNBT, onDataPacket or adjachest$setLoaded; while a neighbour's flag is still
     * false, the search retries later instead of pairing.
     */
    @Unique boolean adjachest$finishedLoading = false;

    /**
     * @reason Pairing is redone with direction-aware rules.
     */
    @Overwrite
    public void func_145979_i() {
        adjachest$checkForAdjacentChests();
    }

    @Override
    public void adjachest$checkForAdjacentChests() {
        // Returns at once without a world or once already checked, so repeated calls do nothing
        // until the flag is cleared.
        if (!this.func_145830_o() || this.field_145984_a) {
            return;
        }

        // Dropping all four old links first means a failed search leaves no neighbour set.
        this.field_145984_a = true;
        this.field_145991_k = null;
        this.field_145990_j = null;
        this.field_145992_i = null;
        this.field_145988_l = null;

        TileEntityChest tEC = null;
        ForgeDirection first = null, second = null, third = null, fourth = null;
        ForgeDirection result = ForgeDirection.UNKNOWN;
        ForgeDirection old = adjachest$doubleDirection;

        // This hunk of code is how I plan to handle this for now.
        // It checks to see if we've probably been doubled chests before.
        // If so, use that direction as the first pick.
        if (adjachest$doubleDirection != ForgeDirection.UNKNOWN) {
            TileEntity entity = this.field_145850_b.func_147438_o(this.field_145851_c + adjachest$doubleDirection.offsetX, this.field_145848_d, this.field_145849_e + adjachest$doubleDirection.offsetZ);
            if (entity instanceof TileEntityChest) {
                tEC = (TileEntityChest)entity;

                // The memory is reused only if that chest remembers pointing back here; it is
                // tried first, then its opposite, then the two perpendicular directions.
                if (tEC != null && ((IFacingChest)tEC).adjachest$doubledWith().getOpposite() == adjachest$doubleDirection) {
                    first = adjachest$doubleDirection;
                    second = first.getOpposite();
                    third = adjachest$doubleDirection.getRotation(ForgeDirection.UP);
                    fourth = second.getRotation(ForgeDirection.UP);
                }
            }
        }
    
        // No remembered partner: choose the search order from the block's metadata.
        if (first == null) {
            // Metadata 2, 3, 6 and 7 try west then east first; 4, 5, 8 and 9 try north then south;
            // 10 and 11 try east first; 12 and 13 try south first; any other value tries north,
            // west, south, east.
            switch (func_145832_p()) {
                case 2:
                case 3:
                case 6:
                case 7:
                    first = ForgeDirection.WEST;
                    second = ForgeDirection.EAST;
                    third = ForgeDirection.NORTH;
                    fourth = ForgeDirection.SOUTH;
                    break;
                case 4:
                case 5:
                case 8:
                case 9:
                    first = ForgeDirection.NORTH;
                    second = ForgeDirection.SOUTH;
                    third = ForgeDirection.WEST;
                    fourth = ForgeDirection.EAST;
                    break;
                case 10:
                case 11:
                    first = ForgeDirection.EAST;
                    second = ForgeDirection.WEST;
                    third = ForgeDirection.NORTH;
                    fourth = ForgeDirection.SOUTH;
                    break;
                case 12:
                case 13:
                    first = ForgeDirection.SOUTH;
                    second = ForgeDirection.NORTH;
                    third = ForgeDirection.WEST;
                    fourth = ForgeDirection.EAST;
                    break;
                default:
                    first = ForgeDirection.NORTH;
                    second = ForgeDirection.WEST;
                    third = ForgeDirection.SOUTH;
                    fourth = ForgeDirection.EAST;
                    break;
            }
        }

        int myMeta = this.field_145850_b.func_72805_g(this.field_145851_c, this.field_145848_d, this.field_145849_e);
        // Here we do the actual searching.
        ForgeDirection directionToPair = ForgeDirection.UNKNOWN;
        ForgeDirection[] dirList = new ForgeDirection[] { first, second, third, fourth };
        int theirMeta = -1;

        int i;
        // Stops at the first acceptable neighbour; if none passes, i ends at 4.
        for (i = 0; i < 4; ++i) {
            directionToPair = dirList[i];
            int targX = this.field_145851_c + directionToPair.offsetX;
            int targZ = this.field_145849_e + directionToPair.offsetZ;
            Block targBlock = this.field_145850_b.func_147439_a(targX, this.field_145848_d, targZ);
            if (targBlock == this.field_145850_b.func_147439_a(this.field_145851_c, this.field_145848_d, this.field_145849_e)) {
                theirMeta = this.field_145850_b.func_72805_g(targX, this.field_145848_d, targZ);
                // With require_face_same off, any metadata passes. With it on, the metadata must
                // match and its facing axis must differ from the pair axis: meta 2 & 6 = 2 and
                // WEST ordinal 4 & 6 = 4, so a chest with meta 2 may pair west but not north (2 &
                // 6 = 2).
                if (!Config.require_face_same || (theirMeta == myMeta && (theirMeta & 0x6) != (directionToPair.ordinal() & 0x6))) {
                    TileEntity entity = this.field_145850_b.func_147438_o(targX, this.field_145848_d, targZ);
                    if (entity instanceof TileEntityChest) {
                        TileEntityChest iterChest = (TileEntityChest)entity;
                        IFacingChest iterInt = (IFacingChest)iterChest;
                        // The vanilla check shadowed as func_145977_a must also pass at the
                        // neighbour's position.
                        if ((iterInt.adjachest$doubledWith() == directionToPair.getOpposite() || ! iterInt.adjachest$doubled()) && aValidDouble(targX, this.field_145848_d, targZ)) {
                            tEC = iterChest;
                            break;
                        }
                    }
                }
            }
        }

        // tEC may be the looped neighbour or the remembered partner. If it has not loaded,
        // clearing the checked flag lets a later call repeat the search.
        if (tEC != null && ! ((IFacingChest)tEC).adjachest$loaded()) {
            /*
             * There's a chest that needs to load NBT first!
             * Fail for now and try again later.
             */
            this.adjachest$doubleDirection = old;
            this.field_145984_a = false;
            return;
        }

        // Testing i == 4 catches the case where tEC still holds the remembered partner but the
        // loop found nothing. The checked flag stays set, so no new search runs until it is
        // cleared.
        if (i == 4 || tEC == null || directionToPair == ForgeDirection.UNKNOWN || directionToPair == ForgeDirection.UP || directionToPair == ForgeDirection.DOWN
            || (Config.require_face_same && theirMeta != myMeta)) {
            // We didn't find a pair - let's just quit.
            this.adjachest$doubleDirection = ForgeDirection.UNKNOWN;
            return;
        }
        
        // Fills the vanilla slot for the chosen side and keeps the two perpendicular directions as
        // candidate facings.
        switch (directionToPair) {
            case NORTH:
                this.field_145992_i = tEC;
                first = ForgeDirection.WEST;
                second = ForgeDirection.EAST;
                break;
            case SOUTH:
                this.field_145988_l = tEC;
                first = ForgeDirection.WEST;
                second = ForgeDirection.EAST;
                break;
            case WEST:
                this.field_145991_k = tEC;
                first = ForgeDirection.NORTH;
                second = ForgeDirection.SOUTH;
                break;
            case EAST:
                this.field_145990_j = tEC;
                first = ForgeDirection.NORTH;
                second = ForgeDirection.SOUTH;
                break;
            default:
                // Unreachable.
                break;
        }

        // This must be set before clearTo runs, because clearTo offsets by this field to reach the
        // partner's cells.
        this.adjachest$doubleDirection = directionToPair;

        // If we fleshed everything out, set the direction right.
        ((IFacingChest)tEC).adjachest$setDouble(directionToPair.getOpposite());
        // And let the partner re-check its pairing.
        ((MixinTileEntityChest) (Object) tEC).adjachest$considerInvalidation(tEC, (TileEntityChest)(Object)this, (directionToPair.getOpposite()));

        // Re-face both halves if the metadata differs or faces along the pair axis.
        if (theirMeta != myMeta || (theirMeta & 0x6) == (directionToPair.ordinal() & 0x6)) {
            // For a north pairing this gives WEST (meta 4) if clearTo finds it open, else EAST
            // (meta 5).
            result = clearTo(first) ? first : second;
            myMeta = result.ordinal();

            // Flags 2 | 1 = 3 notify neighbours and send the change to clients; both halves get
            // the same value.
            this.field_145850_b.func_72921_c(this.field_145851_c, this.field_145848_d, this.field_145849_e, myMeta, 2 | 1);
            this.field_145850_b.func_72921_c(this.field_145851_c + directionToPair.offsetX, this.field_145848_d, this.field_145849_e + directionToPair.offsetZ, myMeta, 2 | 1);
        }
    }
    
    /**
     * True only when func_149730_j is false for all four cells one step along dir, at this height
     * and one above, beside this chest and beside the partner.
     */
    protected boolean clearTo(ForgeDirection dir) {
        int targX = this.field_145851_c + dir.offsetX;
        int targZ = this.field_145849_e + dir.offsetZ;
        return ! this.field_145850_b.func_147439_a(targX, this.field_145848_d, targZ).func_149730_j() && ! this.field_145850_b.func_147439_a(targX, this.field_145848_d + 1, targZ).func_149730_j()
            && ! this.field_145850_b.func_147439_a(targX + adjachest$doubleDirection.offsetX, this.field_145848_d, targZ + adjachest$doubleDirection.offsetZ).func_149730_j()
            && ! this.field_145850_b.func_147439_a(targX + adjachest$doubleDirection.offsetX, this.field_145848_d + 1, targZ + adjachest$doubleDirection.offsetZ).func_149730_j();
    }

    @Inject(method = "writeToNBT(Lnet/minecraft/nbt/NBTTagCompound;)V", at = @At("TAIL"))
    public void adjaChest$writeToNBT(CallbackInfo ci, @Local(argsOnly = true, ordinal = 0) NBTTagCompound compound) {
        // UNKNOWN is written as its ordinal, 6.
        compound.func_74768_a("adjachest$doubledir", adjachest$doubleDirection.ordinal());
    }
    
    @Inject(method = "readFromNBT(Lnet/minecraft/nbt/NBTTagCompound;)V", at = @At("TAIL"))
    public void adjaChest$readFromNBT(CallbackInfo ci, @Local(argsOnly = true, ordinal = 0) NBTTagCompound compound) {
        int i = compound.func_74762_e("adjachest$doubledir");

        // 0 maps to UNKNOWN rather than DOWN, so tags without this key load as unpaired; 6 also
        // yields UNKNOWN through getOrientation. A successful pairing never stores DOWN.
        adjachest$doubleDirection = i == 0 ? ForgeDirection.UNKNOWN : ForgeDirection.getOrientation(i);

        adjachest$finishedLoading = true;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public Packet func_145844_m() {
        // The packet's NBT carries only the pair direction; the block's metadata goes in the
        // packet's integer field.
        NBTTagCompound justOne = new NBTTagCompound();
        justOne.func_74768_a("adjachest$doubledir", adjachest$doubleDirection.ordinal());
    
        return new S35PacketUpdateTileEntity(this.field_145851_c, this.field_145848_d, this.field_145849_e, this.field_145850_b.func_72805_g(this.field_145851_c, this.field_145848_d, this.field_145849_e), justOne);
    }

    @Override
    public void onDataPacket(NetworkManager net, S35PacketUpdateTileEntity pkt) {
        // Reads the same key as readFromNBT and likewise marks the chest loaded.
        NBTTagCompound justOne = pkt.func_148857_g();
    
        int i = justOne.func_74762_e("adjachest$doubledir");

        adjachest$doubleDirection = i == 0 ? ForgeDirection.UNKNOWN : ForgeDirection.getOrientation(i);

        adjachest$finishedLoading = true;
    }

    @Override
    public ForgeDirection adjachest$opensTo() {
        // Metadata 2 gives NORTH and 5 gives EAST; values above 5 give UNKNOWN.
        return ForgeDirection.getOrientation(this.func_145832_p());
    }

    @Override
    public ForgeDirection adjachest$doubledWith() {
        return adjachest$doubleDirection;
    }

    @Override
    public boolean adjachest$doubled() {
        return adjachest$doubleDirection != ForgeDirection.UNKNOWN;
    }

    @Override
    public void adjachest$setDouble(ForgeDirection dir) {
        adjachest$doubleDirection = dir;
    }

    @Override
    public boolean adjachest$loaded() {
        return adjachest$finishedLoading;
    }

    @Override
    public void adjachest$setLoaded() {
        adjachest$finishedLoading = true;
    }

    /**
     * Clears calleeChest's checked flag when th reports invalid, or when calleeChest has already
     * checked and its slot in dir does not hold th, so calleeChest searches again on its next
     * call; other directions leave the flag unchanged.
     */
    public void adjachest$considerInvalidation(TileEntityChest calleeChest, TileEntityChest th, ForgeDirection dir) {
        if (th.func_145837_r()) {
            calleeChest.field_145984_a = false;
        } else if (calleeChest.field_145984_a) {
            switch (dir) {
                case NORTH:
                    if (calleeChest.field_145992_i != th) {
                        calleeChest.field_145984_a = false;
                    }
                    break;
                case SOUTH:
                    if (calleeChest.field_145988_l != th) {
                        calleeChest.field_145984_a = false;
                    }
                    break;
                case WEST:
                    if (calleeChest.field_145991_k != th) {
                        calleeChest.field_145984_a = false;
                    }
                    break;
                case EAST:
                    if (calleeChest.field_145990_j != th) {
                        calleeChest.field_145984_a = false;
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
