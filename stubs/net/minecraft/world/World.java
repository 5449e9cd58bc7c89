// Stand-in for Minecraft 1.7.10's World: blocks, metadata and tile entities by position.
package net.minecraft.world;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.tileentity.TileEntity;

public class World {

    private final Map<List<Integer>, Block> blocks = new HashMap<>();
    private final Map<List<Integer>, Integer> metadata = new HashMap<>();
    private final Map<List<Integer>, TileEntity> tileEntities = new HashMap<>();

    private static List<Integer> at(int x, int y, int z) {
        return Arrays.asList(x, y, z);
    }

    public Block func_147439_a(int x, int y, int z) {
        return blocks.getOrDefault(at(x, y, z), Block.air);
    }

    public int func_72805_g(int x, int y, int z) {
        return metadata.getOrDefault(at(x, y, z), 0);
    }

    /**
     * Ignores flags and notifies nothing, unlike Minecraft, which uses them to choose block
     * updates and client sends.
     */
    public void func_72921_c(int x, int y, int z, int meta, int flags) {
        metadata.put(at(x, y, z), meta);
    }

    public TileEntity func_147438_o(int x, int y, int z) {
        return tileEntities.get(at(x, y, z));
    }

    public void setBlock(int x, int y, int z, Block block, int meta) {
        blocks.put(at(x, y, z), block);
        metadata.put(at(x, y, z), meta);
    }

    public void setTileEntity(int x, int y, int z, TileEntity tileEntity) {
        tileEntity.field_145850_b = this;
        tileEntity.field_145851_c = x;
        tileEntity.field_145848_d = y;
        tileEntity.field_145849_e = z;
        tileEntities.put(at(x, y, z), tileEntity);
    }
}
