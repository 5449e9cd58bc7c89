// Stand-in for Forge's ForgeDirection: the six sides in Minecraft's order, then UNKNOWN.
package net.minecraftforge.common.util;

public enum ForgeDirection {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0), UNKNOWN(0, 0, 0);

    public final int offsetX, offsetY, offsetZ;

    ForgeDirection(int x, int y, int z) {
        offsetX = x;
        offsetY = y;
        offsetZ = z;
    }

    private static ForgeDirection of(int x, int y, int z) {
        for (ForgeDirection dir : values()) {
            if (dir.offsetX == x && dir.offsetY == y && dir.offsetZ == z) {
                return dir;
            }
        }
        return UNKNOWN;
    }

    public static ForgeDirection getOrientation(int id) {
        return id >= 0 && id < UNKNOWN.ordinal() ? values()[id] : UNKNOWN;
    }

    public ForgeDirection getOpposite() {
        return of(-offsetX, -offsetY, -offsetZ);
    }

    /** A quarter turn about axis: the cross product of axis and this. */
    public ForgeDirection getRotation(ForgeDirection axis) {
        return of(axis.offsetY * offsetZ - axis.offsetZ * offsetY, axis.offsetZ * offsetX - axis.offsetX * offsetZ,
            axis.offsetX * offsetY - axis.offsetY * offsetX);
    }
}
