// Stand-in for the game: loads the mod on a side, builds a world of chests and stone, ticks, saves, reloads and syncs.
// Arguments: client or server, then x,y,z,meta for each chest and x,y,z,stone for each stone block.
package launch;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cpw.mods.fml.common.Loader;
import invalid.myask.adjachest.AdjaChest;
import invalid.myask.adjachest.ducks.IFacingChest;
import net.minecraft.block.Block;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntityChest;
import net.minecraft.world.World;

public class Example {

    private static final Block CHEST = new Block(false), STONE = new Block(true);

    public static void main(String[] args) throws Exception {
        Loader.load(AdjaChest.class, args[0].equals("client"), new File("config"));

        World world = new World(), reloaded = new World();
        List<NBTTagCompound> saves = new ArrayList<>();
        for (int a = 1; a < args.length; a++) {
            String[] p = args[a].split(",");
            int x = Integer.parseInt(p[0]), y = Integer.parseInt(p[1]), z = Integer.parseInt(p[2]);
            boolean stone = p[3].equals("stone");
            world.setBlock(x, y, z, stone ? STONE : CHEST, stone ? 0 : Integer.parseInt(p[3]));
            reloaded.setBlock(x, y, z, stone ? STONE : CHEST, 0);
            if (!stone) {
                NBTTagCompound save = new NBTTagCompound();
                save.func_74768_a("x", x);
                save.func_74768_a("y", y);
                save.func_74768_a("z", z);
                saves.add(save);
            }
        }
        List<TileEntityChest> chests = tick("Loaded and ticked:", load(world, saves));

        saves.clear();
        for (TileEntityChest chest : chests) {
            NBTTagCompound save = new NBTTagCompound();
            chest.writeToNBT(save);
            saves.add(save);
            reloaded.func_72921_c(chest.field_145851_c, chest.field_145848_d, chest.field_145849_e, chest.func_145832_p(), 3);
        }
        chests = tick("Saved, reloaded and ticked:", load(reloaded, saves));

        System.out.println("On the client:");
        for (TileEntityChest chest : chests) {
            S35PacketUpdateTileEntity packet = (S35PacketUpdateTileEntity) chest.func_145844_m();
            TileEntityChest client = new TileEntityChest();
            client.onDataPacket(null, packet);
            System.out.println("  " + packet.x + "," + packet.y + "," + packet.z + " doubled with " + ((IFacingChest) client).adjachest$doubledWith());
        }
    }

    private static List<TileEntityChest> load(World world, List<NBTTagCompound> saves) {
        List<TileEntityChest> chests = new ArrayList<>();
        for (NBTTagCompound tag : saves) {
            TileEntityChest chest = new TileEntityChest();
            chest.readFromNBT(tag);
            world.setTileEntity(chest.field_145851_c, chest.field_145848_d, chest.field_145849_e, chest);
            chests.add(chest);
        }
        return chests;
    }

    private static List<TileEntityChest> tick(String title, List<TileEntityChest> chests) {
        for (int round = 0; round < 2; round++) {
            for (TileEntityChest chest : chests) {
                chest.func_145979_i();
            }
        }
        System.out.println(title);
        for (TileEntityChest chest : chests) {
            System.out.println("  " + chest.field_145851_c + "," + chest.field_145848_d + "," + chest.field_145849_e + " meta "
                + chest.func_145832_p() + " doubled with " + ((IFacingChest) chest).adjachest$doubledWith());
        }
        return chests;
    }
}
