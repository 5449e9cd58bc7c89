/*
 * Drives the chest mixin through its duck interfaces on the stub world, with each chest at height
 * 64. Tests place chests with chosen metadata and remembered sides, call func_145979_i in a set
 * order, and read back the paired direction. Metadata is the ordinal of the side a chest opens to,
 * so 4 is WEST, as the last test expects.
 */
package invalid.myask.adjachest;

import static net.minecraftforge.common.util.ForgeDirection.EAST;
import static net.minecraftforge.common.util.ForgeDirection.SOUTH;
import static net.minecraftforge.common.util.ForgeDirection.WEST;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import invalid.myask.adjachest.ducks.IAdjChest;
import invalid.myask.adjachest.ducks.IFacingChest;
import net.minecraft.block.Block;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntityChest;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ChestPairingTest {

    /**
     * The stub chest's same-block test compares with ==, so every chest shares this CHEST; only
     * STONE is a normal cube.
     */
    static final Block CHEST = new Block(false), STONE = new Block(true);

    final World world = new World();

    /** Places a chest block and loads its tile entity from a save that remembers the given side, or none. */
    TileEntityChest chest(int x, int z, int meta, ForgeDirection remembered) {
        world.setBlock(x, 64, z, CHEST, meta);
        NBTTagCompound save = new NBTTagCompound();
        if (remembered != null) {
            save.func_74768_a("adjachest$doubledir", remembered.ordinal());
        }
        TileEntityChest chest = new TileEntityChest();
        // The save is read before placing because setTileEntity then replaces the zero position
        // the bare tag gives, and reading marks the chest loaded.
        chest.readFromNBT(save);
        world.setTileEntity(x, 64, z, chest);
        return chest;
    }

    static IFacingChest duck(TileEntityChest chest) {
        return (IFacingChest) chest;
    }

    @AfterEach
    void restoreSetting() {
        Config.require_face_same = false;
    }

    @Test
    void sideBySideChestsPairThePartnerRechecksAndAThirdStealsNeither() {
        TileEntityChest b = chest(1, 0, 2, null);
        // B checks while alone, so it starts unpaired and only learns of A through A's check.
        b.func_145979_i();
        TileEntityChest a = chest(0, 0, 2, null), c = chest(2, 0, 2, null);
        a.func_145979_i();
        assertEquals(EAST, duck(a).adjachest$doubledWith());
        assertSame(b, a.field_145990_j);
        assertEquals(WEST, duck(b).adjachest$doubledWith());
        b.func_145979_i();
        assertSame(a, b.field_145991_k);
        // C touches B, but B already points WEST at A, so C stays unpaired.
        c.func_145979_i();
        assertFalse(duck(c).adjachest$doubled());
    }

    @Test
    void aNeighbourWithoutItsDataIsWaitedFor() {
        TileEntityChest a = chest(0, 0, 2, null);
        world.setBlock(1, 64, 0, CHEST, 2);
        TileEntityChest b = new TileEntityChest();
        world.setTileEntity(1, 64, 0, b);
        // B has read neither a save nor a packet, so A declines it for now.
        a.func_145979_i();
        assertFalse(duck(a).adjachest$doubled());

        // A packet with an empty tag marks B loaded, and A's next check then pairs.
        b.onDataPacket(null, new S35PacketUpdateTileEntity(1, 64, 0, 2, new NBTTagCompound()));
        a.func_145979_i();
        assertEquals(EAST, duck(a).adjachest$doubledWith());
    }

    @Test
    void aRememberedPartnerComesFirstOnlyWhenItPointsBack() {
        chest(-1, 0, 2, null);
        TileEntityChest a = chest(0, 0, 2, EAST);
        chest(1, 0, 2, WEST);
        // A and the chest at x=1 remember each other, so they pair ahead of the free chest at
        // x=-1.
        a.func_145979_i();
        assertEquals(EAST, duck(a).adjachest$doubledWith());

        chest(9, 0, 2, null);
        TileEntityChest c = chest(10, 0, 2, EAST);
        chest(11, 0, 2, null);
        // C's remembered EAST partner does not point back, so the memory is ignored and C pairs
        // WEST with the chest at x=9.
        c.func_145979_i();
        assertEquals(WEST, duck(c).adjachest$doubledWith());
    }

    @Test
    void requireFaceSamePairsOnlySameFacingAcrossTheAxis() {
        Config.require_face_same = true;
        // Pairs along x: metas 2 and 3 face differently, metas 4 and 4 both face WEST along the
        // axis, and only 2 with 2 may pair.
        TileEntityChest otherFacing = chest(0, 0, 2, null), alongAxis = chest(10, 0, 4, null), same = chest(20, 0, 2, null);
        chest(1, 0, 3, null);
        chest(11, 0, 4, null);
        chest(21, 0, 2, null);
        otherFacing.func_145979_i();
        alongAxis.func_145979_i();
        same.func_145979_i();
        assertFalse(duck(otherFacing).adjachest$doubled());
        assertFalse(duck(alongAxis).adjachest$doubled());
        assertEquals(EAST, duck(same).adjachest$doubledWith());
    }

    @Test
    void bothHalvesAreRefacedToTheOpenSide() {
        // A non-cube block north of A keeps that side open, so both halves take meta 2 even though
        // the partner had 5; the block's own meta must stay 7.
        world.setBlock(0, 64, -1, new Block(false), 7);
        TileEntityChest a = chest(0, 0, 2, null);
        chest(1, 0, 5, null);
        a.func_145979_i();
        assertEquals(2, world.func_72805_g(0, 64, 0));
        assertEquals(2, world.func_72805_g(1, 64, 0));
        assertEquals(7, world.func_72805_g(0, 64, -1));

        // Stone north of C closes that side, so both halves turn from 4 to 3, which opens south.
        world.setBlock(10, 64, -1, STONE, 0);
        TileEntityChest c = chest(10, 0, 4, null);
        chest(11, 0, 4, null);
        c.func_145979_i();
        assertEquals(3, world.func_72805_g(10, 64, 0));
        assertEquals(3, world.func_72805_g(11, 64, 0));
    }

    TileEntityChest pairedEast() {
        TileEntityChest a = chest(0, 0, 2, null);
        chest(1, 0, 2, null);
        a.func_145979_i();
        return a;
    }

    @Test
    void theDirectionIsSavedAndOldSavesLoadUnpaired() {
        NBTTagCompound save = new NBTTagCompound();
        pairedEast().writeToNBT(save);
        TileEntityChest loaded = new TileEntityChest();
        loaded.readFromNBT(save);
        assertEquals(EAST, duck(loaded).adjachest$doubledWith());

        TileEntityChest old = new TileEntityChest();
        // An empty tag is a save without the mod's key: it loads unpaired, yet still counts as
        // loaded.
        old.readFromNBT(new NBTTagCompound());
        assertFalse(duck(old).adjachest$doubled());
        assertTrue(duck(old).adjachest$loaded());
    }

    @Test
    void theUpdatePacketCarriesTheDirectionToTheClient() {
        TileEntityChest client = new TileEntityChest();
        // The stub base class returns null here, so this passes only if the mixin supplies a
        // packet whose tag carries the direction.
        client.onDataPacket(null, (S35PacketUpdateTileEntity) pairedEast().func_145844_m());
        assertEquals(EAST, duck(client).adjachest$doubledWith());
        assertTrue(duck(client).adjachest$loaded());
    }

    @Test
    void theDuckInterfacesReachEveryChest() {
        TileEntityChest a = chest(0, 0, 4, null);
        chest(0, 1, 4, null);
        assertEquals(WEST, duck(a).adjachest$opensTo());
        ((IAdjChest) a).adjachest$checkForAdjacentChests();
        assertEquals(SOUTH, duck(a).adjachest$doubledWith());
    }
}
