// Stand-in for Minecraft 1.7.10's Block: only whether it is a normal opaque cube.
package net.minecraft.block;

public class Block {

    public static final Block air = new Block(false);

    private final boolean normalCube;

    public Block(boolean normalCube) {
        this.normalCube = normalCube;
    }

    public boolean func_149730_j() {
        return normalCube;
    }
}
