// Stand-in for Minecraft 1.7.10's TileEntityChest: the members the mixin shadows, overwrites or injects into.
package net.minecraft.tileentity;

import net.minecraft.nbt.NBTTagCompound;

public class TileEntityChest extends TileEntity {

    public boolean field_145984_a;
    public TileEntityChest field_145992_i;
    public TileEntityChest field_145990_j;
    public TileEntityChest field_145991_k;
    public TileEntityChest field_145988_l;

    private boolean func_145977_a(int x, int y, int z) {
        return field_145850_b.func_147439_a(x, y, z) == field_145850_b.func_147439_a(field_145851_c, field_145848_d, field_145849_e);
    }

    private void func_145978_a(TileEntityChest chest, int side) {}

    public int func_145980_j() {
        return 0;
    }

    /**
     * Empty here, unlike Minecraft, which finds and links neighbouring chests.
     */
    public void func_145979_i() {}

    @Override
    public void writeToNBT(NBTTagCompound tag) {
        super.writeToNBT(tag);
    }

    @Override
    public void readFromNBT(NBTTagCompound tag) {
        super.readFromNBT(tag);
    }
}
